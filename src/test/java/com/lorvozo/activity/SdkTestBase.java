/*
 * Shared setup for the screen tests. Before each test it starts an AccountServer with fixed
 * contacts, points AppConfig.url at it, turns off the first-open flag and clears the account maps;
 * after each test it stops the server. Helpers open a screen with the game's login info extra,
 * follow the screen it started, set and read text views, and wait for asynchronous answers.
 */
package com.lorvozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvozo.app.AppConfig;
import com.lorvozo.info.SjyxLoginInfo;
import com.lorvozo.server.AccountServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.platform.Platform;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the SDK's screens with the game's login info against the account-server stand-in. */
public abstract class SdkTestBase {
    /**
     * Used both in the contacts the server sends and in the tests' assertions.
     */
    protected static final String PHONE = "020-12345678";
    protected AccountServer server;

    @Before
    public void startServer() throws Exception {
        JSONObject contacts = new JSONObject().put("qq", "49000").put("phone", PHONE)
                .put("qqgroup", "490490").put("website", "www.example.com");
        // Port 0 is passed, and the actual URL is read back with getUrl.
        server = new AccountServer(0, Platform.APP_KEY, contacts);
        AppConfig.url = server.getUrl();
        // Off by default, so the auto-login dialog appears only where a test turns it on.
        AppConfig.isFirst = false;
        // Clears the tempMap and loginMap left by an earlier test, since static state outlives
        // each test.
        AppConfig.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen as the game opens it. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Every screen gets the same sj_login_info extra, built from Platform's values and
        // landscape.
        intent.putExtra("sj_login_info", new SjyxLoginInfo(Platform.APP_ID, Platform.APP_KEY,
                Platform.SERVER_ID, Platform.AGENT, "landscape"));
        // setup() takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The screen that the given one started last. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last started screen is of another class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The started intent is reused, so its extras reach the new screen.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as the answers come back on it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and fails with timed out after 10 seconds; each pass idles the main
        // looper so queued callbacks such as onPostExecute can run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
