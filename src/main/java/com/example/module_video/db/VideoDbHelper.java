/*
 * Opens video.db, which holds the two progress tables used by the two DAOs; each DAO creates its
 * own helper.
 */
package com.example.module_video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地播放进度：视频节点进度 nstdc_progress，课件节点进度 node_save
 */
public class VideoDbHelper extends SQLiteOpenHelper {

    public VideoDbHelper(Context context) {
        // Version 1; onCreate runs only when the database file does not yet exist.
        super(context, "video.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a unique constraint, so repeated inserts for the same course or node
        // create extra rows.
        db.execSQL("CREATE TABLE nstdc_progress (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, courseId TEXT, ms INTEGER, timeNode TEXT, status TEXT)");
        db.execSQL("CREATE TABLE node_save (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, courseId TEXT, nodeId TEXT, nodePosition INTEGER, data TEXT, status TEXT)");
    }

    /**
     * Empty, so raising the version number leaves the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
