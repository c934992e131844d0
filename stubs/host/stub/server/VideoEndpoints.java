// Stand-in for the app's server: the course players' endpoints (course detail, time nodes, study data, login status).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.Endpoint.authed;

public class VideoEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/GetCourseDetail", authed((req, user) -> {
            JsonObject course = req.store.find("courses", "CourseId", req.param("Id"));
            return course == null ? Reply.fail("课程不存在") : Reply.ok(course);
        }));
        server.on("/api/mobile/UploadTimeNode", authed(VideoEndpoints::uploadTimeNode));
        server.on("/api/mobile/SyncUserStudyData", authed(VideoEndpoints::syncUserStudyData));
        server.on("/api/mobile/CheckLoginStatus", authed((req, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("OnlineFlag", !user.has("Mac") || user.get("Mac").getAsString().equals(req.param("Mac")));
            return Reply.ok(data);
        }));
    }

    /**
     * Keeps one row per user and course in "timeNodes" (the latest last), with the furthest progress
     * against the course's Duration in seconds.
     */
    static Reply uploadTimeNode(Req req, JsonObject user) {
        String userId = user.get("UserId").getAsString();
        String courseId = req.param("CourseId");
        String timeNode = req.param("TimeNode");
        String[] token = Req.fromHex(req.param("jytoken")).split("&", -1);
        if (token.length != 7 || token[0].isEmpty() || !token[4].equals(userId) || !token[5].equals(courseId) || !token[6].equals(timeNode)) {
            return Reply.fail("jytoken 无效");
        }
        JsonObject course = req.store.find("courses", "CourseId", courseId);
        if (course == null || !timeNode.matches("\\d{6}")) {
            return Reply.fail("参数错误");
        }
        int seconds = seconds(timeNode.substring(0, 2) + ":" + timeNode.substring(2, 4) + ":" + timeNode.substring(4));
        int duration = course.has("Duration") ? seconds(course.get("Duration").getAsString()) : 0;
        int progress = duration > 0 ? Math.min(100, seconds * 100 / duration) : 0;
        List<JsonObject> rows = req.store.table("timeNodes");
        JsonObject row = new JsonObject();
        synchronized (rows) {
            for (JsonObject old : new ArrayList<>(rows)) {
                if (userId.equals(old.get("UserId").getAsString()) && courseId.equals(old.get("CourseId").getAsString())) {
                    progress = Math.max(progress, old.get("Progress").getAsInt());
                    rows.remove(old);
                }
            }
            row.addProperty("UserId", userId);
            row.addProperty("CourseId", courseId);
            row.addProperty("TimeNode", timeNode);
            row.addProperty("Progress", progress);
            rows.add(row);
        }
        studied(req.store, userId, courseId);
        JsonObject data = new JsonObject();
        data.addProperty("CurrentProgress", progress + "%");
        return Reply.ok(data);
    }

    /**
     * "12:30", "00:12:30" or "750" as seconds.
     */
    static int seconds(String text) {
        int seconds = 0;
        for (String part : text.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    /**
     * The user's play history (GetHistoryCourse): one "studyRecords" row per user and course, dated now.
     */
    private static void studied(Store store, String userId, String courseId) {
        List<JsonObject> records = store.table("studyRecords");
        JsonObject record = new JsonObject();
        record.addProperty("UserId", userId);
        record.addProperty("CourseId", courseId);
        record.addProperty("ActiveDate", Store.now());
        synchronized (records) {
            records.removeIf(old -> userId.equals(old.get("UserId").getAsString()) && courseId.equals(old.get("CourseId").getAsString()));
            records.add(record);
        }
    }

    /**
     * Body {"courseId":..,"Data":[{"NodeId","Time","Status"}]}: one "studyNodes" row per user, course
     * and node; a node once "C" (completed) stays so.
     */
    static Reply syncUserStudyData(Req req, JsonObject user) {
        JsonObject body = req.json.getAsJsonObject();
        String courseId = body.get("courseId").getAsString();
        List<JsonObject> rows = req.store.table("studyNodes");
        synchronized (rows) {
            for (JsonElement element : body.getAsJsonArray("Data")) {
                JsonObject node = element.getAsJsonObject();
                JsonObject row = null;
                for (JsonObject old : rows) {
                    if (old.get("UserId").equals(user.get("UserId")) && old.get("CourseId").getAsString().equals(courseId)
                            && old.get("NodeId").getAsString().equals(node.get("NodeId").getAsString())) {
                        row = old;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.add("UserId", user.get("UserId"));
                    row.addProperty("CourseId", courseId);
                    row.add("NodeId", node.get("NodeId"));
                    rows.add(row);
                }
                if (!row.has("Status") || !"C".equalsIgnoreCase(row.get("Status").getAsString())) {
                    row.add("Status", node.get("Status"));
                }
                row.add("Time", node.get("Time"));
            }
        }
        return Reply.ok(null);
    }

    /**
     * GetCourseInfoList with ChannelBaseType 4 (a series): the channel's courses (the series course
     * itself left out) and, as LastCourseId, the one the user reported a time node for last (0 when
     * none). Not registered here: CoursesEndpoints serves that path and hands this case over.
     */
    public static Reply seriesList(Req req, JsonObject user) {
        List<JsonObject> courses = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JsonObject course : req.store.rows("courses")) {
            if (course.has("ChannelId") && course.get("ChannelId").getAsString().equals(req.param("ChannelId"))
                    && !"NativeRichCourse".equals(course.get("CourseType").getAsString())) {
                courses.add(course);
                ids.add(course.get("CourseId").getAsString());
            }
        }
        int last = 0;
        for (JsonObject node : req.store.rows("timeNodes")) {
            if (node.get("UserId").equals(user.get("UserId")) && ids.contains(node.get("CourseId").getAsString())) {
                last = node.get("CourseId").getAsInt();
            }
        }
        JsonObject data = req.listPage(courses);
        data.addProperty("LastCourseId", last);
        return Reply.ok(data);
    }
}
