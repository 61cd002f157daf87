/*
 * Builds a signed Apache HttpClient request for an API action, choosing GET or POST by looking the
 * action code up in two static lists. Parameters are sorted by key, and their raw values are
 * concatenated in that order with appKey appended. The MD5 of that string is sent as an extra sign
 * parameter. GET puts everything in the query string; POST sends a UTF-8 form body.
 */
package com.lorvozo.http;

import com.lorvozo.app.BuildConfig;
import com.lorvozo.common.util.SecurityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class ApiRequestFactory {

    public static final boolean DEBUG = true;
    public final static String LOGTAG = "ApiRequestFactory";

    /**
     * Action codes routed to a query-string GET; filled once in the static block and only read
     * afterwards.
     */
    private static ArrayList<Integer> GET_REQUESTS = new ArrayList<Integer>();
    private static ArrayList<Integer> POST_REQUESTS = new ArrayList<Integer>();

    static {
        // get方式
        GET_REQUESTS.add(2);
        GET_REQUESTS.add(4);
        GET_REQUESTS.add(5);
        GET_REQUESTS.add(7);
        GET_REQUESTS.add(8);
        GET_REQUESTS.add(9);
        GET_REQUESTS.add(11);
        GET_REQUESTS.add(13);
        GET_REQUESTS.add(14);
        GET_REQUESTS.add(15);
        GET_REQUESTS.add(16);
        GET_REQUESTS.add(17);
        GET_REQUESTS.add(18);
        GET_REQUESTS.add(19);
        GET_REQUESTS.add(22);
        GET_REQUESTS.add(25);
        GET_REQUESTS.add(29);
        GET_REQUESTS.add(30);

        // post方式
        POST_REQUESTS.add(0);
        POST_REQUESTS.add(1);
        POST_REQUESTS.add(3);
        POST_REQUESTS.add(6);
        POST_REQUESTS.add(10);
        POST_REQUESTS.add(12);
        POST_REQUESTS.add(20);
        POST_REQUESTS.add(21);
        POST_REQUESTS.add(23);
        POST_REQUESTS.add(24);
        POST_REQUESTS.add(26);
        POST_REQUESTS.add(27);
        POST_REQUESTS.add(28);
        POST_REQUESTS.add(31);
    }

    /**
     * 获取HttpUrlRequest对象
     */
    public static HttpUriRequest getRequest(String baseUrl, int action,
                                            HashMap<String, Object> params, String appKey) {
        // Sorting fixes the key order, so the concatenated values, and with them the sign, are the
        // same for equal parameters regardless of HashMap iteration order; keys use natural
        // ordering, so they must be mutually comparable, such as all Strings.
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);// 排序
        if (GET_REQUESTS.contains(action)) {
            StringBuilder result = new StringBuilder();
            StringBuilder url = new StringBuilder(baseUrl);
            url.append("?");
            for (Object k : keys) {
                // Every value must be a String or the cast throws; the signature takes the raw
                // value while the URL gets the encoded one.
                String v = (String) params.get(k);
                try {
                    // Each pair ends with &, so sign needs no separator: base "u", params {b="2",
                    // a="x y"}, appKey "k" give u?a=x+y&b=2&sign=MD5("x y2k"), and empty params
                    // give u?sign=MD5("k").
                    url.append(k).append("=")
                            .append(URLEncoder.encode(v, "UTF-8")).append("&");
                    result.append(v);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            String md5Str = SecurityUtils.getMD5Str(result.toString() + appKey);
            url.append("sign=").append(md5Str);
            BuildConfig.Log.v(DEBUG, LOGTAG, "md5Str " + result.toString());
            BuildConfig.Log.v(DEBUG, LOGTAG, "md5Result" + md5Str);
            BuildConfig.Log.v(DEBUG, LOGTAG, "whole url:" + url.toString());
            HttpUriRequest httpGet = new HttpGet(url.toString());
            BuildConfig.Log.v(DEBUG, LOGTAG, "whole url:" + url.toString());
            return httpGet;

        } else if (POST_REQUESTS.contains(action)) {
            ArrayList<NameValuePair> posts = new ArrayList<NameValuePair>();
            StringBuilder result = new StringBuilder();
            for (Object k : keys) {
                String v = (String) params.get(k);
                // 表单实体会编码一次, 这里不再编码
                posts.add(new BasicNameValuePair((String) k, v));
                result.append(v);
            }
            // Same signature rule as the GET branch, computed over unencoded values in sorted key
            // order followed by appKey.
            String md5Str = SecurityUtils.getMD5Str(result.toString() + appKey);
            posts.add(new BasicNameValuePair("sign", md5Str));

            BuildConfig.Log.v(DEBUG, LOGTAG, "md5Str " + result.toString());
            BuildConfig.Log.v(DEBUG, LOGTAG, "md5Result " + md5Str);
            HttpPost httpPost = new HttpPost(baseUrl);
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(posts,
                        "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BuildConfig.Log.v(LOGTAG, "post params:" + posts.toString());
            return httpPost;
        } else {
            BuildConfig.Log.e(LOGTAG, "request type error.");
        }

        // Reached only when the action is in neither list, so callers receive null and must check
        // for it.
        return null;
    }
}
