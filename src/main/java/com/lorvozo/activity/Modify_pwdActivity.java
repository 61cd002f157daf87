/*
 * Changes the password of the account held in AppConfig.loginMap. A click checks both fields and
 * sends the user name, old password and new password to the server. On a positive answer it saves
 * the account with the new password, hands the pair to the login screen through AppConfig.tempMap,
 * and closes.
 */
package com.lorvozo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvozo.app.AppConfig;
import com.lorvozo.bean.LoginMessage;
import com.lorvozo.http.ApiRequestListener;
import com.lorvozo.http.SiJiuSDK;

/* ******************************************
* @修改密码界面: 修改已登录账号的密码
* ******************************************/
public class Modify_pwdActivity extends MyActivity implements View.OnClickListener {

    private EditText oldPwd, newPwd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("modify_pwd_land", "layout", getPackageName()));
        oldPwd = findViewById(getResources().getIdentifier("edit_pwd", "id", getPackageName()));
        newPwd = findViewById(getResources().getIdentifier("edit_new_pwd", "id", getPackageName()));
        findViewById(getResources().getIdentifier("modify", "id", getPackageName())).setOnClickListener(this);
    }

    public void onClick(View v) {
        // Each field goes through the inherited verfy; a true result from either stops the click
        // before any request is sent.
        if (verfy(null, oldPwd) || verfy(null, newPwd)) {
            return;
        }
        // The name and uid come from the logged-in account, not from the screen, so this screen
        // relies on loginMap having been filled by a login first.
        final String userName = AppConfig.loginMap.get("user");
        final String uid = AppConfig.loginMap.get("uid");
        final String passWord = newPwd.getText().toString();
        SiJiuSDK.get().startModifyPwd(this, appId, appKey, userName, oldPwd.getText().toString(), passWord,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        LoginMessage msg = (LoginMessage) obj;
                        // The server's message is shown for both outcomes; only a true result
                        // changes any stored state.
                        showMsg(msg.getMessage());
                        if (msg.getResult()) {
                            // Stored with the new password so later logins use it; tempMap carries
                            // the same pair back to the login screen, which fills its fields when
                            // it resumes.
                            seference.saveAccount(userName, passWord, uid);
                            AppConfig.tempMap.put("user", userName);
                            AppConfig.tempMap.put("password", passWord);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // statusCode is not used; every failed request shows the same retry text.
                        showMsg("请求错误,请重试!");
                    }
                });
    }
}
