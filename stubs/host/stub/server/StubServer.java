// Stand-in for the app's server: the replacement server (JDK HttpServer + Gson) on loopback.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers every endpoint the app calls from one {@link Store}. Each module's endpoints live in a
 * class named {@code stub.server.<Module>Endpoints} with {@code static void register(StubServer)}.
 * Run alone: {@code StubServer <port> <data.json>}.
 */
public class StubServer {

    private static final String[] MODULES = {"Core", "Common", "CommonUi", "Home", "Courses", "Train", "Me", "Exam", "Video"};

    public final Store store;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        for (String module : MODULES) {
            try {
                Method register = Class.forName("stub.server." + module + "Endpoints").getMethod("register", StubServer.class);
                register.invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Serves a path such as "/api/mobile/ValidateUser"; matching ignores case and doubled slashes.
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                reply = new Reply(404, "no endpoint " + path);
            } else {
                reply = endpoint.handle(new Req(exchange, store, path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, String.valueOf(e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String normalize(String path) {
        String result = path.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
        return result.endsWith("/") && result.length() > 1 ? result.substring(0, result.length() - 1) : result;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Store.fromFile(args.length > 1 ? args[1] : "stubs/data.json"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("replacement server on " + server.url());
    }
}
