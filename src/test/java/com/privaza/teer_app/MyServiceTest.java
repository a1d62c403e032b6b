/*
 * Drives the background service against the stub server and checks the notifications it posts.
 * Each test seeds the server's tables, then startService opens Splash and takes the screen it
 * starts before creating the service. polls waits on the server's record of Dashboard.php calls
 * and drains the main looper so the answers are handled. The first test advances the looper clock
 * 50 seconds at a time to bring on later polls, and checks that each result is notified once and
 * no new request threads appear. The second checks that a deactivated user is signed out to a
 * cleared Splash task.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.privaza.teer_app.Services.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class MyServiceTest extends AppTest {

    /** Splash points the app at the server and gives the service its context; then the service runs. */
    private void startService() {
        start(Splash.class);
        nextStarted();
        // Splash runs first and the screen it starts is consumed, so the service is created only
        // after the app knows the server.
        Robolectric.buildService(MyService.class).create();
        // Idling only 100 ms of looper time runs what the service posted in create without jumping
        // ahead to later timed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Waits until the server has answered `count` Dashboard polls, then lets their answers land. */
    private void polls(int count) {
        // The count covers every Dashboard.php call since the test began, so polls(2), polls(4)
        // and polls(6) each mean two more answered ticks.
        waitFor(count + " polls", () -> server.calls.stream().filter(c -> c.startsWith("Dashboard.php")).count() >= count);
        // For one wall-clock second the loop keeps running due main-looper tasks, so responses
        // handed over from network threads are delivered before the asserts.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServicePostsEachNewResultOnceForASignedInUser() {
        HomeTest.user(this, "7", "0", "0");
        server.db.insert("results", "gameid", "2", "value", "45");

        startService();
        waitFor("the result", () -> posted().size() == 1);
        polls(2);
        // Taken after the first two polls, so the baseline already holds the request threads the
        // service started; the last assert compares against it.
        long dispatchers = dispatchers();
        assertEquals("SHILLONG SR", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Result : 45", posted().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Fifty seconds of looper time brings on the service's next check; an unchanged result
        // must not be posted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        polls(4);
        assertEquals(1, posted().size());

        // A new result for draw 3 must add exactly one notification after the next tick.
        server.db.insert("results", "gameid", "3", "value", "07");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        waitFor("the new result", () -> posted().size() == 2);
        polls(6);
        assertEquals(2, posted().size());
        assertTrue(posted().stream().anyMatch(n -> n.extras.getString(Notification.EXTRA_TEXT).equals("Result : 07")));
        // The user stays signed in here, unlike in the deactivated case below.
        assertEquals("7", prefs().getString("userID", ""));
        // the later ticks start no new request threads
        assertEquals(dispatchers, dispatchers());
    }

    private static long dispatchers() {
        // Volley's network dispatchers are Thread subclasses, so counting live threads of that
        // type shows how many request queues exist.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void theServiceLogsOutADeactivatedUser() {
        HomeTest.user(this, "7", "0", "0");
        prefs().edit().putString("comp_whatsapp", "9876543210").commit();
        server.db.user("7").put("active", "0");

        startService();
        waitFor("the logout", () -> !prefs().contains("userID"));

        assertEquals("Admin InActive Your Account...", ShadowToast.getTextOfLatestToast());
        Intent splash = nextStarted();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // The flag is tested by bit mask because other flags may be set on the same intent.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // comp_whatsapp survives the logout, so the logout removes userID without clearing every
        // preference.
        assertEquals("9876543210", prefs().getString("comp_whatsapp", ""));
        assertTrue(posted().isEmpty());
    }
}
