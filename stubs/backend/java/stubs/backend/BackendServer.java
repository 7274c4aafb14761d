// Stand-in for the app's backend (not available): a small HTTP server on the loopback that answers
// the /api/wuliao/... endpoints the app asks for (JokeDataManager, JokeCommentsDataManager,
// WuliaoDataManager, WuliaoNewDataManager, ShareUrlManager, VersionCheckManager) and serves the
// media files. Every answer is computed from the data file stubs/backend/data/backend-data.json
// and the files under stubs/backend/data/media. Errors and unknown ids answer HTTP 200 with a
// non-zero rescode.
//
// Start by hand:  java -cp <classes>:<fastjson jar> stubs.backend.BackendServer [port] [dataDir]
// (port 18089 by default, the app's backend_host). In tests: BackendServer.start(18089) ... stop().
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data file holds {@code pageSize}, {@code commentPageSize}, {@code hotMinDegree}, the
 * {@code version} answer and the {@code items}. Each item carries the fields of the app's
 * WuliaoItem (its {@code comment} count is computed) plus its {@code comments} list, which is only
 * given out through getComment. Media paths not starting with "http" are relative to the server
 * and answered as absolute URLs built from the request's Host header.
 *
 * <p>Feeds list items newest first, one page at a time; {@code time=T} keeps only items created
 * before T. Hot: items of all types with hotDegree at least hotMinDegree; recommended videos: the
 * hot videos.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18089;
    public static final String DEFAULT_DATA_DIR = "stubs/backend/data";
    static final String DATA_FILE = "backend-data.json";

    private final Path dataDir;
    private JSONObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reload();
    }

    /** Starts on the loopback with the data of stubs/backend/data (relative to the working dir). */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_DATA_DIR));
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer backend = new BackendServer(dataDir);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        System.out.println("Stand-in backend on " + backend.baseUrl() + " (data " + dataDir.toAbsolutePath() + ")");
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Request URIs (path and query) in the order they came in. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Reads the data file again, dropping changes made through this API. */
    public synchronized void reload() throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve(DATA_FILE)), StandardCharsets.UTF_8);
        data = JSON.parseObject(text, Feature.OrderedField);
    }

    /** The live data; change it inside {@code synchronized (backend)}. */
    public JSONObject data() {
        return data;
    }

    /** Adds an item (fields as in the data file; missing lists default to empty). */
    public synchronized void addItem(Map<String, Object> item) {
        data.getJSONArray("items").add(JSON.parseObject(JSON.toJSONString(item), Feature.OrderedField));
    }

    public synchronized void setVersionCode(int versionCode) {
        data.getJSONObject("version").put("versionCode", versionCode);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        start(port, dir);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(path + (query == null ? "" : "?" + query));
            System.out.println("[stub-backend] " + ex.getRequestMethod() + " " + ex.getRequestURI());
            Map<String, String> q = parseQuery(query);
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            JSONObject answer;
            synchronized (this) {
                answer = answer(path, q, base);
            }
            sendJson(ex, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, error(500, "server error: " + e));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> q, String base) {
        switch (path) {
            case "/api/wuliao/getHot":
                return feed(q, base, 0, true);
            case "/api/wuliao/getJoke":
                return feed(q, base, 1, false);
            case "/api/wuliao/getImage":
                return feed(q, base, 2, false);
            case "/api/wuliao/getVideo":
                return feed(q, base, 3, false);
            case "/api/wuliao/getRecVideos":
                return feed(q, base, 3, true);
            case "/api/wuliao/getComment":
                return comments(q, base);
            case "/api/wuliao/getItem":
                return item(q, base);
            case "/api/wuliao/getNewRemind":
                return newRemind(q);
            case "/api/wuliao/getShareUrl":
                return shareUrl(q, base);
            case "/api/wuliao/common/aver":
                return version(base);
            default:
                return error(404, "unknown path " + path);
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** type 0: all types; hotOnly: hotDegree >= hotMinDegree. */
    private JSONObject feed(Map<String, String> q, String base, int type, boolean hotOnly) {
        Long time = null;
        if (q.containsKey("time")) {
            time = parseLong(q.get("time"));
            if (time == null) {
                JSONObject err = error(1, "bad time");
                err.put("items", new JSONArray());
                return err;
            }
        }
        List<JSONObject> list = feedItems(type, hotOnly);
        List<Object> page = new ArrayList<Object>();
        long minTime = 0;
        for (JSONObject it : list) {
            if (page.size() >= data.getIntValue("pageSize")) {
                break;
            }
            if (time == null || it.getLongValue("createTime") < time) {
                page.add(outItem(it, base));
                minTime = it.getLongValue("createTime");
            }
        }
        JSONObject rs = ok();
        rs.put("minTime", minTime);
        rs.put("items", page);
        return rs;
    }

    /** Items of a type (0: all), newest first. */
    private List<JSONObject> feedItems(int type, boolean hotOnly) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray("items")) {
            JSONObject it = (JSONObject) o;
            if ((type == 0 || it.getIntValue("type") == type)
                    && (!hotOnly || it.getIntValue("hotDegree") >= data.getIntValue("hotMinDegree"))) {
                list.add(it);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject it) -> it.getLongValue("createTime")).reversed());
        return list;
    }

    private JSONObject comments(Map<String, String> q, String base) {
        JSONObject it = find(q);
        Long page = parseLong(q.get("page"));
        JSONObject rs;
        if (it == null || page == null || page < 1) {
            rs = error(it == null ? 2 : 1, it == null ? "unknown item" : "bad page");
            rs.put("niceComments", new JSONArray());
            rs.put("comments", new JSONArray());
            return rs;
        }
        int size = data.getIntValue("commentPageSize");
        List<Object> all = list(it, "comments");
        List<Object> pageList = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            pageList.add(absolute((JSONObject) all.get((int) i), base));
        }
        rs = ok();
        rs.put("niceComments", page == 1 ? outList(list(it, "niceComments"), base) : new JSONArray());
        rs.put("comments", pageList);
        return rs;
    }

    private JSONObject item(Map<String, String> q, String base) {
        JSONObject it = find(q);
        if (it == null) {
            return error(2, "unknown item");
        }
        JSONObject rs = ok();
        rs.put("item", outItem(it, base));
        return rs;
    }

    /** type: 0 hot, 1 joke, 2 picture, 3 video (the item types, 0 for the hot feed). */
    private JSONObject newRemind(Map<String, String> q) {
        Long maxTime = parseLong(q.get("maxTime"));
        Long type = parseLong(q.get("type"));
        if (maxTime == null || type == null || type < 0 || type > 3) {
            JSONObject err = error(1, "bad maxTime or type");
            err.put("hasNew", false);
            return err;
        }
        boolean hasNew = false;
        for (JSONObject it : feedItems(type.intValue(), type == 0)) {
            hasNew |= it.getLongValue("createTime") > maxTime;
        }
        JSONObject rs = ok();
        rs.put("hasNew", hasNew);
        return rs;
    }

    private JSONObject shareUrl(Map<String, String> q, String base) {
        JSONObject it = find(q);
        if (it == null) {
            return error(2, "unknown item");
        }
        JSONObject rs = ok();
        rs.put("url", base + "/share?id=" + it.getLongValue("id") + "&type=" + it.getIntValue("type")
                + "&from=" + (q.get("from") == null ? "" : q.get("from")));
        return rs;
    }

    private JSONObject version(String base) {
        JSONObject v = data.getJSONObject("version");
        JSONObject rs = ok();
        rs.put("versionCode", v.getIntValue("versionCode"));
        rs.put("currentVersion", v.getString("currentVersion"));
        rs.put("downloadUrl", abs(v.getString("downloadUrl"), base));
        rs.put("force", v.getBooleanValue("force"));
        rs.put("desc", v.getString("desc"));
        return rs;
    }

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        Path media = dataDir.resolve("media").normalize();
        Path file = media.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(media) || !Files.isRegularFile(file)) {
            sendJson(ex, error(404, "no media " + name));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, type, Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- helpers

    /** The item with the query's id and type, or null. */
    private JSONObject find(Map<String, String> q) {
        Long id = parseLong(q.get("id"));
        Long type = parseLong(q.get("type"));
        if (id == null || type == null) {
            return null;
        }
        JSONObject it = item(id);
        return it != null && it.getIntValue("type") == type ? it : null;
    }

    /** The data file's item with that id (as stored, with its comments), or null. */
    public synchronized JSONObject item(long id) {
        for (Object o : data.getJSONArray("items")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The item as the app's WuliaoItem sees it: without its comments, with the comment count. */
    private JSONObject outItem(JSONObject it, String base) {
        JSONObject out = new JSONObject(true);
        out.put("id", it.getLongValue("id"));
        out.put("type", it.getIntValue("type"));
        out.put("content", it.getString("content") == null ? "" : it.getString("content"));
        out.put("createTime", it.getLongValue("createTime"));
        out.put("hotDegree", it.getIntValue("hotDegree"));
        out.put("praise", it.getIntValue("praise"));
        out.put("comment", list(it, "comments").size() + list(it, "niceComments").size());
        out.put("images", outList(list(it, "images"), base));
        out.put("videos", outList(list(it, "videos"), base));
        out.put("niceComments", outList(list(it, "niceComments"), base));
        return out;
    }

    private JSONArray outList(List<Object> in, String base) {
        JSONArray out = new JSONArray();
        for (Object o : in) {
            out.add(absolute((JSONObject) o, base));
        }
        return out;
    }

    /** A copy with the url, thumbUrl and avatar fields made absolute. */
    private static JSONObject absolute(JSONObject o, String base) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String k = e.getKey();
            boolean isUrl = k.equals("url") || k.equals("thumbUrl") || k.equals("avatar");
            out.put(k, isUrl && e.getValue() instanceof String ? abs((String) e.getValue(), base) : e.getValue());
        }
        return out;
    }

    private static String abs(String url, String base) {
        return url == null || url.startsWith("http") ? url : base + "/" + url;
    }

    private static List<Object> list(JSONObject it, String key) {
        JSONArray a = it.getJSONArray(key);
        return a == null ? new ArrayList<Object>() : a;
    }

    private JSONObject ok() {
        JSONObject rs = new JSONObject(true);
        rs.put("rescode", 0);
        rs.put("ts", System.currentTimeMillis());
        return rs;
    }

    private JSONObject error(int rescode, String msg) {
        JSONObject rs = new JSONObject(true);
        rs.put("rescode", rescode);
        rs.put("ts", System.currentTimeMillis());
        rs.put("msg", msg);
        return rs;
    }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> q = new HashMap<String, String>();
        if (query != null) {
            for (String part : query.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, "application/json; charset=utf-8",
                JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
