package com.talnora.interfaces.feature.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dravalix.xiyou.PlatformInterface;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Harness;

/**
 * The Facebook shares of the game, from the Unity call through the share product and the Facebook
 * SDK's dialog back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Before
    public void launch() throws Exception {
        // A device grants the manifest's INTERNET permission at install; the web dialog checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Harness.launch();
    }

    @Test
    public void urlShareFillsTheFeedDialogAndReportsTheResult() {
        PlatformInterface.EfunFBURLShare("https://game.example/event", "https://game.example/pic.png", "Join me", "A new season");
        Harness.idle();
        Activity dialog = Harness.top();
        assertTrue(Harness.describe(), dialog instanceof FacebookActivity);
        Bundle params = NativeProtocol.getMethodArgumentsFromIntent(dialog.getIntent()).getBundle("params");
        assertEquals("https://game.example/event", params.getString("link"));
        assertEquals("Join me", params.getString("name"));
        assertEquals("A new season", params.getString("description"));
        assertEquals("https://game.example/pic.png", params.getString("picture"));
        assertNull(Harness.unity("EfunShareSuccess"));

        Bundle posted = new Bundle();
        posted.putString("post_id", "42_7");
        dialog.setResult(Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.getIntent(), posted, null));
        dialog.finish();
        Harness.idle();
        assertEquals("EfunShareSuccess {\"stype\":1}", Harness.unity("EfunShareSuccess"));
    }

    @Test
    public void imageShareWithoutAFacebookDialogStillAnswersUnity() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No Facebook app and no Facebook user here: no dialog can take pictures, the share fails,
        // and the proxy still answers Unity (with state false, which Unity is not sent).
        PlatformInterface.EfunFBImageShare(image.getPath());
        Harness.idle();
        assertFalse(Harness.describe(), Harness.top() instanceof FacebookActivity);
        assertEquals("EfunShareSuccess {\"stype\":1}", Harness.unity("EfunShareSuccess"));
    }
}
