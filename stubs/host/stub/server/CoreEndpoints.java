// Stand-in for the app's server: login, the one endpoint the foundation serves.
package stub.server;

import com.google.gson.JsonObject;

public class CoreEndpoints {

    public static void register(StubServer server) {
        server.on("/api/mobile/ValidateUser", req -> {
            JsonObject user = req.store.find("users", "Account", req.param("Account"));
            if (user == null || !user.get("Password").getAsString().equals(req.param("Password"))) {
                return Reply.of(0, "用户名或密码错误", null);
            }
            req.respondHeader("ASPXAUTH", req.store.issueToken(user.get("UserId").getAsString()));
            JsonObject data = user.deepCopy();
            data.remove("Password");
            return Reply.ok(data);
        });
    }
}
