package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server (appserver.example and videos.example), which can't be had here.
 * The app reaches it on port 80 through the JVM's hosts file setting (jdk.net.hosts.file=hosts,
 * beside it), so its URLs stay as they are. It serves the videos and apps of data.tsv beside it, placeholder.png for
 * every image, and keeps each device's latest registration.
 * Run on its own: java stubs/server/appserver/AppServer.java [port]
 */
public class AppServer {

    static final int PAGE_SIZE = 6;
    static final Path DATA = Paths.get("stubs/server/appserver/data.tsv");

    private final HttpServer server;
    private final List<String[]> videos = new ArrayList<>(), apps = new ArrayList<>();
    private final byte[] image;
    /** Each device's latest registration: "package/deviceID" to the params it sent. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    public AppServer(int port) throws IOException {
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            (row[0].equals("video") ? videos : apps).add(row);
        }
        image = Files.readAllBytes(DATA.resolveSibling("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", image);
        } else if (path.endsWith("/videos/api.php")) {
            send(exchange, videoPage(params.get("id"), Integer.parseInt(params.getOrDefault("p", "0"))));
        } else if (path.endsWith("/all/app.php")) {
            send(exchange, accountApps(params.get("tag"), params.get("pid")));
        } else if (path.endsWith("/ads/user.php")) {
            devices.put(params.get("package") + "/" + params.get("deviceID"), params);
            send(exchange, "{\"status\":\"200\"}");
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Page p of a category; "next" is p+1 while later pages have entries, "" on the last page. */
    private String videoPage(String category, int page) {
        List<String> entries = new ArrayList<>();
        int index = 0;
        for (String[] v : videos) {
            if (v[1].equals(category) && index++ / PAGE_SIZE == page) {
                entries.add(object("id", v[2], "title", v[3], "description", v[4], "thumbnil", v[5], "vID", v[6]));
            }
        }
        String next = index > (page + 1) * PAGE_SIZE ? String.valueOf(page + 1) : "";
        return "{\"data\":[" + String.join(",", entries) + "],\"next\":" + quote(next) + "}";
    }

    /** The account's apps other than the asking one; "data" is "null" when there are none. */
    private String accountApps(String account, String askingPackage) {
        List<String> entries = new ArrayList<>();
        for (String[] a : apps) {
            if (a[1].equals(account) && !a[4].equals(askingPackage)) {
                entries.add(object("id", a[2], "name", a[3], "package_name", a[4], "link", a[5], "image", a[6], "live", a[7]));
            }
        }
        return "{\"status\":\"200\",\"data\":" + (entries.isEmpty() ? "\"null\"" : "[" + String.join(",", entries) + "]") + "}";
    }

    private static String object(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new AppServer(port);
        System.out.println("App server on 127.0.0.1:" + port);
    }
}
