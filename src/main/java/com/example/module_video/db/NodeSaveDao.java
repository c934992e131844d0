/*
 * Stores one row per course and node in node_save. isExite lets callers choose between
 * insertVedioProgress and updateVedioProgress, since insert never checks for an existing row.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

public class NodeSaveDao {
    private VideoDbHelper helper;

    public NodeSaveDao(Context context) {
        helper = new VideoDbHelper(context);
    }

    public boolean isExite(String courseId, String nodeId) {
        // Counts matching rows rather than reading them; any count above zero means true.
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "node_save", "courseId = ? AND nodeId = ?", new String[]{courseId, nodeId}) > 0;
    }

    public void insertVedioProgress(String username, String courseId, String nodeId, int nodePosition, String date, String status) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("courseId", courseId);
        values.put("nodeId", nodeId);
        values.put("nodePosition", nodePosition);
        // The date goes into the column named "data", as created in VideoDbHelper.
        values.put("data", date);
        values.put("status", status);
        helper.getWritableDatabase().insert("node_save", null, values);
    }

    public void updateVedioProgress(String courseId, String nodeId, int nodePosition, String date, String status) {
        ContentValues values = new ContentValues();
        values.put("nodePosition", nodePosition);
        values.put("data", date);
        values.put("status", status);
        // Changes every row matching both ids, and changes nothing if there is none; it never
        // inserts.
        helper.getWritableDatabase().update("node_save", values, "courseId = ? AND nodeId = ?", new String[]{courseId, nodeId});
    }

    public void deleteofflineInfo(String courseId, String nodeId) {
        helper.getWritableDatabase().delete("node_save", "courseId = ? AND nodeId = ?", new String[]{courseId, nodeId});
    }
}
