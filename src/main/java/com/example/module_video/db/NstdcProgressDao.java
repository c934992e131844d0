/*
 * Keeps a saved playback position per course in nstdc_progress. Callers read it with findProgress,
 * add a row once, then update it with either overload. Nothing here keeps the course id unique.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class NstdcProgressDao {
    private VideoDbHelper helper;

    public NstdcProgressDao(Context context) {
        helper = new VideoDbHelper(context);
    }

    /**
     * 已保存的播放位置（毫秒），没有记录时为 -1
     */
    public int findProgress(String courseId) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT ms FROM nstdc_progress WHERE courseId = ?", new String[]{courseId});
        try {
            // There is no ORDER BY, so with several rows for one course the query does not fix
            // which ms is returned. The cursor is closed in finally on every path.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Always adds a new row; an earlier row for the same course is left in place.
     */
    public void addNstdcProgress(String username, String courseId, int ms, String timeNode, String status) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("courseId", courseId);
        values.put("ms", ms);
        values.put("timeNode", timeNode);
        values.put("status", status);
        helper.getWritableDatabase().insert("nstdc_progress", null, values);
    }

    public void updateProgress(String courseId, int ms, String timeNode, String status) {
        ContentValues values = new ContentValues();
        values.put("ms", ms);
        values.put("timeNode", timeNode);
        values.put("status", status);
        // Updates every row for the course, and does nothing when none exists.
        helper.getWritableDatabase().update("nstdc_progress", values, "courseId = ?", new String[]{courseId});
    }

    /**
     * Changes only the status, leaving ms and timeNode as they were.
     */
    public void updateProgress(String courseId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        helper.getWritableDatabase().update("nstdc_progress", values, "courseId = ?", new String[]{courseId});
    }
}
