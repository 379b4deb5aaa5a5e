/*
 * Stores push notifications and playlist badges in a local SQLite database through one shared
 * helper instance. Notifications are kept as raw JSON text with a read flag and are parsed back
 * into NotificationCustomItem objects when listed. Badges are (playlist, channel) pairs whose
 * presence marks a playlist or channel as having new videos. Reads and writes go through cached
 * static database handles that are reopened whenever found closed. Each write method closes the
 * helper after a successful write, so the next call reopens the database, and failed writes return
 * -1 instead of throwing.
 */
package com.samsung.playback.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.model.NotificationCustomItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDB extends SQLiteOpenHelper {

    private static final String KEY_ID = "id";
    private static final String KEY_JSON_STRING = "jsonString";
    private static final String KEY_PLAYLIST_ID = "playlistId";
    private static final String KEY_CHANNEL_ID = "channelId";

    private static final String KEY_READ = "read";

    private static final String DATABASE_NAME = "PLAYBACK.db";

    private static final int DATABASE_VERSION = 18;
    private static final String TABLE_NOTIFICATION_LISTS = "TB_NOTIFICATION_LIST";
    private static final String TABLE_BADGE = "TB_BADGE";
    /**
     * Both handles are static, so they are shared by every NotificationDB instance, not only by
     * the singleton.
     */
    private static NotificationDB mInstance;
    private static SQLiteDatabase myWritableDb;
    private static SQLiteDatabase myReadableDb;
    private final Context mContext;

    /**
     * Lazy singleton: the first caller's context builds the helper and later contexts are ignored;
     * the null check is not synchronized.
     */
    public static NotificationDB getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotificationDB(context);
        }
        return mInstance;
    }

    public NotificationDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * close() in the write methods closes the helper's database, so either cached handle may be
     * found closed here; in that case the helper opens a fresh one instead of returning the stale
     * handle.
     */
    public SQLiteDatabase getMyWritableDatabase() {
        if ((myWritableDb == null) || (!myWritableDb.isOpen())) {
            myWritableDb = this.getWritableDatabase();
        }
        return myWritableDb;
    }

    public SQLiteDatabase getMyReadableDatabase() {
        if ((myReadableDb == null) || (!myReadableDb.isOpen())) {
            myReadableDb = this.getReadableDatabase();
        }
        return myReadableDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createProjectListsTable(db);
        createPlaylistBadgeTable(db);
    }

    private void createProjectListsTable(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so it is the rowid and a second insert with the same id
        // conflicts; read holds 0 until update sets it to 1.
        String CREATE_TABLE_MY_PROJECT_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION_LISTS
                + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_JSON_STRING + " TEXT,"
                + KEY_READ + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE_MY_PROJECT_LIST);
    }

    /**
     * BADGE - Save ID new video of playlist
     *
     * @param db
     */
    private void createPlaylistBadgeTable(SQLiteDatabase db) {
        // The composite key lets one playlist appear under several channels but rejects a repeated
        // (playlist, channel) pair.
        String CREATE_TABLE_BADGE = "CREATE TABLE IF NOT EXISTS " + TABLE_BADGE
                + "(" + KEY_PLAYLIST_ID + " INTEGER, "
                + KEY_CHANNEL_ID + " INTEGER, "
                + "PRIMARY KEY ("
                + KEY_PLAYLIST_ID + ", "
                + KEY_CHANNEL_ID + ")" + ")";
        db.execSQL(CREATE_TABLE_BADGE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them, so stored notifications and
        // badges are discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION_LISTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BADGE);
        onCreate(db);
    }

    public long insertNotification(int id, String jsonString) {
        long l = -1L;
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_ID, id);
            values.put(KEY_JSON_STRING, jsonString);
            values.put(KEY_READ, 0);
            // CONFLICT_FAIL makes a duplicate id fail; whether the call returns -1 or throws, the
            // catch yields -1, otherwise the new row id is returned.
            l = getMyWritableDatabase().insertWithOnConflict(TABLE_NOTIFICATION_LISTS, null, values, SQLiteDatabase.CONFLICT_FAIL);
            close();
        } catch (Exception e) {
            l = -1L;
        }

        return l;
    }

    public ArrayList<NotificationCustomItem> getAllNotificationList() {
        ArrayList<NotificationCustomItem> list = new ArrayList<>();
        // The filter compares the integer id with the text 'null'; no ordering is given, so rows
        // come back in whatever order SQLite returns them.
        String where = KEY_ID + " != '" + "null" + "'";
        Cursor cursor = getMyReadableDatabase().query(TABLE_NOTIFICATION_LISTS, null, where, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        NotificationCustomItem item = parseProjectValue(cursor);
                        // Rows whose JSON fails to parse, or that the parser maps to null, are
                        // skipped instead of ending the list.
                        if (item != null) {
                            // The stored read flag (0 when inserted, 1 after update) becomes the
                            // item's click state.
                            int isClick = cursor.getInt(cursor.getColumnIndex(KEY_READ));
                            item.setIsClick(isClick);
                            list.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    private NotificationCustomItem parseProjectValue(Cursor cursor) {
        try {
            // Only JSONException is caught here; any other exception reaches the caller's catch,
            // which stops the loop and returns the items gathered so far.
            JSONObject object = new JSONObject(cursor.getString(cursor.getColumnIndex(KEY_JSON_STRING)));
            return JsonParser.parseNotificationItems(object);
        } catch (JSONException e) {
            return null;
        }

    }

    public long update(int id) {
        long l = -1L;
        try {
            ContentValues args = new ContentValues();
            args.put(KEY_READ, 1);
            // The id is quoted as text, but SQLite applies the column's integer affinity, so '5'
            // matches row 5. Because id is the key, the result is 1 for a known id, 0 for an
            // unknown one and -1 on error.
            l = getMyWritableDatabase().update(TABLE_NOTIFICATION_LISTS, args, KEY_ID + " = '" + id + "'", null);
            close();
        } catch (Exception e) {
            e.getStackTrace();
            l = -1L;
        }
        return l;
    }

    public long deleteAllNotificationList() {
        long l = -1L;
        try {
            // A null where clause deletes every row and returns how many were removed.
            l = getMyWritableDatabase().delete(TABLE_NOTIFICATION_LISTS, null, null);
            close();
        } catch (Exception e) {
            e.getStackTrace();
            l = -1L;
        }
        return l;
    }

    /**
     * BADGE - Save ID new video of playlist
     *
     * @param playlistID
     * @param channelID
     */

    public long insertBadge(int playlistID, int channelID) {
        long l = -1L;
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_PLAYLIST_ID, playlistID);
            values.put(KEY_CHANNEL_ID, channelID);
            // Returns the new rowid, or -1 when the same pair is already stored or the write
            // fails.
            l = getMyWritableDatabase().insertWithOnConflict(TABLE_BADGE, null, values, SQLiteDatabase.CONFLICT_FAIL);
            close();
        } catch (Exception e) {
            l = -1L;
        }

        return l;
    }

    /**
     * BADGE - Check exist new video updated of playlist
     *
     * @param playlistID
     */
    public boolean isNewVideoOfPlaylist(int playlistID) {
        boolean result = false;
        String where = KEY_PLAYLIST_ID + " = '" + playlistID + "'";
        Cursor cursor = getMyReadableDatabase().query(TABLE_BADGE, null, where, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    // Any visited row sets the flag, so the result equals cursor.getCount() > 0.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * BADGE - Get number new video updated of channelID
     *
     * @param channelID
     */
    public int getCountNewVideoOfChannel(int channelID) {
        int i = 0;
        String where = KEY_CHANNEL_ID + " = '" + channelID + "'";
        Cursor cursor = getMyReadableDatabase().query(TABLE_BADGE, null, where, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    // Counts one per badge row, that is per playlist of this channel with new
                    // videos; for example rows (1,7) and (2,7) give 2 for channel 7.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return i;
    }

    /**
     * BADGE - Remove badge rows of a playlist
     *
     * @param playlistID
     */
    public long deletePlaylist(int playlistID) {
        long l = -1L;
        try {
            // Removes the playlist's badges under every channel and returns how many rows went;
            // afterwards isNewVideoOfPlaylist returns false for it.
            l = getMyWritableDatabase().delete(TABLE_BADGE, KEY_PLAYLIST_ID + " = '" + playlistID + "'", null);
            close();
        } catch (Exception e) {
            e.getStackTrace();
            l = -1L;
        }
        return l;
    }

}
