/*
 * Drives the register, password-change and customer-service screens end to end, mostly starting
 * from the login screen. The tests check toasts, the account handed back to the login screen,
 * saved passwords and started intents. Each test starts from the server and cleared AppConfig that
 * SdkTestBase sets up, and server answers arrive through await.
 */
package com.lorvozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvozo.app.AppConfig;
import com.lorvozo.app.Seference;

import org.cocos2dx.xjmt49youzfljcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends SdkTestBase {

    /**
     * Finishing with the result success shows the server accepted the account that was filled in.
     */
    private static void logIn(LoginActivity login) throws Exception {
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void registerFillsTheLoginScreenWithTheNewAccount() throws Exception {
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        login.get().findViewById(R.id.register).performClick();
        RegisterActivity register = next(login.get(), RegisterActivity.class).get();
        type(register, R.id.edit_user, "newbie");
        type(register, R.id.edit_pwd, "pw123");
        register.findViewById(R.id.register).performClick();
        await(register::isFinishing);
        // The toast text is the server's message for a new account.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The login screen picks up tempMap only when it resumes, so it is paused and resumed
        // before its fields are read.
        login.pause().resume();
        assertEquals("newbie", text(login.get(), R.id.edit_user));
        assertEquals("pw123", text(login.get(), R.id.edit_pwd));
        logIn(login.get());
    }

    @Test
    public void registerShowsTheServersRefusal() throws Exception {
        // The server already holds this name, so it answers with a refusal message and a false
        // result.
        server.addAccount("taken", "pw");
        RegisterActivity register = open(RegisterActivity.class).get();
        type(register, R.id.edit_user, "taken");
        type(register, R.id.edit_pwd, "other");
        register.findViewById(R.id.register).performClick();
        await(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A false result leaves tempMap untouched.
        assertTrue(AppConfig.tempMap.isEmpty());
    }

    @Test
    public void modifyPasswordNeedsALoginThenChangesIt() throws Exception {
        // With no saved account there is no login, so the button only toasts and starts nothing.
        LoginActivity none = open(LoginActivity.class).get();
        none.findViewById(R.id.modify_pwd).performClick();
        assertEquals("请先登陆!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        // Saving an account before opening the login screen gives loginMap the user and uid that
        // Modify_pwdActivity sends; addAccount returns that uid.
        new Seference(none).saveAccount("player1", "old1", server.addAccount("player1", "old1"));
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        login.get().findViewById(R.id.modify_pwd).performClick();
        Modify_pwdActivity modify = next(login.get(), Modify_pwdActivity.class).get();
        type(modify, R.id.edit_pwd, "wrong");
        type(modify, R.id.edit_new_pwd, "new1");
        modify.findViewById(R.id.modify).performClick();
        // The server refuses a wrong old password and the screen stays open, so the same instance
        // can retry.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.edit_pwd, "old1");
        modify.findViewById(R.id.modify).performClick();
        await(modify::isFinishing);
        // The new password replaces the old one in the saved account, under the key password_1.
        assertEquals("new1", new Seference(modify).getContentPW("password_1"));

        login.pause().resume();
        assertEquals("new1", text(login.get(), R.id.edit_pwd));
        // Logging in with the new password shows the server changed it too.
        logIn(login.get());
    }

    @Test
    public void findPasswordShowsTheContactsAndDialsTheServicePhone() throws Exception {
        LoginActivity login = open(LoginActivity.class).get();
        login.findViewById(R.id.find_pwd).performClick();
        FindpwdActivity find = next(login, FindpwdActivity.class).get();
        View call = find.findViewById(R.id.icon_ser_button);
        // The call button becomes visible only once the contacts have loaded, so its visibility is
        // the signal to wait for.
        await(() -> call.getVisibility() == View.VISIBLE);
        // Each value comes from the contacts JSON built in SdkTestBase.
        assertEquals("49000", text(find, R.id.icon_ser_qq));
        assertEquals(PHONE, text(find, R.id.icon_ser_ph));
        assertEquals("490490", text(find, R.id.icon_ser_qqun));
        assertEquals("www.example.com", text(find, R.id.icon_ser_net));
        assertEquals(View.GONE, find.findViewById(R.id.myprogressbar).getVisibility());

        call.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你确定将拨打示例游戏在线客服电话?",
                ((TextView) ask.findViewById(R.id.dilog_text)).getText().toString());
        // The dialog only asks; nothing is dialled before dialog_phone is clicked.
        assertNull(shadowOf(find).getNextStartedActivity());
        ask.findViewById(R.id.dialog_phone).performClick();
        Intent dial = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + PHONE, dial.getData().toString());
    }

    @Test
    public void customerServiceShowsTheErrorWhenTheServerDoesNotAnswer() throws Exception {
        // Port 1 on the loopback address is expected to refuse connections, so the request fails
        // without an answer.
        AppConfig.url = "https://127.0.0.1:1/";
        FindpwdActivity find = open(FindpwdActivity.class).get();
        await(() -> "链接错误，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        // The call button stays hidden when nothing has loaded.
        assertEquals(View.GONE, find.findViewById(R.id.icon_ser_button).getVisibility());
    }
}
