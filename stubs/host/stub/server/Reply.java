// Stand-in for the app's server: the {"Type":..,"Message":..,"Data":..} answer of the replacement server.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {

    private static final Gson gson = new Gson();

    final int status;
    final String body;

    Reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public static Reply of(int type, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("Type", type);
        json.addProperty("Message", message);
        if (data != null) {
            json.add("Data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        }
        return new Reply(200, json.toString());
    }

    public static Reply ok(Object data) {
        return of(1, "成功", data);
    }

    public static Reply fail(String message) {
        return of(0, message, null);
    }

    public static Reply unauthorized() {
        return of(401, "登录已失效，请重新登录", null);
    }

    /**
     * A body in another shape than the usual envelope.
     */
    public static Reply raw(JsonElement json) {
        return new Reply(200, json.toString());
    }
}
