/*
 * Holds the course and progress data the video tests share and two lookups for checking results.
 * login seeds the server with DATA and sets the User singleton. saved reads a row that the screens
 * or presenter kept in the local database, and stored reads the server store. Tests call login (or
 * startServer with DATA) before anything that talks to the server.
 */
package com.example.module_video;

import android.content.Context;
import android.database.Cursor;

import com.example.module.common.bean.User;
import com.example.module_video.db.VideoDbHelper;
import com.google.gson.JsonObject;

import testsupport.ServerTest;

/**
 * The store the video tests share: course 101 (Mp4, 600 s), 102 (Office), 103 (H5), 104 (rich
 * media), the series 200 of channel 7 with 201-203, of which u1 studied 202 last.
 */
abstract class VideoTestData extends ServerTest {

    /**
     * Course 201 is finished (001000, progress 100) and 202 stands at 000300 with progress 10.
     * Course 101's 600 s duration is the base for the progress figures in the tests.
     */
    static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'}],"
            + "'courses':[{'CourseId':'101','CourseName':'安全生产法解读','CourseType':'Mp4','OnlineUrl':'http://media.example/101.mp4','Duration':600},"
            + "{'CourseId':'102','CourseName':'公文写作规范','CourseType':'Office','OnlineUrl':'http://media.example/102.pdf'},"
            + "{'CourseId':'103','CourseName':'廉政教育','CourseType':'H5','OnlineUrl':'http://media.example/103/index.html','Duration':300},"
            + "{'CourseId':'200','CourseName':'党史系列','CourseType':'NativeRichCourse','ChannelId':'7'},"
            + "{'CourseId':'201','CourseName':'第一讲','CourseType':'Mp4','OnlineUrl':'http://media.example/201.mp4','ChannelId':'7'},"
            + "{'CourseId':'202','CourseName':'第二讲','CourseType':'Mp4','OnlineUrl':'http://media.example/202.mp4','ChannelId':'7'},"
            + "{'CourseId':'203','CourseName':'第三讲','CourseType':'Mp4','OnlineUrl':'http://media.example/203.mp4','ChannelId':'7'}],"
            + "'timeNodes':[{'UserId':'u1','CourseId':'201','TimeNode':'001000','Progress':100},{'UserId':'u1','CourseId':'202','TimeNode':'000300','Progress':10}]}";

    /**
     * Sets the server session and the User singleton's id and name, so requests and local rows
     * carry u1 and 张三.
     */
    void login() throws Exception {
        startServer(DATA);
        loginAs("u1");
        User.getInstance().setUserId("u1");
        User.getInstance().setUsername("张三");
    }

    /**
     * One column of the locally saved row of a course, or null when there is none.
     */
    static String saved(Context context, String table, String column, String courseId) {
        // The table and column names are joined into the SQL text; only courseId is a bound
        // argument.
        Cursor cursor = new VideoDbHelper(context).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM " + table + " WHERE courseId = ?", new String[]{courseId});
        try {
            // Reads only the first matching row; no row gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    String stored(String table, String courseId, String column) {
        JsonObject row = server.store.find(table, "CourseId", courseId);
        // A missing course gives null. The value is read as a string whatever its JSON type, so a
        // numeric Progress of 15 comes back as "15".
        return row == null ? null : row.get(column).getAsString();
    }
}
