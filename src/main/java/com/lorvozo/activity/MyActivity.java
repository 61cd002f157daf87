/*
 * Base for the SDK screens. It hides the title and status bar, locks orientation and unpacks the
 * SjyxLoginInfo parcel from the launching intent into appId, appKey, serverId and verId, copying
 * the first two into AppConfig. Subclasses share its helpers for toasts, for switching screens
 * with the same login info forwarded, for returning a login result, for posting messages to a
 * handler and for checking that input boxes are filled.
 */
package com.lorvozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvozo.app.AppConfig;
import com.lorvozo.app.CreatFile;
import com.lorvozo.app.MyToast;
import com.lorvozo.app.Seference;
import com.lorvozo.info.SjyxLoginInfo;

/*
 * @ Activity基类
 */
public class MyActivity extends Activity {
    public int appId;
    public String appKey = "", serverId = "", verId = "";
    public SjyxLoginInfo loginInfo;
    public CreatFile creatFile;
    public Seference seference;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content view, which subclasses set after
        // calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent data = getIntent();
        // The launching intent must carry "sj_login_info". Any orientation value other than
        // "landscape" gives portrait.
        loginInfo = data.getParcelableExtra("sj_login_info");
        if (loginInfo.getOritation().equals("landscape"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initData();
    }

    private void initData() {

        appId = loginInfo.getAppid();
        appKey = loginInfo.getAppkey();
        serverId = loginInfo.getServer_id();
        verId = loginInfo.getAgent();
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        // Created after the parcel is read, so subclasses can use creatFile and seference as soon
        // as super.onCreate returns.
        creatFile = new CreatFile();
        seference = new Seference(this);
    }

    // --------提示框
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 页面跳转
    public void changePage(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        // Forwards the same login info so the next screen's MyActivity.onCreate can read it again.
        bundle.putParcelable("sj_login_info", loginInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 登陆完成提示

    public void showLoginFinish(String msg, int x, int y, int duration) {
        MyToast toast = new MyToast(this);
        int mGravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        toast.makeText(msg, duration);
        // Places the toast at the top, centered, shifted by x and y.
        toast.setGravity(mGravity, x, y);
        toast.show();
    }

    public void callBack(String result, String msg, String timeStamp,
                         String uid, String username, String sign) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("msg", msg);
        intent.putExtra("timeStamp", timeStamp);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", username);
        intent.putExtra("sign", sign);
        // Result code 100 with these extras; the caller receives them once this activity finishes.
        setResult(100, intent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    public void sendData(int what, String obj, Handler handler) {
        // obtainMessage takes a message from the pool, and sendToTarget queues it on the handler's
        // thread.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * Returns true when input is missing, after a toast naming the first empty box. A null
     * EditText skips its own check, and if both are null it returns true without any toast.
     */
    public boolean verfy(EditText user, EditText pwd) {
        boolean invalid = true;
        if (user != null && pwd != null) {
            if (user.getText() == null
                    || ("").equals(user.getText().toString())) {
                showMsg("请输入账号!");
            } else if (pwd.getText() == null
                    || "".equals(pwd.getText().toString())) {
                showMsg("请输入密码!");
            } else {
                invalid = false;
            }
        } else if (user == null) {
            if (pwd.getText() == null
                    || ("").equals(pwd.getText().toString())) {
                showMsg("请输入密码!");
            } else {
                invalid = false;
            }
        } else if (pwd == null) {
            if (user.getText() == null
                    || ("").equals(user.getText().toString())) {
                showMsg("请输入账号!");
            } else {
                invalid = false;
            }
        }
        return invalid;

    }

}
