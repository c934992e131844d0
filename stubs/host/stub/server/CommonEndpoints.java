// Stand-in for the app's server: groups, the group tree, meeting contacts, the webinar list and the can-watch check.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stub.server.Endpoint.authed;

public class CommonEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/GetGroupList", req -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : req.store.rows("groups")) {
                if (group.get("ParentId").getAsString().equals(req.param("ParentId"))) {
                    groups.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("GroupInfoList", req.store.toArray(groups));
            return Reply.ok(data);
        });
        server.on("/api/mobile/GetGroupTreeList", authed((req, user) -> {
            // every group below ParentId, at any depth
            List<JsonObject> all = req.store.rows("groups");
            Set<String> parents = new HashSet<>();
            parents.add(req.param("ParentId"));
            List<JsonObject> tree = new ArrayList<>();
            for (boolean added = true; added; ) {
                added = false;
                for (JsonObject group : all) {
                    if (!tree.contains(group) && parents.contains(group.get("ParentId").getAsString())) {
                        tree.add(group);
                        parents.add(group.get("GroupId").getAsString());
                        added = true;
                    }
                }
            }
            return Reply.ok(req.store.toArray(tree));
        }));
        server.on("/api/AppMeet/UserList", authed((req, me) -> {
            List<JsonObject> contacts = new ArrayList<>();
            for (JsonObject user : req.store.rows("users")) {
                JsonObject contact = new JsonObject();
                contact.add("UserId", user.get("UserId"));
                contact.add("Username", user.get("Username"));
                contacts.add(contact);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", contacts.size());
            data.add("rows", req.store.toArray(req.page(contacts)));
            return Reply.ok(data);
        }));
        server.on("/api/AppLiveTelecast/GetWebInarList", authed((req, user) -> {
            String status = req.param("status");
            List<JsonObject> webinars = new ArrayList<>();
            for (JsonObject webinar : req.store.rows("webinars")) {
                if (status == null || status.isEmpty() || webinar.get("Status").getAsString().equals(status)) {
                    webinars.add(webinar);
                }
            }
            JsonArray page = req.store.toArray(req.page(webinars));
            // the home screens read Data.List, the live source Data.code and Data.data.lists
            JsonObject lists = new JsonObject();
            lists.addProperty("total", webinars.size());
            lists.add("lists", page);
            JsonObject data = new JsonObject();
            data.add("List", page);
            data.addProperty("code", 200);
            data.add("data", lists);
            return Reply.ok(data);
        }));
        server.on("/api/AppLiveTelecast/CheckCanWatchByLiveId", authed((req, user) -> {
            JsonObject webinar = req.store.find("webinars", "Webinarid", req.param("liveid"));
            if (webinar == null) {
                return Reply.fail("直播不存在");
            }
            // a webinar without a Viewers list is open to everyone
            JsonArray viewers = webinar.has("Viewers") ? webinar.getAsJsonArray("Viewers") : null;
            boolean canWatch = viewers == null;
            if (viewers != null) {
                for (JsonElement viewer : viewers) {
                    canWatch |= viewer.getAsString().equals(req.param("userid"));
                }
            }
            return Reply.ok(canWatch ? 1 : 0);
        }));
    }
}
