/*
 * Keeps saved login accounts in one private preferences file as numbered slots starting at 1,
 * newest first. getContentList reads slots until the first missing account key. saveAccount
 * rebuilds the whole file so the given account lands in slot 1 and appears only once.
 */
package com.lorvozo.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 保存的账号: account_N, password_N, uid_N, N从1开始, 最新的在前
 */
public class Seference {
    public static final String FILE_NAME = "account_file_name";

    private Context context;
    private SharedPreferences sp;

    public Seference(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isExitData() {
        // Only slot 1 is checked, which is enough because saveAccount always fills it first.
        return sp.contains("account_1");
    }

    public String getPreferenceData(String file, String key) {
        // Reads any named preferences file, not only the account file; a missing key gives "".
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public String getContentPW(String key) {
        return sp.getString(key, "");
    }

    public List<HashMap<String, String>> getContentList() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Stops at the first gap, so slots after a missing number are never read.
        for (int i = 1; sp.contains("account_" + i); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("account", sp.getString("account_" + i, ""));
            map.put("password", sp.getString("password_" + i, ""));
            map.put("uid", sp.getString("uid_" + i, ""));
            list.add(map);
        }
        // No saved accounts gives null, not an empty list, so callers must test for null.
        return list.isEmpty() ? null : list;
    }

    /**
     * 保存账号到第一位, 每个账号只保留一条
     */
    public void saveAccount(String user, String pwd, String uid) {
        List<HashMap<String, String>> list = getContentList();
        // The clear removes every key in the file on commit, including keys not written by this
        // class. It is applied before the puts whatever the call order.
        SharedPreferences.Editor editor = sp.edit().clear();
        put(editor, 1, user, pwd, uid);
        int n = 2;
        if (list != null) {
            for (HashMap<String, String> map : list) {
                // Example: stored a, b, c and saving b gives b, a, c. n only advances for kept
                // entries, so the slots stay gapless.
                if (!map.get("account").equals(user)) {
                    put(editor, n++, map.get("account"), map.get("password"), map.get("uid"));
                }
            }
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private void put(SharedPreferences.Editor editor, int n, String user, String pwd, String uid) {
        editor.putString("account_" + n, user);
        editor.putString("password_" + n, pwd);
        editor.putString("uid_" + n, uid);
    }
}
