/*
 * Checks the login screen: a manual login's result intent and saved account, validation and server
 * errors, and the auto-login countdown and how to stop it. It also covers the drop-down of saved
 * accounts and importing accounts from the external-storage file. Accounts are created through the
 * inherited server and read back through Seference and CreatFile.
 */
package com.lorvozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvozo.app.AppConfig;
import com.lorvozo.app.CreatFile;
import com.lorvozo.app.Seference;
import com.lorvozo.common.util.SecurityUtils;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.xjmt49youzfljcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.platform.Platform;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends SdkTestBase {

    /**
     * A fresh Seference on the application context reads the same stored accounts the screens
     * write.
     */
    private static Seference seference() {
        return new Seference(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logInReturnsTheResultSavesTheAccountAndCloses() throws Exception {
        String uid = server.addAccount("player1", "secret1");
        LoginActivity login = open(LoginActivity.class).get();
        type(login, R.id.edit_user, "player1");
        type(login, R.id.edit_pwd, "secret1");
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);

        // 100 is the result code the login screen returns on success.
        assertEquals(100, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("success", result.getStringExtra("result"));
        assertEquals(uid, result.getStringExtra("uid"));
        assertEquals("player1", result.getStringExtra("userName"));
        String timeStamp = result.getStringExtra("timeStamp");
        // The sign is the lowercase hex MD5 of uid, user name, time stamp and app key, joined with
        // no separator.
        assertEquals(SecurityUtils.getMD5Str(uid + "player1" + timeStamp + Platform.APP_KEY),
                result.getStringExtra("sign"));
        // The logged-in account becomes the first saved entry.
        HashMap<String, String> saved = seference().getContentList().get(0);
        assertEquals("player1", saved.get("account"));
        assertEquals("secret1", saved.get("password"));
        assertEquals(uid, saved.get("uid"));
        // The file decrypts back to account:password:uid under the key user0.
        assertEquals("player1:secret1:" + uid, new CreatFile().userMap().get("user0"));
        // The raw file must not hold the password as plain text, which shows the line is
        // encrypted.
        assertFalse(new String(Files.readAllBytes(CreatFile.getFile().toPath()), "UTF-8").contains("secret1"));
        assertEquals("欢迎回来, player1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginErrorsAreShownAndKeepTheScreenOpen() throws Exception {
        server.addAccount("player1", "secret1");
        LoginActivity login = open(LoginActivity.class).get();
        // Empty fields are checked on the screen before any request, so these toasts appear at
        // once without await.
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_user, "player1");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        // The local checks open no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.edit_pwd, "wrong");
        login.findViewById(R.id.login).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // With the server unreachable, the task reports NO_ANSWER and the screen shows the retry
        // text.
        AppConfig.url = "https://127.0.0.1:1/";
        login.findViewById(R.id.login).performClick();
        await(() -> "请求错误,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login saves nothing: the saved list is still null.
        assertNull(seference().getContentList());
    }

    /** The first login screen with a saved account: its dialog counts down to the auto-login. */
    private LoginActivity openForAutoLogin() {
        // isFirst is set back to true after SdkTestBase turned it off, so this open shows the
        // countdown dialog.
        seference().saveAccount("player1", "secret1", server.addAccount("player1", "secret1"));
        AppConfig.isFirst = true;
        return open(LoginActivity.class).get();
    }

    private static String countdown() {
        // The countdown is read from the text view of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dilog_text)).getText().toString();
    }

    @Test
    public void autoLoginCountsDownAndLogsIn() throws Exception {
        LoginActivity login = openForAutoLogin();
        // Waiting for the last second first shows the countdown ran before the login fired.
        await(() -> countdown().equals("剩下1秒自动登陆游戏"));
        await(login::isFinishing);
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("result"));
        // After the auto-login isFirst is false, so later openings skip the dialog.
        assertFalse(AppConfig.isFirst);
    }

    @Test
    public void autoLoginButtonStopsTheCountdown() throws Exception {
        LoginActivity login = openForAutoLogin();
        await(() -> countdown().equals("剩下3秒自动登陆游戏"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog, dialog_phone stops the countdown and dismisses the dialog.
        dialog.findViewById(R.id.dialog_phone).performClick();
        assertFalse(dialog.isShowing());
        // await serves here as a 5-second wait that keeps the looper running, within its 10-second
        // limit, so a countdown still ticking would change the text.
        long end = System.currentTimeMillis() + 5000;
        await(() -> System.currentTimeMillis() > end);
        // The text stays at 3 seconds and the screen stays open, so no timer fired.
        assertEquals("剩下3秒自动登陆游戏", countdown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void dropDownListsTheSavedAccountsAndFillsThePickedOne() throws Exception {
        LoginActivity login = open(LoginActivity.class).get();
        // With no saved accounts the drop-down only toasts.
        login.findViewById(R.id.user_up).performClick();
        assertEquals("亲,快点登陆吧!", ShadowToast.getTextOfLatestToast());

        seference().saveAccount("older", "pw1", "11");
        seference().saveAccount("newer", "pw2", "12");
        login.findViewById(R.id.user_up).performClick();
        await(() -> latestPopup() != null && latestPopup().isShowing());
        ListView list = latestPopup().getContentView().findViewById(R.id.poplist);
        assertEquals(2, list.getAdapter().getCount());
        // The most recently saved account is listed first.
        assertEquals("newer", list.getAdapter().getItem(0));
        // Clicking position 1 picks the older account, fills the name, password and AppConfig.uid,
        // then closes the popup.
        shadowOf(list).performItemClick(1);
        assertEquals("older", text(login, R.id.edit_user));
        assertEquals("pw1", text(login, R.id.edit_pwd));
        assertEquals("11", AppConfig.uid);
        assertFalse(latestPopup().isShowing());
    }

    private static PopupWindow latestPopup() {
        // Robolectric records the latest popup window on the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void accountsOnTheSdCardFillTheScreenAndThePreferences() throws Exception {
        File file = CreatFile.getFile();
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // Two encrypted lines as encrypt produces them; the Base64 text is ASCII, so
            // FileWriter's default charset reads back the same under UTF-8.
            writer.write(SecurityUtils.encrypt("fromsd:pw1:21") + "\n" + SecurityUtils.encrypt("other:pw2:22") + "\n");
        }
        LoginActivity login = open(LoginActivity.class).get();
        // The first line fills the screen and loginMap.
        assertEquals("fromsd", text(login, R.id.edit_user));
        assertEquals("pw1", text(login, R.id.edit_pwd));
        assertEquals("21", AppConfig.loginMap.get("uid"));
        List<HashMap<String, String>> saved = seference().getContentList();
        // Both lines are imported into the saved accounts in file order, with their uids.
        assertEquals(2, saved.size());
        assertEquals("fromsd", saved.get(0).get("account"));
        assertEquals("other", saved.get(1).get("account"));
        assertEquals("22", saved.get(1).get("uid"));
    }
}
