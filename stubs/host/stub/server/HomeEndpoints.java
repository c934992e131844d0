// Stand-in for the app's server: the home module's endpoints (banners, categories, books, the training banner, history, comments, messages).
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.Endpoint.authed;

public class HomeEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/GetLink", req -> Reply.ok(req.store.toArray(
                where(req.store.rows("links"), "LinkType", req.param("LinkType")))));

        server.on("/api/mobile/selectCategoryByType", authed((req, user) -> {
            List<JsonObject> rows = where(req.store.rows("categories"), "Type", req.param("type"));
            return Reply.ok(req.store.toArray(Store.sorted(rows, req.param("sort"), req.param("order"))));
        }));

        server.on("/api/mobile/GetBookInfoList", req -> {
            List<JsonObject> rows = where(req.store.rows("books"), "BookTypeId", req.param("bookTypeId"));
            return list(req, containing(rows, "BookName", req.param("Keyword")));
        });

        server.on("/api/mobile/GetHistoryCourse", authed((req, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : Store.sorted(where(req.store.rows("studyRecords"), "UserId", id(user)), "ActiveDate", "desc")) {
                JsonObject course = req.store.find("courses", "CourseId", record.get("CourseId").getAsString());
                if (course != null) {
                    JsonObject item = course.deepCopy();
                    item.add("ActiveDate", record.get("ActiveDate"));
                    rows.add(item);
                }
            }
            return list(req, rows);
        }));

        server.on("/api/mobile/AddDiscuss", authed((req, user) -> {
            String content = req.param("Content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("评论内容不能为空");
            }
            JsonObject row = new JsonObject();
            int last = 0;
            for (JsonObject old : req.store.rows("discusses")) {
                last = Math.max(last, old.get("Id").getAsInt());
            }
            row.addProperty("Id", last + 1);
            row.addProperty("MainId", req.param("mainId"));
            row.addProperty("ParentId", req.param("ParentId"));
            row.addProperty("Content", content);
            row.add("UserName", user.get("Username"));
            row.addProperty("CreateDate", Store.now());
            req.store.insert("discusses", row);
            return Reply.of(1, "评论成功", null);
        }));

        server.on("/api/mobile/DiscussList", authed((req, user) -> {
            List<JsonObject> all = Store.sorted(req.store.rows("discusses"), "Id", req.param("Order") == null ? "desc" : req.param("Order"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : where(all, "ParentId", "0")) {
                JsonObject item = comment.deepCopy();
                item.add("List", req.store.toArray(where(all, "ParentId", comment.get("Id").getAsString())));
                rows.add(item);
            }
            return list(req, rows);
        }));

        server.on("/api/mobile/GetMessageCenter", authed((req, user) -> {
            return list(req, Store.sorted(containing(req.store.rows("messages"), "Title", req.param("Keyword")), "Createdate", "desc"));
        }));

        server.on("/api/mobile/GetNoticeInfoContent", req -> {
            JsonObject notice = req.store.find("messages", "Id", req.param("id"));
            return notice == null ? new Reply(404, "<html><body>公告不存在</body></html>")
                    : new Reply(200, "<html><body><h3>" + notice.get("Title").getAsString() + "</h3>"
                    + (notice.has("Content") ? notice.get("Content").getAsString() : "") + "</body></html>");
        });
    }

    static String id(JsonObject user) {
        return user.get("UserId").getAsString();
    }

    /**
     * The rows whose key equals the value; all rows when the value is absent or empty.
     */
    static List<JsonObject> where(List<JsonObject> rows, String key, String value) {
        if (value == null || value.isEmpty()) {
            return rows;
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.has(key) && value.equalsIgnoreCase(row.get(key).getAsString())) {
                result.add(row);
            }
        }
        return result;
    }

    static List<JsonObject> containing(List<JsonObject> rows, String key, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return rows;
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.has(key) && row.get(key).getAsString().contains(keyword)) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * One page of the rows as {"List": [...], "Count": total}.
     */
    static Reply list(Req req, List<JsonObject> rows) {
        JsonObject data = req.listPage(rows);
        data.addProperty("Count", rows.size());
        return Reply.ok(data);
    }
}
