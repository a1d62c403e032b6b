/*
 * Covers the admin notification flow end to end against the stub server: sending a notification
 * from the admin screen, the stored row, the user's list, and deletion. The first test waits on
 * the admin RecyclerView and on each screen's visible text, because the answers arrive on other
 * threads. The second checks that a form with only a title is refused locally with a toast and no
 * addNotification.php call.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Admin.Add_Notification_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AdminNotificationTest extends AppTest {

    @Test
    public void theAdminSendsANotificationUsersSeeItAndTheAdminDeletesIt() {
        signedIn("1", "admin", "Admin", "9000000001");
        Add_Notification_Activity admin = start(Add_Notification_Activity.class);
        // The admin list starts empty and shows the empty message.
        waitFor("the empty list", () -> text(admin).contains("No Notifications Yet"));

        ((EditText) admin.findViewById(R.id.tv_noti_title)).setText("Holiday");
        ((EditText) admin.findViewById(R.id.tv_noti_text)).setText("No draw on Sunday & Monday");
        admin.findViewById(R.id.btn_send_noti).performClick();
        RecyclerView list = admin.findViewById(R.id.RecyclerView);
        waitFor("the sent notification", () -> list.getChildCount() == 1);

        assertEquals("Notification Sent Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.table("notifications").size());
        Map<String, String> row = server.db.table("notifications").get(0);
        // The row's id is "ALL", which is why the user with id "7" below also sees it.
        assertEquals("ALL", row.get("id"));
        assertEquals("Holiday", row.get("title"));
        // The title and the message are shown as separate lines of the row.
        assertTrue(text(admin).contains("Holiday\nNo draw on Sunday & Monday"));

        HomeTest.user(this, "7", "0", "0");
        UserNotification_Activity user = start(UserNotification_Activity.class);
        waitFor("the user's list", () -> text(user).contains("No draw on Sunday & Monday"));

        // Deletion is started from the admin list's first row.
        list.getChildAt(0).findViewById(R.id.tv_delete_all).performClick();
        waitFor("the deletion", () -> text(admin).contains("No Notifications Yet"));
        assertTrue(server.db.table("notifications").isEmpty());
        // A fresh user screen no longer lists the deleted notification.
        assertFalse(text(start(UserNotification_Activity.class)).contains("Holiday"));
    }

    @Test
    public void anEmptyFormSendsNothing() {
        signedIn("1", "admin", "Admin", "9000000001");
        Add_Notification_Activity admin = start(Add_Notification_Activity.class);
        ((EditText) admin.findViewById(R.id.tv_noti_title)).setText("Holiday");

        // Only the title is filled, so the send is refused before any request is made.
        admin.findViewById(R.id.btn_send_noti).performClick();

        assertEquals("Enter Title and Message", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("addNotification.php")));
    }
}
