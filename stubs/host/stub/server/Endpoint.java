// Stand-in for the app's server: one endpoint of the replacement server.
package stub.server;

import com.google.gson.JsonObject;

public interface Endpoint {

    Reply handle(Req req) throws Exception;

    /**
     * An endpoint for a logged-in user.
     */
    interface ForUser {
        Reply handle(Req req, JsonObject user) throws Exception;
    }

    /**
     * Answers 401 to a missing or unknown ASPXAUTH token, else hands on the token's user.
     */
    static Endpoint authed(ForUser endpoint) {
        return req -> {
            JsonObject user = req.user();
            return user == null ? Reply.unauthorized() : endpoint.handle(req, user);
        };
    }
}
