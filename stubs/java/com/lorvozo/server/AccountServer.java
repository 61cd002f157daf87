/*
 * Stand-in for the 49you account server (a sign-in service, which is not rebuilt): a small HTTPS
 * server on this machine that keeps accounts in memory and answers the SDK's login, register,
 * modify-password and customer-service requests. It checks each request's sign the way
 * ApiRequestFactory makes it, and answers with the JSON fields that the SDK's beans read. Its key
 * and certificate are the JSSE default key store's (javax.net.ssl.keyStore, which the build makes).
 */
package com.lorvozo.server;

import com.lorvozo.common.util.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountServer {
    private final HttpsServer server;
    private final String appKey;
    private final JSONObject contacts;
    // account name -> {password, uid}
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private int nextUid = 10001;

    /** Starts on the given port of localhost (0: any free one), with the game's app key and the service contacts. */
    public AccountServer(int port, String appKey, JSONObject contacts) throws IOException, GeneralSecurityException {
        this.appKey = appKey;
        this.contacts = contacts;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address for AppConfig.url. */
    public String getUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an account and gives its uid, or null when the name is taken. */
    public synchronized String addAccount(String name, String password) {
        if (accounts.containsKey(name)) {
            return null;
        }
        String uid = String.valueOf(nextUid++);
        accounts.put(name, new String[] { password, uid });
        return uid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        String query = post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String sign = params.remove("sign");
        JSONObject answer = null;
        int status = 403;
        if (SecurityUtils.getMD5Str(String.join("", params.values()) + appKey).equals(sign)) {
            try {
                answer = answer(exchange.getRequestURI().getPath(), params);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            status = answer == null ? 404 : 200;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        String name = params.get("username");
        String[] account = accounts.get(name);
        boolean known = account != null && account[0].equals(params.get("password"));
        switch (path) {
            case "/login":
                if (!known) {
                    return result(false, "账号或密码错误");
                }
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                return result(true, "登录成功").put("uid", account[1]).put("username", name)
                        .put("timestamp", timestamp)
                        .put("sign", SecurityUtils.getMD5Str(account[1] + name + timestamp + appKey));
            case "/register":
                return addAccount(name, params.get("password")) == null ? result(false, "账号已存在")
                        : result(true, "注册成功");
            case "/modifypwd":
                if (!known) {
                    return result(false, "原密码错误");
                }
                account[0] = params.get("newpassword");
                return result(true, "密码修改成功");
            case "/service":
                return contacts;
            default:
                return null;
        }
    }

    private static JSONObject result(boolean result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", message);
    }
}
