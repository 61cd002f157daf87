/*
 * Checks how YiJianMieTian links the login and pay screens to the Lua side. Each test builds the
 * activity through Robolectric's full setup lifecycle and feeds results back through
 * onActivityResult. What reaches Lua is read from the log, since Cocos2dxLuaJavaBridge only logs
 * each call under its TAG as the function name, a space and the value. Login results use request
 * code 100 and pay results 101, and a "fail" result must send nothing.
 */
package org.cocos2dx.yijianmietian_49you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvozo.activity.LoginActivity;
import com.lorvozo.app.AppConfig;
import com.lorvozo.info.SjyxLoginInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.xjmt49youzfljcs.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.platform.Platform;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class YiJianMieTianTest {

    /**
     * The tests rely on this list starting empty in each test, so that an empty list means no Lua
     * call was made.
     */
    private static List<ShadowLog.LogItem> luaCalls() {
        return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
    }

    /**
     * Takes the newest bridge log entry, checks that it went to the Lua function javaToLua, and
     * parses the text after that prefix as the JSON payload.
     */
    private static JSONObject lastLuaCall() throws Exception {
        String msg = luaCalls().get(luaCalls().size() - 1).msg;
        assertTrue(msg.startsWith("javaToLua "));
        return new JSONObject(msg.substring("javaToLua ".length()));
    }

    @Test
    public void startOpensTheLoginScreen() {
        YiJianMieTian game = Robolectric.buildActivity(YiJianMieTian.class).setup().get();

        // setup runs onCreate, so the storage name should be set while the activity is created; it
        // is static, so every instance shares it.
        assertEquals("yijianmietian", Cocos2dxActivity.getStorageName());
        Cocos2dxGLSurfaceView gl = game.findViewById(R.id.test_demo_gl_surfaceview);
        // The GL view must be given the layout's own text field, the same instance that is found
        // by id.
        assertSame(game.findViewById(R.id.textField), gl.getTextField());
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        // Login is started for a result with request code 100, the code the login test later sends
        // back.
        assertEquals(100, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The parcelable under "sj_login_info" should carry the Platform constants and the string
        // "landscape".
        SjyxLoginInfo info = login.intent.getParcelableExtra("sj_login_info");
        assertEquals(Platform.APP_ID, info.getAppid());
        assertEquals(Platform.APP_KEY, info.getAppkey());
        assertEquals(Platform.SERVER_ID, info.getServer_id());
        assertEquals(Platform.AGENT, info.getAgent());
        assertEquals("landscape", info.getOritation());
    }

    @Test
    public void loginResultReachesTheLuaSideOnlyOnSuccess() throws Exception {
        YiJianMieTian game = Robolectric.buildActivity(YiJianMieTian.class).setup().get();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;

        // receiveResult finds request code 100 from the request intent and passes 100 here as the
        // result code; only the "result" extra varies, and "fail" must reach Lua not at all.
        shadowOf(game).receiveResult(request, 100, new Intent().putExtra("result", "fail"));
        assertTrue(luaCalls().isEmpty());

        shadowOf(game).receiveResult(request, 100, new Intent().putExtra("result", "success")
                .putExtra("uid", "10001").putExtra("sign", "abc").putExtra("timeStamp", "1700000000"));
        // The extras are renamed on the way to Lua: uid becomes userId and timeStamp becomes
        // timestamp.
        JSONObject json = lastLuaCall();
        assertEquals("login", json.getString("funcType"));
        assertEquals(0, json.getInt("resultCode"));
        assertEquals("1700000000", json.getString("timestamp"));
        assertEquals("abc", json.getString("sign"));
        assertEquals("10001", json.getString("userId"));
    }

    @Test
    public void payResultReachesTheLuaSideOnlyOnSuccess() throws Exception {
        YiJianMieTian game = Robolectric.buildActivity(YiJianMieTian.class).setup().get();

        // onActivityResult is called directly with request code 101 and result code 0; only the
        // "result" extra differs between the two calls.
        game.onActivityResult(101, 0, new Intent().putExtra("result", "fail"));
        assertTrue(luaCalls().isEmpty());
        game.onActivityResult(101, 0, new Intent().putExtra("result", "success"));
        JSONObject json = lastLuaCall();
        assertEquals("pay", json.getString("funcType"));
        assertEquals(0, json.getInt("resultCode"));
    }

    @Test
    public void pauseResumeAndDestroyReachTheGlViewAndThePlatform() {
        ActivityController<YiJianMieTian> controller = Robolectric.buildActivity(YiJianMieTian.class).setup();
        Cocos2dxGLSurfaceView gl = controller.get().findViewById(R.id.test_demo_gl_surfaceview);
        // Stores one login so the test can see destroy clear AppConfig.loginMap.
        AppConfig.saveMap("player1", "secret1", "10001");

        // Destroy should reach the GL view's onDestroy, which sets its text field to null, and
        // should empty the saved logins.
        controller.pause().resume().pause().stop().destroy();
        assertNull(gl.getTextField());
        assertTrue(AppConfig.loginMap.isEmpty());

        // terminateProcess should kill the current process id, which ShadowProcess records instead
        // of ending the JVM.
        YiJianMieTian.terminateProcess();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
