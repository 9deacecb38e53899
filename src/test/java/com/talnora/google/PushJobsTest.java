package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

import testsupport.Harness;

/**
 * Push messages and tokens handed to the messaging service as the system does, after the game has
 * started.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String GAME_TOPIC = "xiyou";
    private static final String DEFAULT_TOPIC = "efun_xiyou_en";
    private Context context;

    @Before
    public void launch() throws Exception {
        Harness.launch();
        context = RuntimeEnvironment.getApplication();
        FirebaseMessaging.getInstance().unsubscribeFromTopic(GAME_TOPIC);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(DEFAULT_TOPIC);
    }

    private static void deliver(Intent intent) {
        Robolectric.buildService(EfunFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        Harness.idle(100);
    }

    private static Intent message() {
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "/topics/" + GAME_TOPIC);
    }

    private static void newToken(String token) {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
    }

    private Notification lastNotification() {
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertFalse(shown.isEmpty());
        return shown.get(shown.size() - 1);
    }

    @Test
    public void messageIsShownAsANotification() {
        deliver(message().putExtra("notification.title", "Castle siege").putExtra("notification.body", "Starts in 10 minutes"));
        ShadowNotification notification = shadowOf(lastNotification());
        assertEquals("Castle siege", notification.getContentTitle());
        assertEquals("Starts in 10 minutes", notification.getContentText());
    }

    @Test
    public void dataMessageIsShownAndItsDataOpensTheGame() throws Exception {
        deliver(message().putExtra("title", "Gift").putExtra("body", "A voucher for you").putExtra("data", "{\"voucher\":\"V42\"}"));
        Notification notification = lastNotification();
        assertEquals("Gift", shadowOf(notification).getContentTitle());
        assertEquals("A voucher for you", shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("V42", opens.getStringExtra("voucher"));
    }

    @Test
    public void newTokenIsKeptAndTheTopicsAreSubscribedOnce() {
        newToken("token-1");
        assertEquals("token-1", context.getSharedPreferences(EfunFirebaseMessagingService.DB_NAME, Context.MODE_PRIVATE)
                .getString(EfunFirebaseMessagingService.Firebase_Token, ""));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(GAME_TOPIC));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(DEFAULT_TOPIC));
        assertEquals("token-1", Adjust.getPushToken());

        // The player leaves the default topic; a later token brings back only the game's topic.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(GAME_TOPIC);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(DEFAULT_TOPIC);
        newToken("token-2");
        assertEquals("token-2", context.getSharedPreferences(EfunFirebaseMessagingService.DB_NAME, Context.MODE_PRIVATE)
                .getString(EfunFirebaseMessagingService.Firebase_Token, ""));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(GAME_TOPIC));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(DEFAULT_TOPIC));
        assertEquals("token-2", Adjust.getPushToken());
    }

    @Test
    public void aSwitchSetBeforeTheFirstTokenKeepsTheDefaultTopicOff() {
        new EfunGroupswitchImpl().setNoticeState(context, new EfunGroupswitchEntity.Builder().setSwitchOnOrOff(false).build(), false);
        newToken("token-3");
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(GAME_TOPIC));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(DEFAULT_TOPIC));
        assertFalse(new EfunGroupswitchImpl().getNoticeState(context));
    }
}
