/*
 * Copies every saved account to the shared file on external storage, one encrypted line per
 * account, replacing whatever the file held before.
 */
package com.lorvozo.activity;

import android.content.Context;

import com.lorvozo.app.CreatFile;
import com.lorvozo.app.Seference;
import com.lorvozo.common.util.SecurityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;

public class Sjyx {

    /**
     * 保存的账号加密后写到SD卡, 供使用本sdk的其他游戏读取
     */
    public static void saveUserToSd(Context context) {
        List<HashMap<String, String>> list = new Seference(context).getContentList();
        // With no saved list the file is left as it is; an empty list instead truncates it to
        // nothing.
        if (list == null) {
            return;
        }
        File file = CreatFile.getFile();
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws an IOException that is only printed.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (HashMap<String, String> map : list) {
                // Each line is encrypted on its own with a fresh IV, so the same account gives
                // different text on every save; a missing key is written as the text null.
                writer.write(SecurityUtils.encrypt(map.get("account") + ":" + map.get("password") + ":" + map.get("uid")) + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
