// Stand-in for the app's server: logout and the live-class token of a webinar.
package stub.server;

import com.google.gson.JsonObject;

import java.util.UUID;

public class CommonUiEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/LoginOut", req -> {
            if (req.user() == null) {
                return Reply.unauthorized();
            }
            req.store.revokeToken(req.token());
            return Reply.ok(null);
        });
        // Webinars are rows of "webinars" with the keys of LiveInfo; Status 4 is a replay.
        server.on("/api/AppLiveTelecast/getLiveTelecastUserToken", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonObject webinar = req.store.find("webinars", "Webinarid", req.param("webinarid"));
            if (webinar == null) {
                return Reply.fail("直播不存在");
            }
            String userId = user.get("UserId").getAsString();
            String webinarId = webinar.get("Webinarid").getAsString();
            JsonObject grant = null;
            for (JsonObject row : req.store.rows("liveTokens")) {
                if (userId.equals(row.get("UserId").getAsString()) && webinarId.equals(row.get("Webinarid").getAsString())) {
                    grant = row;
                }
            }
            if (grant == null) {
                grant = new JsonObject();
                grant.addProperty("UserId", userId);
                grant.addProperty("Webinarid", webinarId);
                grant.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
                req.store.insert("liveTokens", grant);
            }
            JsonObject data = new JsonObject();
            data.addProperty("Token", grant.get("Token").getAsString());
            data.addProperty("Name", user.get("Username").getAsString());
            data.addProperty("Record", webinar.has("Status") && webinar.get("Status").getAsInt() == 4);
            return Reply.ok(data);
        });
    }
}
