/*
 * Registers a new account. A click checks the two fields and sends the name and password with the
 * inherited app id, key and verId. On a positive answer it leaves the pair in AppConfig.tempMap
 * and closes, so the login screen can log in with it.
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
* @快速注册界面
* ******************************************/
public class RegisterActivity extends MyActivity implements View.OnClickListener {

    private EditText user, pwd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("register_land", "layout", getPackageName()));
        user = findViewById(getResources().getIdentifier("edit_user", "id", getPackageName()));
        pwd = findViewById(getResources().getIdentifier("edit_pwd", "id", getPackageName()));
        findViewById(getResources().getIdentifier("register", "id", getPackageName())).setOnClickListener(this);
    }

    public void onClick(View v) {
        // A true result from verfy stops the click before any request is made.
        if (verfy(user, pwd)) {
            return;
        }
        final String userName = user.getText().toString();
        final String passWord = pwd.getText().toString();
        SiJiuSDK.get().startRegister(this, appId, appKey, userName, passWord, verId, new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                LoginMessage msg = (LoginMessage) obj;
                // The server's message, such as a refusal for a name already taken, is shown
                // whatever the result.
                showMsg(msg.getMessage());
                if (msg.getResult()) {
                    // 回到登录界面时填入新账号
                    AppConfig.tempMap.put("user", userName);
                    AppConfig.tempMap.put("password", passWord);
                    // Nothing is written to the saved accounts here; only tempMap holds the new
                    // pair.
                    finish();
                }
            }

            @Override
            public void onError(int statusCode) {
                // The status code is not used; all failures share one retry text.
                showMsg("请求错误,请重试!");
            }
        });
    }
}
