/*
 * Drives the SDK login screen. It fills the account and password boxes from saved accounts, a file
 * import or AppConfig.initMap, can count down to an automatic login, and sends the credentials
 * through SiJiuSDK.startLogon. Login results come back as numbered messages to mHandler (0
 * success, 1 rejected, 2 error), which closes dialogs, shows toasts and finishes the screen on
 * success. The countdown thread and the Timer never touch views themselves; they post to mHandler,
 * so all UI work runs on the main thread.
 */
package com.lorvozo.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvozo.app.AppConfig;
import com.lorvozo.app.Phonedialog;
import com.lorvozo.app.Seference;
import com.lorvozo.app.TipsDialog;
import com.lorvozo.bean.LoginMessage;
import com.lorvozo.http.ApiAsyncTask;
import com.lorvozo.http.ApiRequestListener;
import com.lorvozo.http.SiJiuSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/* ******************************************
* @游戏sdk登录界面
* ******************************************/
public class LoginActivity extends MyActivity implements View.OnClickListener {

    private EditText user, pwd;
    private TextView mod_pwd, find_pwd;
    private Button loginBtn, registerBtn;
    private ImageView upBtn;
    /**
     * Hold the box contents copied just before each login() call; the success path saves these
     * values, not whatever the boxes show later.
     */
    private String userName = "", passWord = "";
    private TipsDialog dialog;
    private ApiAsyncTask loginTask;
    private Phonedialog pdialog;
    private Timer timer;
    /**
     * Keeps the countdown thread looping; cleared by the dialog's button, by the handler when the
     * countdown ends, and in onDestroy.
     */
    private boolean autoLoginRunning = true;
    /**
     * Countdown step, incremented once per FLAG_AUTO_LOGIN message; steps 1 to 4 show the seconds
     * left and step 5 starts the login.
     */
    private int tick = 1;
    /**
     * Message codes kept apart from 0 to 3, which mHandler uses for login results and for showing
     * the popup.
     */
    private final int FLAG_AUTO_LOGIN = 51;
    private final int FLAG_AUTO_LOGIN_HTTP = 52;

    /**
     * 下拉列表弹出框
     */
    private PopupWindow popupWindow;
    private RelativeLayout rl;
    private Rect mRectSrc;
    /**
     * Parallel lists: index i in the account, password and uid lists describes the same saved
     * account, and the dropdown's click handler relies on that alignment.
     */
    List<String> moreCountList = new ArrayList<String>();
    List<String> morePwdList = new ArrayList<String>();
    List<String> moreUidList = new ArrayList<String>();
    /**
     * Account maps read from seference, each keyed "account", "password" and "uid".
     */
    List<HashMap<String, String>> contentList = new ArrayList<HashMap<String, String>>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.ISPORTRAIT) {
            setContentView(getResources().getIdentifier("login_main_port", "layout", getPackageName()));
        } else {
            setContentView(getResources().getIdentifier("login_main_land", "layout", getPackageName()));
        }
        // Created before any click can schedule ShowPopupTask; onDestroy cancels it.
        timer = new Timer();
        init();

        // Prefill order is accounts in seference first, then the account file, then
        // AppConfig.initMap; whichever source wins is also stored with AppConfig.saveMap.
        if (seference.isExitData()) {
            String temUser = seference.getPreferenceData(Seference.FILE_NAME, "account_1");
            String temPwd = seference.getContentPW("password_1");
            String temUid = seference.getPreferenceData(Seference.FILE_NAME, "uid_1");

            user.setText(temUser);
            pwd.setText(temPwd);
            AppConfig.saveMap(temUser, temPwd, temUid);
        } else if (creatFile.isFile()) {
            // If the file yields no complete entry, the lists stay empty and get(0) throws. The
            // catch then turns off automatic login and leaves the boxes blank.
            try {
                insertDataFromFile();
                String temUser = moreCountList.get(0);
                String temPwd = morePwdList.get(0);
                String temUid = moreUidList.get(0);

                user.setText(temUser);
                pwd.setText(temPwd);
                AppConfig.saveMap(temUser, temPwd, temUid);
            } catch (Exception e) {
                AppConfig.isFirst = false;
            }
        } else {
            user.setText(AppConfig.initMap.get("userName"));
            pwd.setText(AppConfig.initMap.get("password"));
            // A missing or empty user name, or an empty password, disables automatic login so the
            // countdown does not start with blank boxes.
            if (AppConfig.initMap.get("userName") == null || AppConfig.initMap.get("userName").equals("")
                    || AppConfig.initMap.get("password").equals("")) {
                AppConfig.isFirst = false;
            }
            AppConfig.saveMap(AppConfig.initMap.get("userName"), AppConfig.initMap.get("password"), AppConfig.initMap.get("uid"));
        }

        // Has an effect only while AppConfig.isFirst is still true.
        autoLogin();
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        if (AppConfig.isFirst) {
            // Cleared at once, so the countdown does not run again as long as the flag stays
            // false.
            AppConfig.isFirst = false;

            // The "dialog_phone" button stops the countdown by clearing autoLoginRunning. Because
            // the dialog is made non-cancelable below, that button is the user's only way to stop
            // it.
            pdialog = new Phonedialog(this, getResources().getIdentifier("Sj_MyDialog", "style", getPackageName()),
                    getResources().getIdentifier("dialog", "layout", getPackageName()), "", "auto_login",
                    new Phonedialog.Phonelistener() {
                        public void onClick(View view, String text, String from) {
                            if (view.getId() == getResources().getIdentifier("dialog_phone", "id", getPackageName())) {
                                autoLoginRunning = false;
                                pdialog.dismiss();
                            }
                        }
                    });
            pdialog.setCancelable(false);
            pdialog.show();

            // The thread only posts a tick every 900 ms; the counting and the login run in
            // mHandler. Ticks are sent at about 0, 0.9, 1.8, 2.7 and 3.6 s, and the fifth tick
            // starts the login.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (autoLoginRunning) {
                        mHandler.sendEmptyMessage(FLAG_AUTO_LOGIN);
                        try {
                            Thread.sleep(900);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * @初始化ui
     */
    private void init() {
        // Views are found by resource name at run time with getIdentifier, so the loaded layout
        // must define each of these ids.
        upBtn = findViewById(getResources().getIdentifier("user_up", "id", getPackageName()));
        registerBtn = findViewById(getResources().getIdentifier("register", "id", getPackageName()));
        mod_pwd = findViewById(getResources().getIdentifier("modify_pwd", "id", getPackageName()));
        find_pwd = findViewById(getResources().getIdentifier("find_pwd", "id", getPackageName()));
        loginBtn = findViewById(getResources().getIdentifier("login", "id", getPackageName()));
        user = findViewById(getResources().getIdentifier("edit_user", "id", getPackageName()));
        pwd = findViewById(getResources().getIdentifier("edit_pwd", "id", getPackageName()));

        upBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        mod_pwd.setOnClickListener(this);
        find_pwd.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    /**
     * @登录
     */
    private void login() {
        // The returned task is kept so that the progress dialog's listener can cancel it.
        loginTask = SiJiuSDK.get().startLogon(this, appId, appKey, serverId, userName, passWord, verId,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        LoginMessage loginmsg = (LoginMessage) obj;

                        String timeStamp = loginmsg.getTimestamp();
                        String uid = String.valueOf(loginmsg.getUid()); // 渠道用户id
                        String username = loginmsg.getUserName(); // 用户名
                        String message = loginmsg.getMessage();// 登录提示信息
                        String sign = loginmsg.getSign(); // 渠道登录验证
                        // Set before the result is checked, so it changes even when the login is
                        // rejected.
                        AppConfig.uid = loginmsg.getUid();

                        // On success, callBack sets the activity result before message 0 finishes
                        // the screen, so the caller receives it. The saved account uses
                        // userName/passWord as captured at click time.
                        if (loginmsg.getResult()) {
                            AppConfig.clear();
                            callBack("success", message, timeStamp, uid, username, sign);
                            seference.saveAccount(userName, passWord, uid); // 保存账号、密码、uid
                            AppConfig.saveMap(userName, passWord, uid);
                            sendData(0, message, mHandler);
                        } else {
                            // The server's message text is passed on, and case 1 shows it as a
                            // toast.
                            sendData(1, message, mHandler);
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The status code is dropped; case 2 shows a fixed retry message and
                        // closes both dialogs.
                        sendData(2, "", mHandler);
                    }
                });
    }

    /**
     * @初始化下拉列表弹出框
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    private void inipopWindow() {
        // The "pop" anchor is measured here for the popup width and measured again in case 3 when
        // the popup is shown.
        mRectSrc = new Rect();
        rl = findViewById(getResources().getIdentifier("pop", "id", getPackageName()));
        rl.getGlobalVisibleRect(mRectSrc);

        View contentView = LayoutInflater.from(this).inflate(
                getResources().getIdentifier("popwindow_land", "layout", getPackageName()), null);
        // Any touch on the popup content dismisses it. Returning false still lets the list handle
        // the touch, so item clicks keep working.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Reads seference when it has data and otherwise imports from the file, the same order
        // onCreate uses.
        if (seference.isExitData()) {
            insertDataFromSerference();
        } else {
            insertDataFromFile();
        }

        ListView myListView = contentView.findViewById(getResources().getIdentifier("poplist", "id",
                getPackageName()));
        myListView.setAdapter(new ArrayAdapter(this, getResources().getIdentifier("item_count_list", "layout",
                getPackageName()), getResources().getIdentifier("TextView", "id", getPackageName()), moreCountList));
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills both boxes and AppConfig.uid from the same index of the parallel lists.
                user.setText(moreCountList.get(position));
                pwd.setText(morePwdList.get(position));
                AppConfig.uid = moreUidList.get(position);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events instead of the window behind it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(getResources().getIdentifier("mypopwindow_anim_style", "style",
                getPackageName()));
        // Matches the anchor's width so the list lines up under the account row.
        popupWindow.setWidth(mRectSrc.width());
    }

    @SuppressWarnings("deprecation")
    private void insertDataFromFile() {
        moreCountList.clear();
        morePwdList.clear();
        moreUidList.clear();
        // Each value under "user0" to "user{n-1}" is read as "account:password:uid". A null value,
        // or one that does not split into exactly three parts, becomes "empty" and is skipped. For
        // example "amy:pw:42" gives amy, pw and 42, while "amy:p:w:42" splits into four parts and
        // is dropped. Only keys up to map.size()-1 are probed.
        Map<String, String> map = creatFile.userMap();
        for (int i = 0; i < map.size(); i++) {
            String entry = map.get("user" + i);
            String tempUser = (entry != null && entry.split(":").length == 3 ? entry.split(":")[0] : "empty");
            String tempPwd = (entry != null && entry.split(":").length == 3 ? entry.split(":")[1] : "empty");
            String tempUid = (entry != null && entry.split(":").length == 3 ? entry.split(":")[2] : "empty");

            if (!tempUid.equals("empty") && !tempUser.equals("empty") && !tempPwd.equals("empty")) {
                moreCountList.add(tempUser);
                morePwdList.add(tempPwd);
                moreUidList.add(tempUid);
            }
        }

        // Walks the same entries from last to first and writes each complete one into seference
        // with saveAccount.
        for (int i = map.size() - 1; i >= 0; i--) {
            String entry = map.get("user" + i);
            String tempUser = (entry != null && entry.split(":").length == 3 ? entry.split(":")[0] : "empty");
            String tempPwd = (entry != null && entry.split(":").length == 3 ? entry.split(":")[1] : "empty");
            String tempUid = (entry != null && entry.split(":").length == 3 ? entry.split(":")[2] : "empty");

            if (!tempUser.equals("empty") && !tempPwd.equals("empty") && !tempUid.equals("empty")) {
                seference.saveAccount(tempUser, tempPwd, tempUid);
            }

        }
    }

    /**
     * Returns false when seference gives no list, leaving the three lists empty after the clear.
     * Otherwise it returns true, even for an empty list.
     */
    public boolean insertDataFromSerference() {
        moreCountList.clear();
        morePwdList.clear();
        moreUidList.clear();
        contentList = seference.getContentList();
        if (contentList != null) {
            for (int i = 0; i < contentList.size(); i++) {
                moreCountList.add(contentList.get(i).get("account"));
                morePwdList.add(contentList.get(i).get("password"));
                moreUidList.add(contentList.get(i).get("uid"));
            }
            return true;
        }
        return false;
    }

    /**
     * 点击事件监听
     */
    public void onClick(View v) {
        // 快速注册
        if (v.getId() == getResources().getIdentifier("register", "id", getPackageName())) {
            changePage(this, RegisterActivity.class);
        } else if (v.getId() == getResources().getIdentifier("modify_pwd", "id", getPackageName())) {
            // The password-change screen opens only once AppConfig.loginMap holds an entry.
            if (AppConfig.loginMap.size() != 0) {
                changePage(this, Modify_pwdActivity.class);
            } else {
                showMsg("请先登陆!");
            }
        } else if (v.getId() == getResources().getIdentifier("find_pwd", "id", getPackageName())) {
            changePage(this, FindpwdActivity.class);
        }

        // 登录
        else if (v.getId() == getResources().getIdentifier("login", "id", getPackageName())) {
            // verfy returns true when a box is empty (and has already shown a toast), so the login
            // runs only when both boxes are filled.
            if (!verfy(user, pwd)) {
                userName = user.getText().toString();
                passWord = pwd.getText().toString();
                login();

                // 登录动画
                dialog = new TipsDialog(this, getResources().getIdentifier("Sj_MyDialog", "style", getPackageName()),
                        new TipsDialog.DialogListener() {
                            @Override
                            public void onClick() {
                                if (loginTask != null) {
                                    loginTask.cancel(true);
                                }
                            }
                        });
                dialog.show();
                dialog.setCancelable(true);
            }
        }
        // 下拉列表
        else if (v.getId() == getResources().getIdentifier("user_up", "id", getPackageName())) {
            // Both branches build the list the same way. The popup is shown 5 ms later through
            // ShowPopupTask and message 3, not directly here.
            if (seference.isExitData()) {
                inipopWindow();
                timer.schedule(new ShowPopupTask(), 5);
            } else if (creatFile.isFile()) {
                inipopWindow();
                timer.schedule(new ShowPopupTask(), 5);
            } else {
                showMsg("亲,快点登陆吧!");
            }
        }

        else if (v.getId() == getResources().getIdentifier("back", "id", getPackageName())) {
            finish();
        }
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper;
     * every posted message runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                    Sjyx.saveUserToSd(LoginActivity.this);
                    // Shows the user name in a toast centered horizontally, offset 50 from the
                    // top.
                    showLoginFinish(userName, 0, 50, 0);
                    finish();
                    break;

                case 1:
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                    String result = (String) msg.obj;
                    showMsg(result);
                    break;

                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                    showMsg("请求错误,请重试!");
                    break;

                case 3:
                    // Measures the anchor again and puts the popup's top-left corner at the
                    // anchor's bottom-left. xPos = centerX - width/2 is the left edge and yPos =
                    // centerY + height/2 is the bottom edge; for example, a rect spanning 100..500
                    // by 200..260 gives (100, 260).
                    rl.getGlobalVisibleRect(mRectSrc);

                    int xPos = mRectSrc.centerX() - mRectSrc.width() / 2;
                    int yPos = mRectSrc.centerY() + mRectSrc.height() / 2;

                    popupWindow.showAtLocation(
                            (View) findViewById(getResources().getIdentifier("linear", "id", getPackageName())),
                            Gravity.NO_GRAVITY, xPos, yPos);
                    break;

                case FLAG_AUTO_LOGIN:
                    // Steps 1 to 4 show 3, 2, 1 and 0 seconds left. Step 5 disables the dialog's
                    // button, requests the login and stops the thread's loop.
                    if (tick <= 4) {
                        pdialog.setText("剩下" + (4 - tick) + "秒自动登陆游戏");
                    } else {
                        pdialog.setEnable(false);
                        pdialog.setText("登陆游戏中,请稍等.....");
                        mHandler.sendEmptyMessage(FLAG_AUTO_LOGIN_HTTP);
                        autoLoginRunning = false;
                    }
                    tick++;
                    break;

                case FLAG_AUTO_LOGIN_HTTP:
                    // Reads the boxes when the countdown ends, so edits made during the countdown
                    // are the ones used.
                    userName = user.getText().toString();
                    passWord = pwd.getText().toString();
                    login();
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread, so it only posts message 3 for the main thread to show the
     * popup.
     */
    private class ShowPopupTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            mHandler.sendMessage(message);
        }
    }

    protected void onResume() {
        super.onResume();
        // When the screen returns to the front, tempMap takes precedence over loginMap. The two
        // maps use different password keys, "password" and "pwd".
        if (AppConfig.tempMap.size() != 0) {
            user.setText(AppConfig.tempMap.get("user"));
            pwd.setText(AppConfig.tempMap.get("password"));
        } else if (AppConfig.loginMap.size() != 0) {
            user.setText(AppConfig.loginMap.get("user"));
            pwd.setText(AppConfig.loginMap.get("pwd"));
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer and the countdown loop, and removes queued messages so no pending tick,
        // login or popup message runs after destruction. Both dialogs are then dismissed.
        timer.cancel();
        autoLoginRunning = false; // 停止自动登录倒计时
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }

        if (pdialog != null) {
            pdialog.dismiss();
        }
    }

}
