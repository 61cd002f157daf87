package org.cocos2dx.yijianmietian_49you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvozo.activity.LoginActivity;
import com.lorvozo.info.SjyxLoginInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.xjmt49youzfljcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class YiJianMieTianTest {

    @Test
    public void startOpensTheLoginScreen() {
        YiJianMieTian game = Robolectric.buildActivity(YiJianMieTian.class).setup().get();

        assertEquals("yijianmietian", Cocos2dxActivity.getStorageName());
        Cocos2dxGLSurfaceView gl = game.findViewById(R.id.test_demo_gl_surfaceview);
        assertSame(game.findViewById(R.id.textField), gl.getTextField());
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(100, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        SjyxLoginInfo info = login.intent.getParcelableExtra("sj_login_info");
        assertEquals("landscape", info.getOritation());
    }
}
