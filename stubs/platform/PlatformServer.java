package platform;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's platform server, which can't be had here. It answers the paths that the
 * app's requests use (their json in the query "json=") with JSON worked out from the request, serves
 * any other path as a static file from a folder (the CDN's {aid}/{aid}.txt), and prints each request.
 * Start: java platform.PlatformServer PORT [FOLDER]; tests start it in-process.
 */
public class PlatformServer {

    /** The paths served, in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());

    /** The json of the last request on each path. */
    public final Map<String, JsonObject> lastRequest = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final File folder;
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderCount = new AtomicInteger();

    public PlatformServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "."));
        System.out.println("platform stand-in on http://127.0.0.1:" + server.server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        JsonObject request = query != null && query.startsWith("json=")
                ? JsonParser.parseString(URLDecoder.decode(query.substring(5), "UTF-8")).getAsJsonObject()
                : new JsonObject();
        JsonObject answer = answer(path, request);
        File file = new File(folder, path);
        byte[] body = answer != null ? answer.toString().getBytes(StandardCharsets.UTF_8)
                : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        served.add(path);
        lastRequest.put(path, request);
        System.out.println("served " + path + " " + request + " -> " + (answer != null ? answer
                : body != null ? body.length + " bytes" : "404"));
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private JsonObject answer(String path, JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        switch (path) {
            case "reg/thirdLogin":
                String channel = text(request, "channel");
                String channelUid = text(request, "channelUid");
                if (channel.isEmpty() || channelUid.isEmpty()) {
                    answer.addProperty("code", 400);
                    answer.addProperty("message", "缺少渠道或渠道账号");
                } else {
                    String userid = channel + "_" + channelUid;
                    answer.addProperty("userid", userid);
                    answer.addProperty("sign", UUID.nameUUIDFromBytes(userid.getBytes(StandardCharsets.UTF_8))
                            .toString().replace("-", ""));
                }
                return answer;
            case "pay/createOrder":
                String orderId = "P" + System.currentTimeMillis() + orderCount.incrementAndGet();
                orders.add(orderId);
                answer.addProperty("platformOrderId", orderId);
                answer.addProperty("notify_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/notify");
                return answer;
            case "pay/verifyOrder":
                answer.addProperty("status", orders.contains(text(request, "platformOrderId")) ? 200 : 404);
                return answer;
            case "users/uplogin":
            case "event/track":
            case "pay/gpc":
            case "reg/bindMobile":
                return answer;
            default:
                return null;
        }
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }
}
