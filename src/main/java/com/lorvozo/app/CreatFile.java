/*
 * Locates and reads the account file that Sjyx writes, decrypting each line into a map keyed by
 * its position in the file.
 */
package com.lorvozo.app;

import android.os.Environment;

import com.lorvozo.common.util.SecurityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/*
 * SD卡上的账号文件, 使用本sdk的游戏共用: 每行为加密的 账号:密码:uid
 */
public class CreatFile {

    public static File getFile() {
        // Resolved again on each call, relative to the external storage root.
        return new File(Environment.getExternalStorageDirectory(), "49you/account.txt");
    }

    public boolean isFile() {
        return getFile().isFile();
    }

    /**
     * user0, user1 ... : "账号:密码:uid"
     */
    public Map<String, String> userMap() {
        Map<String, String> map = new HashMap<String, String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getFile()), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The key uses the map size from before the put, so lines get user0, user1 and so
                // on in file order. A line that fails to decrypt still takes its slot, holding the
                // empty string.
                map.put("user" + map.size(), SecurityUtils.decrypt(line));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
