// Stand-in for the app's server: the me tab's profile, avatar upload, feedback and the user's courses.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stub.server.Endpoint.authed;

public class MeEndpoints {

    /**
     * Where the app shows a stored avatar from (the me module's AVATAR_HEAD).
     */
    static final String AVATAR_HEAD = "https://portal.example/Content/Upload/Image/User/";

    public static void register(StubServer server) {
        server.on("/api/mobile/GetUserInfo", authed((req, user) -> {
            JsonObject data = user.deepCopy();
            data.remove("Password");
            return Reply.ok(data);
        }));
        server.on("/api/appmfile/ToLead", authed((req, user) -> {
            String fileType = req.param("fileType");
            if (req.store.find("fileTypes", "FileType", fileType) == null) {
                return Reply.fail("不支持的文件类型：" + fileType);
            }
            byte[] bytes = req.files.get("fileToUpload");
            if (bytes == null || bytes.length == 0) {
                return Reply.fail("请选择要上传的文件");
            }
            String fileName = req.fileNames.get("fileToUpload");
            String name = user.get("UserId").getAsString() + "_" + (req.store.rows("files").size() + 1)
                    + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
            JsonObject file = new JsonObject();
            file.addProperty("Name", name);
            file.addProperty("FileType", fileType);
            file.addProperty("UserId", user.get("UserId").getAsString());
            file.addProperty("Content", Base64.getEncoder().encodeToString(bytes));
            req.store.insert("files", file);
            return Reply.ok(name);
        }));
        server.on("/api/mobile/SetUserPhoto", authed((req, user) -> {
            JsonObject file = req.store.find("files", "Name", req.param("PhotoUrl"));
            if (file == null || !file.get("UserId").equals(user.get("UserId"))) {
                return Reply.fail("头像文件不存在");
            }
            user.addProperty("UserPhoto", AVATAR_HEAD + file.get("Name").getAsString());
            return Reply.of(1, "头像修改成功", null);
        }));
        server.on("/api/mobile/UpdateUserInfo", authed((req, user) -> {
            for (String key : new String[]{"Mobile", "Email"}) {
                if (req.param(key) != null) {
                    user.addProperty(key, req.param(key));
                }
            }
            return Reply.of(1, "修改成功", null);
        }));
        server.on("/api/mobile/AddMessage", authed((req, user) -> {
            String content = req.param("Content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("反馈内容不能为空");
            }
            JsonObject message = new JsonObject();
            message.addProperty("UserId", user.get("UserId").getAsString());
            message.addProperty("Content", content);
            message.addProperty("CreateDate", Store.now());
            req.store.insert("feedbacks", message);
            return Reply.of(1, "提交成功，感谢您的反馈", null);
        }));
        server.on("/api/mobile/GetUserCourseInfoList", authed((req, user) -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject row : req.store.rows("user_courses")) {
                JsonObject course = req.store.find("courses", "CourseId", row.get("CourseId").getAsString());
                if (row.get("UserId").equals(user.get("UserId")) && course != null) {
                    course = course.deepCopy();
                    course.addProperty("SelectFlag", "已选");
                    courses.add(course);
                }
            }
            JsonObject data = req.listPage(courses);
            data.addProperty("Count", courses.size());
            return Reply.ok(data);
        }));
    }
}
