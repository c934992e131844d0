// Stand-in for the app's server: the course channels, topics, groups, play types and course lists.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Endpoint.authed;
import static stub.server.Store.str;

/**
 * Tables: "course_channels" (ChannelId, ParentId, ChannelName, ChannelCode), "courses" (CourseId,
 * CourseName, ChannelId or ChannelCode, TeacherName, CourseType, CreateDate, ...), "user_courses" (UserId,
 * CourseId: the courses a user has selected), "course_groups".
 */
public class CoursesEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/GetChannelInfoList", authed((req, user) -> {
            List<JsonObject> list = new ArrayList<>();
            Set<String> ids = subtree(req.store, codeOrId(req.store, req.param("ParentCode"), req.param("ParentId")));
            for (JsonObject channel : req.store.rows("course_channels")) {
                if (ids.contains(str(channel, "ChannelId"))) {
                    list.add(channel);
                }
            }
            return Reply.ok(req.listPage(list));
        }));
        server.on("/api/appcourseinfo/GetSpecialCourseChannelList", req -> {
            String parentId = codeOrId(req.store, req.param("ParentCode"), req.param("ParentId"));
            JsonArray result = new JsonArray();
            for (JsonObject channel : req.page(children(req.store, parentId))) {
                JsonObject row = new JsonObject();
                row.add("ChannelId", channel.get("ChannelId"));
                row.add("Name", channel.get("ChannelName"));
                result.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("CourseCategoryResult", result);
            return Reply.ok(data);
        });
        server.on("/api/mobile/GetCourseGroupInfoList", authed((req, user) ->
                Reply.ok(req.store.toArray(req.page(req.store.rows("course_groups"))))));
        server.on("/api/mobile/GetCoursePlayType", authed((req, user) -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject course : req.store.rows("courses")) {
                counts.merge(str(course, "CourseType"), 1, Integer::sum);
            }
            JsonArray types = new JsonArray();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                JsonObject type = new JsonObject();
                type.addProperty("PlayType", entry.getKey());
                type.addProperty("CourseCount", entry.getValue());
                types.add(type);
            }
            return Reply.ok(types);
        }));
        server.on("/api/mobile/GetCourseInfoList", authed(CoursesEndpoints::courseList));
    }

    /**
     * A series (ChannelBaseType 4) is answered by VideoEndpoints. ChannelCode matches the course's
     * own code or the channel with that code and the channels below it; ChannelId likewise.
     */
    private static Reply courseList(Req req, JsonObject user) {
        if ("4".equals(req.param("ChannelBaseType"))) {
            return VideoEndpoints.seriesList(req, user);
        }
        String code = given(req, "ChannelCode");
        String channelId = given(req, "ChannelId");
        Set<String> channels = code == null && channelId == null ? null : subtree(req.store, codeOrId(req.store, code, channelId));
        String keyword = given(req, "Keyword");
        String teacher = given(req, "TeacherName");
        String type = given(req, "Type");
        Set<String> selected = new HashSet<>();
        for (JsonObject row : req.store.rows("user_courses")) {
            if (str(row, "UserId").equals(str(user, "UserId"))) {
                selected.add(str(row, "CourseId"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : req.store.rows("courses")) {
            if ((channels == null || channels.contains(str(course, "ChannelId")) || code != null && code.equalsIgnoreCase(str(course, "ChannelCode")))
                    && (keyword == null || str(course, "CourseName").contains(keyword))
                    && (teacher == null || str(course, "TeacherName").contains(teacher))
                    && (type == null || type.equals(str(course, "CourseType")))) {
                JsonObject row = course.deepCopy();
                row.addProperty("SelectFlag", selected.contains(str(course, "CourseId")) ? "已选" : "未选");
                list.add(row);
            }
        }
        return Reply.ok(req.listPage(Store.sorted(list, given(req, "Sort"), req.param("Order"))));
    }

    private static String given(Req req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * The id of the channel with the given code (null when none has it), else the given id ("0"
     * when absent).
     */
    private static String codeOrId(Store store, String code, String id) {
        if (code != null && !code.isEmpty()) {
            JsonObject channel = store.find("course_channels", "ChannelCode", code);
            return channel == null ? null : str(channel, "ChannelId");
        }
        return id == null || id.isEmpty() ? "0" : id;
    }

    private static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject channel : store.rows("course_channels")) {
            if (str(channel, "ParentId").equals(parentId)) {
                list.add(channel);
            }
        }
        return list;
    }

    /**
     * The channel and all channels below it.
     */
    private static Set<String> subtree(Store store, String channelId) {
        Set<String> ids = new HashSet<>();
        List<String> todo = new ArrayList<>();
        todo.add(channelId);
        while (!todo.isEmpty()) {
            String id = todo.remove(0);
            if (ids.add(id)) {
                for (JsonObject child : children(store, id)) {
                    todo.add(str(child, "ChannelId"));
                }
            }
        }
        return ids;
    }
}
