/*
 * Holds the server's reply to login, register or password change. It is read once from a JSON
 * object in the constructor and is read-only afterwards.
 */
package com.lorvozo.bean;

import org.json.JSONObject;

/*
 * 登录、注册、修改密码的返回信息
 */
public class LoginMessage {
    private boolean result;
    private String uid;
    private String userName;
    private String message;
    private String sign;
    private String timestamp;

    public LoginMessage(JSONObject json) {
        // The opt readers never throw: a missing or wrong-typed result gives false, and a missing
        // string gives "".
        result = json.optBoolean("result");
        uid = json.optString("uid");
        // The JSON key is "username", all lower case.
        userName = json.optString("username");
        message = json.optString("message");
        sign = json.optString("sign");
        timestamp = json.optString("timestamp");
    }

    public boolean getResult() {
        return result;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
