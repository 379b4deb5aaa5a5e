/*
 * Checks NotificationDB against the Robolectric application's database. Stored notifications must
 * be parsed from their JSON text, marked as read and deleted. Badge rows must count new videos per
 * channel and be removed per playlist. setUp takes the instance before each test, and tearDown
 * resets the singletons after it.
 */
package com.samsung.playback.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.playback.Singletons;
import com.samsung.playback.model.NotificationCustomItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationDBTest {

    private NotificationDB db;

    @Before
    public void setUp() {
        db = NotificationDB.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Singletons.reset();
    }

    @Test
    public void notificationsAreListedReadAndDeleted() {
        assertTrue(db.insertNotification(1, "{\"type\":\"systemUpdate\",\"notificationId\":\"1\",\"title\":\"Update\"}") != -1);
        // A row whose text is not JSON is still stored: the delete count of 2 below includes it,
        // and only the listing skips it.
        db.insertNotification(2, "not json");

        ArrayList<NotificationCustomItem> items = db.getAllNotificationList();
        assertEquals("the unreadable row is skipped", 1, items.size());
        assertEquals("Update", items.get(0).getSystemUpdate().getSystemTitle());
        assertEquals(0, items.get(0).getIsClick());

        // update(1) changes one row, and that notification's isClick goes from 0 to 1.
        assertEquals(1, db.update(1));
        assertEquals(1, db.getAllNotificationList().get(0).getIsClick());
        assertEquals(2, db.deleteAllNotificationList());
        assertTrue(db.getAllNotificationList().isEmpty());
    }

    @Test
    public void badgesCountNewVideosPerChannel() {
        db.insertBadge(10, 1);
        db.insertBadge(11, 1);
        db.insertBadge(12, 2);
        // A second insert of playlist 10 returns -1, and the channel 1 count stays 2.
        assertEquals(-1, db.insertBadge(10, 1));

        assertTrue(db.isNewVideoOfPlaylist(10));
        assertEquals(2, db.getCountNewVideoOfChannel(1));
        // Deleting playlist 10 lowers channel 1 from 2 to 1 and leaves channel 2 at 1.
        db.deletePlaylist(10);
        assertFalse(db.isNewVideoOfPlaylist(10));
        assertEquals(1, db.getCountNewVideoOfChannel(1));
        assertEquals(1, db.getCountNewVideoOfChannel(2));
    }
}
