/*
 * Runs the game's startup once and prints what happens instead of asserting. It starts the account
 * server, builds YiJianMieTian, takes the intent the game starts for a result, and builds
 * LoginActivity from that same intent. The finally block stops the server even when building an
 * activity throws.
 */
package org.cocos2dx.yijianmietian_49you;

import static org.robolectric.Shadows.shadowOf;

import com.lorvozo.activity.LoginActivity;
import com.lorvozo.server.AccountServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.platform.Platform;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The game's start under Robolectric (mvn test -Dtest=StartGame): the account-server stand-in on
 * localhost:8049, where AppConfig.url points, then YiJianMieTian, then the login screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // The empty JSONObject is what the server's /service path answers with; the server checks
        // signs against the platform's app key.
        AccountServer server = new AccountServer(8049, Platform.APP_KEY, new JSONObject());
        try {
            YiJianMieTian game = Robolectric.buildActivity(YiJianMieTian.class).setup().get();
            // This is null when the game started nothing for a result, and then the next statement
            // throws a NullPointerException.
            ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
            System.out.println("YiJianMieTian started; it opens " + next.intent.getComponent().getClassName()
                    + " for request " + next.requestCode);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get();
            System.out.println("Login screen open: " + !login.isFinishing() + ", account server at " + server.getUrl());
        } finally {
            server.stop();
        }
    }
}
