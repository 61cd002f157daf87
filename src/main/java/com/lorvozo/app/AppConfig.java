/*
 * Holds the SDK's process-wide state as static fields that the screens read and write directly:
 * the server URL, app id and key, the logged-in account, and the account handed back after a
 * register or a password change.
 */
package com.lorvozo.app;

import java.util.HashMap;
import java.util.Map;

/*
 * sdk的全局状态
 */
public class AppConfig {
    /** 账号服务器地址 */
    public static String url = "https://localhost:8049/";

    /** 游戏是否为竖屏 */
    public static boolean ISPORTRAIT = false;
    /** 第一次打开登录界面 */
    public static boolean isFirst = true;

    /**
     * Stays 0 until something sets it; appKey starts as the empty string.
     */
    public static int appId;
    public static String appKey = "";
    public static String uid;

    public static Map<String, String> initMap = new HashMap<String, String>();
    /** 已登录的账号: user, pwd, uid */
    public static Map<String, String> loginMap = new HashMap<String, String>();
    /** 注册、修改密码后的账号: user, password */
    public static Map<String, String> tempMap = new HashMap<String, String>();

    /**
     * Clearing first means a null or empty user logs out: saveMap("", "x", "1") leaves loginMap
     * empty. The password key is pwd here, while tempMap uses password.
     */
    public static void saveMap(String user, String pwd, String uid) {
        loginMap.clear();
        if (user != null && !"".equals(user)) {
            loginMap.put("user", user);
            loginMap.put("pwd", pwd);
            loginMap.put("uid", uid);
        }
    }

    /**
     * Empties both account maps; the URL, app id, key and flags keep their values.
     */
    public static void clear() {
        loginMap.clear();
        tempMap.clear();
    }
}
