/*
 * Stand-in for the app's HTTP API server, written for the tests and the README's start command.
 * Every answer is computed from the data file api-data.json on the class path.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubApiServer {
    static final int PAGE_SIZE = 4;
    private static HttpServer server;
    private static volatile String base;
    private static JsonObject data;
    private static byte[] png;
    private static final List<String> paths = new ArrayList<>();
    private static final List<Map<String, String>> headers = new ArrayList<>();

    public static synchronized String start() {
        if (server == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                data = JsonParser.parseReader(new InputStreamReader(
                        StubApiServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setExecutor(Executors.newFixedThreadPool(4));
                server.createContext("/", StubApiServer::handle);
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return base;
    }

    public static synchronized Map<String, String> lastHeaders(String pathPrefix) {
        for (int i = paths.size() - 1; i >= 0; i--) {
            if (paths.get(i).startsWith(pathPrefix)) {
                return headers.get(i);
            }
        }
        return null;
    }

    private static synchronized void record(HttpExchange ex) {
        Map<String, String> h = new HashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            h.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        paths.add(ex.getRequestURI().toString());
        headers.add(h);
    }

    private static void handle(HttpExchange ex) {
        try {
            record(ex);
            String p = ex.getRequestURI().getPath(), type = "application/json";
            String n = p.substring(p.lastIndexOf('/') + 1).replace(".m3u8", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject c = find("channels", q.get("channelId"));
            JsonArray out = new JsonArray();
            Object body = out;
            if (p.equals("/mobitv/channels")) {
                for (JsonElement ch : data.getAsJsonArray("channels")) {
                    JsonObject o = pick(ch.getAsJsonObject(), "id", "name", "thumbnail", "group");
                    o.add("streams", links(ch.getAsJsonObject()));
                    out.add(o);
                }
            } else if (p.equals("/mobitv/channel-schedules-page") && c != null) {
                StringBuilder sb = new StringBuilder("<html><body><h3>")
                        .append(esc(c.get("name").getAsString())).append("</h3><ul>");
                for (JsonElement s : c.getAsJsonArray("schedule")) {
                    JsonObject o = s.getAsJsonObject();
                    sb.append("<li>").append(esc(o.get("time").getAsString() + " " + o.get("title").getAsString()))
                            .append("</li>");
                }
                type = "text/html";
                body = sb.append("</ul></body></html>");
            } else if (p.equals("/football/highlight")) {
                int page = q.getOrDefault("page", "1").matches("\\d+") ? Integer.parseInt(q.get("page")) : 1;
                JsonArray all = data.getAsJsonArray("highlights");
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
                    out.add(pick(all.get(i).getAsJsonObject(), "id", "title", "date", "thumbnail", "isHot"));
                }
            } else if (p.equals("/football/highlight/" + n)) {
                body = detail(find("highlights", n), true, "id", "title", "desc");
            } else if (p.equals("/football/highlight-detail")) {
                body = detail(find("highlights", q.get("id")), false, "id", "title", "desc");
            } else if (p.equals("/football/upcoming-detail")) {
                body = detail(find("matches", q.get("id")), false, "id", "homeTeamName", "awayTeamName");
            } else if (p.equals("/football/news/get-categories")) {
                for (String k : data.getAsJsonObject("news").keySet()) {
                    out.add(k);
                }
            } else if (p.equals("/football/news/get-news")) {
                JsonElement items = data.getAsJsonObject("news").get(q.getOrDefault("category", ""));
                body = items == null ? out : abs(items);
            } else if (p.equals("/live/" + n) && data.getAsJsonObject("livePages").has(n)) {
                JsonElement urls = abs(data.getAsJsonObject("livePages").get(n));
                StringBuilder sb = new StringBuilder("<html><body><video controls>");
                for (JsonElement u : urls.getAsJsonArray()) {
                    sb.append("<source src=\"").append(u.getAsString()).append("\" type=\"application/x-mpegURL\">");
                }
                type = "text/html";
                body = sb + "</video><script>var sources = " + urls + ";</script></body></html>";
            } else if (p.equals("/hls/" + n + ".m3u8")
                    && data.getAsJsonArray("playlists").contains(new JsonPrimitive(n))) {
                type = "application/vnd.apple.mpegurl";
                body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\n" + n
                        + "-0.ts\n#EXTINF:6.0,\n" + n + "-1.ts\n";
            } else if (p.startsWith("/images/") && p.endsWith(".png")) {
                type = "image/png";
                body = image();
            } else {
                body = null;
            }
            int code = body == null ? 404 : 200;
            if (body == null) {
                type = "text/plain";
                body = "not found";
            }
            byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type + (body instanceof byte[] ? "" : "; charset=utf-8"));
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private static JsonObject detail(JsonObject src, boolean nullable, String... keys) {
        if (src == null) {
            return null;
        }
        JsonObject o = pick(src, keys);
        JsonElement c = src.get("content");
        o.add("content", c != null && !c.isJsonNull() ? c : nullable ? JsonNull.INSTANCE : new JsonPrimitive(""));
        o.add("playLinks", links(src));
        return o;
    }

    private static JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, abs(src.get(k)));
            }
        }
        return o;
    }

    /** The "streams" or "playLinks" of an item, as {link, title, type, referer} objects. */
    private static JsonArray links(JsonObject src) {
        JsonArray out = new JsonArray();
        JsonElement list = src.has("streams") ? src.get("streams") : src.get("playLinks");
        if (list != null) {
            for (JsonElement l : list.getAsJsonArray()) {
                JsonObject o = pick(l.getAsJsonObject(), "link", "title", "type", "referer");
                o.add("referer", o.has("referer") ? o.get("referer") : JsonNull.INSTANCE);
                out.add(o);
            }
        }
        return out;
    }

    /** Deep copy in which every string starting with "/" becomes an absolute URL on this server. */
    private static JsonElement abs(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(abs(x)));
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), abs(x.getValue())));
            return o;
        }
        return e;
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = part.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return q;
    }

    private static synchronized byte[] image() throws Exception {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new java.awt.Color(0x2E7D32));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
