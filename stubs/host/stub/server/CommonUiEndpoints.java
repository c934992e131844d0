// Stand-in for the app's server: logout and the live-class token of a webinar.
package stub.server;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stub.server.Endpoint.authed;

public class CommonUiEndpoints {

    public static void register(StubServer server) {
        // the common dialog signs out at one path, the me tab at the other
        Endpoint loginOut = authed((req, user) -> {
            req.store.revokeToken(req.token());
            return Reply.of(1, "退出成功", null);
        });
        server.on("/api/mobile/LoginOut", loginOut);
        server.on("/api/LoginOut", loginOut);
        // Webinars are rows of "webinars" with the keys of LiveInfo; Record true opens the replay.
        server.on("/api/AppLiveTelecast/getLiveTelecastUserToken", authed((req, user) -> {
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
            data.addProperty("Record", webinar.has("Record") && webinar.get("Record").getAsBoolean());
            return Reply.ok(data);
        }));
    }
}
