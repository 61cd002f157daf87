/*
 * Game-side glue for the SDK. initSDK opens LoginActivity from the game's main activity with fixed
 * app settings, and destroy clears the SDK config through AppConfig.clear.
 */
package org.platform;

import android.content.Intent;

import com.lorvozo.activity.LoginActivity;
import com.lorvozo.app.AppConfig;
import com.lorvozo.info.SjyxLoginInfo;

import org.cocos2dx.yijianmietian_49you.YiJianMieTian;

/*
 * 49you sdk
 */
public class Platform {
    // 游戏在49you的配置
    public static final int APP_ID = 1049;
    public static final String APP_KEY = "yjmt49youappkey";
    public static final String SERVER_ID = "1";
    public static final String AGENT = "49you";
    /**
     * Request code that the main activity receives in onActivityResult with the login result.
     */
    public static final int REQUEST_LOGIN = 100;

    /**
     * 打开sdk登录界面
     */
    public void initSDK() {
        YiJianMieTian activity = YiJianMieTian.getMainActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        // The extra key must match the one LoginActivity reads; the orientation is fixed to
        // landscape.
        intent.putExtra("sj_login_info", new SjyxLoginInfo(APP_ID, APP_KEY, SERVER_ID, AGENT, "landscape"));
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * 结束sdk会话
     */
    public void destroy() {
        AppConfig.clear();
    }
}
