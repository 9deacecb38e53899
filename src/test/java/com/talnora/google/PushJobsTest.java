/*
 * Robolectric tests of the app's Firebase messaging service. Each case starts the harness
 * providers and the game, feeds push messages or new tokens through Harness.deliver, and then
 * checks notifications, the stored token, Adjust's push token and topic subscriptions. Topic state
 * is rebuilt by replaying the S! and U! entries in Firebase's saved operation queue. A notice
 * switch stored by the group-switch implementation decides whether the default topic is
 * subscribed. After each case the Firebase app and its static topic store are cleared, so every
 * test starts without them.
 */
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
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import testsupport.Harness;

/**
 * Push messages and tokens handed to the messaging service as the system does, after the game has
 * started: Firebase's broadcast processor queues them and starts the service with its
 * MESSAGING_EVENT intent. Topic changes are read from the operation queue that Firebase keeps
 * until it can reach Google.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String GAME_TOPIC = "xiyou";
    private static final String DEFAULT_TOPIC = "efun_xiyou_en";
    private Context context;

    @Before
    public void launch() throws Exception {
        Harness.startProviders();
        Harness.launch();
        context = RuntimeEnvironment.getApplication();
    }

    /** Each test is a fresh install: Firebase's app and its topic store (a static of the library) go. */
    @After
    public void forgetFirebase() throws Exception {
        FirebaseApp.clearInstancesForTest();
        // Reflection sets the library's private static weak reference to null, so the next test
        // builds a new topic store instead of reusing this one.
        Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        store.setAccessible(true);
        store.set(null, null);
    }

    private static Intent message() {
        // A message intent shaped like the system's, marked as sent to the game's topic.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/" + GAME_TOPIC);
    }

    private void newToken(String token) {
        Harness.deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /** The topics that Firebase's queued operations leave subscribed, in the order of subscription. */
    private Set<String> subscribedTopics() {
        Set<String> topics = new LinkedHashSet<>();
        // This is Firebase's own preferences file. A missing queue reads as an empty string and
        // yields no topics.
        String queue = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("topic_operation_queue", "");
        // Entries are applied in order, so a later U! cancels an earlier S! for the same topic:
        // "S!a,S!b,U!a" leaves {b}. The set keeps the order of subscription.
        for (String operation : queue.split(",")) {
            if (operation.startsWith("S!")) {
                topics.add(operation.substring(2));
            } else if (operation.startsWith("U!")) {
                topics.remove(operation.substring(2));
            }
        }
        return topics;
    }

    private static void unsubscribe(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        // Gives the queued unsubscribe 300 ms to be recorded.
        Harness.idle(300);
    }

    private Notification lastNotification() {
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Fails the test outright if no notification was shown.
        assertFalse(shown.isEmpty());
        return shown.get(shown.size() - 1);
    }

    @Test
    public void messageIsShownAsANotification() {
        // Title and body travel under the gcm.notification keys, and the displayed notification
        // must show them unchanged.
        Harness.deliver(message().putExtra("gcm.n.e", "1").putExtra("gcm.notification.title", "Castle siege").putExtra("gcm.notification.body", "Starts in 10 minutes"));
        ShadowNotification notification = shadowOf(lastNotification());
        assertEquals("Castle siege", notification.getContentTitle());
        assertEquals("Starts in 10 minutes", notification.getContentText());
    }

    @Test
    public void dataMessageIsShownAndItsDataOpensTheGame() throws Exception {
        // Title, body and a JSON data string arrive as plain extras. The service builds the
        // notification itself and copies each data field into the intent the notification opens.
        Harness.deliver(message().putExtra("title", "Gift").putExtra("body", "A voucher for you").putExtra("data", "{\"voucher\":\"V42\"}"));
        Notification notification = lastNotification();
        assertEquals("Gift", shadowOf(notification).getContentTitle());
        assertEquals("A voucher for you", shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("V42", opens.getStringExtra("voucher"));

        // a later message leaves the earlier notification its own data
        Harness.deliver(message().putExtra("title", "Gift").putExtra("body", "Another voucher").putExtra("data", "{\"voucher\":\"V43\"}"));
        assertEquals("V43", shadowOf(lastNotification().contentIntent).getSavedIntent().getStringExtra("voucher"));
        // Each notification keeps its own PendingIntent extras, so the first still opens with V42
        // after the second arrives.
        assertEquals("V42", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("voucher"));
    }

    @Test
    public void newTokenIsKeptAndTheTopicsAreSubscribedOnce() {
        // A new token is saved in the service's preferences and passed to Adjust, and it queues
        // subscriptions to both the game topic and the default topic.
        newToken("token-1");
        assertEquals("token-1", context.getSharedPreferences(EfunFirebaseMessagingService.DB_NAME, Context.MODE_PRIVATE)
                .getString(EfunFirebaseMessagingService.Firebase_Token, ""));
        assertTrue(subscribedTopics().contains(GAME_TOPIC));
        assertTrue(subscribedTopics().contains(DEFAULT_TOPIC));
        assertEquals("token-1", Adjust.getPushToken());

        // The player leaves the default topic; a later token brings back only the game's topic.
        unsubscribe(GAME_TOPIC);
        unsubscribe(DEFAULT_TOPIC);
        // Both topics now have U! entries. token-2 adds back only the game topic, so the player's
        // choice to leave the default topic holds.
        newToken("token-2");
        assertEquals("token-2", context.getSharedPreferences(EfunFirebaseMessagingService.DB_NAME, Context.MODE_PRIVATE)
                .getString(EfunFirebaseMessagingService.Firebase_Token, ""));
        assertTrue(subscribedTopics().contains(GAME_TOPIC));
        assertFalse(subscribedTopics().contains(DEFAULT_TOPIC));
        assertEquals("token-2", Adjust.getPushToken());
    }

    @Test
    public void aSwitchSetBeforeTheFirstTokenKeepsTheDefaultTopicOff() {
        // Turns the notice switch off before any token exists. The first token then subscribes
        // only the game topic, and the switch reads off afterwards.
        new EfunGroupswitchImpl().setNoticeState(context, new EfunGroupswitchEntity.Builder().setSwitchOnOrOff(false).build(), false);
        newToken("token-3");
        assertTrue(subscribedTopics().contains(GAME_TOPIC));
        assertFalse(subscribedTopics().contains(DEFAULT_TOPIC));
        assertFalse(new EfunGroupswitchImpl().getNoticeState(context));
    }
}
