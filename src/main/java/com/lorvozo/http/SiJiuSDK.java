/*
 * Single entry point for the SDK's server requests. Each start method builds a parameter map with
 * the app id and adds its own fields. It then hands the map to start, which creates an
 * ApiAsyncTask for AppConfig.url plus a path, runs it at once and returns it. The action code
 * tells the task which request it is, and results come back through the ApiRequestListener.
 */
package com.lorvozo.http;

import android.content.Context;

import com.lorvozo.app.AppConfig;

import java.util.HashMap;

/*
 * sdk的请求入口
 */
public class SiJiuSDK {
    // 请求编号, 见ApiRequestFactory的GET、POST表
    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_SERVICE_INFO = 2;
    public static final int ACTION_MODIFY_PWD = 3;

    /**
     * Created lazily by get and shared by the whole process.
     */
    private static SiJiuSDK instance;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized SiJiuSDK get() {
        if (instance == null) {
            instance = new SiJiuSDK();
        }
        return instance;
    }

    /**
     * 登录
     */
    public ApiAsyncTask startLogon(Context context, int appId, String appKey, String serverId,
                                   String userName, String passWord, String verId, ApiRequestListener listener) {
        HashMap<String, Object> params = appParams(appId);
        params.put("username", userName);
        params.put("password", passWord);
        params.put("serverid", serverId);
        params.put("verid", verId);
        // Sends appid, username, password, serverid and verid to the "login" path with action code
        // 0.
        return start("login", ACTION_LOGIN, params, appKey, listener);
    }

    /**
     * 注册
     */
    public ApiAsyncTask startRegister(Context context, int appId, String appKey, String userName,
                                      String passWord, String verId, ApiRequestListener listener) {
        HashMap<String, Object> params = appParams(appId);
        params.put("username", userName);
        params.put("password", passWord);
        params.put("verid", verId);
        return start("register", ACTION_REGISTER, params, appKey, listener);
    }

    /**
     * 修改密码
     */
    public ApiAsyncTask startModifyPwd(Context context, int appId, String appKey, String userName,
                                       String passWord, String newPassWord, ApiRequestListener listener) {
        HashMap<String, Object> params = appParams(appId);
        params.put("username", userName);
        params.put("password", passWord);
        // Both the current and the new password are sent.
        params.put("newpassword", newPassWord);
        return start("modifypwd", ACTION_MODIFY_PWD, params, appKey, listener);
    }

    /**
     * 客服信息
     */
    public ApiAsyncTask startServiceInfo(Context context, int appId, String appKey, ApiRequestListener listener) {
        // Sends only the appid.
        return start("service", ACTION_SERVICE_INFO, appParams(appId), appKey, listener);
    }

    private HashMap<String, Object> appParams(int appId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Stored as a string, e.g. 1049 becomes "1049".
        params.put("appid", String.valueOf(appId));
        return params;
    }

    private ApiAsyncTask start(String path, int action, HashMap<String, Object> params, String appKey,
                               ApiRequestListener listener) {
        // The path is appended directly to AppConfig.url, with no separator inserted between them.
        ApiAsyncTask task = new ApiAsyncTask(AppConfig.url + path, action, params, appKey, listener);
        // The task is started before it is returned, so callers never execute it themselves.
        task.execute();
        return task;
    }
}
