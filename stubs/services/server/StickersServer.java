/*
 * Stand-in for the stickers server behind RetrofitHttp (https://api.app.example/api/), which these
 * machines cannot reach. It answers GET {base}stickers with the stickers JSON, built at each request
 * from a catalog folder (frames/ and pictures/ image files, texts.txt with "textColor backgroundColor"
 * pairs), with links back to itself, and serves those image files under /files/.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the catalog over the JDK's built-in HttpServer: start binds and records the actual port,
 * which port, baseUrl and every image link in the stickers JSON then use, so start must run before
 * any of them, and stop ends serving with no delay.
 */
public class StickersServer {
    private final File catalog;
    private HttpServer server;
    private int port;

    public StickersServer(File catalog) {
        this.catalog = catalog;
    }

    /** Starts on the given port (0 picks a free one) on this machine's loopback address. */
    public StickersServer start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/api/stickers", this::stickers);
        server.createContext("/files/", this::file);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api/";
    }

    private void stickers(HttpExchange exchange) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("frames", links("frames"));
        data.put("pictures", links("pictures"));
        List<Map<String, String>> texts = new ArrayList<>();
        for (String line : Files.readAllLines(new File(catalog, "texts.txt").toPath())) {
            String[] colors = line.trim().split("\\s+");
            if (colors.length == 2) {
                Map<String, String> text = new LinkedHashMap<>();
                text.put("textColor", colors[0]);
                text.put("backgroundColor", colors[1]);
                texts.add(text);
            }
        }
        data.put("texts", texts);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private List<Map<String, String>> links(String folder) {
        String[] names = new File(catalog, folder).list();
        Arrays.sort(names);
        List<Map<String, String>> links = new ArrayList<>();
        for (String name : names) {
            Map<String, String> link = new LinkedHashMap<>();
            link.put("link", "http://127.0.0.1:" + port + "/files/" + folder + "/" + name);
            links.add(link);
        }
        return links;
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(catalog, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file.isFile() && file.getCanonicalPath().startsWith(catalog.getCanonicalPath())) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
