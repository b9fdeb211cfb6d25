// Stand-in for the maker's quiz server: answers the app's requests from a local data file.
package quizserver;

/*
 * The app reaches this server as an HTTP proxy (http.proxyHost/http.proxyPort = 127.0.0.1:port), so
 * requests carry an absolute URI; only its path matters.
 *   POST <anything>.php  x-www-form-urlencoded UTF-8 form, dispatched on field "command"; answer
 *                        {"result":[rows]} or {"result":"norow"} (nothing matched, unknown command).
 *   GET  .../ssg/<path>  the file <dir of data file>/files/<path> (404 when missing).
 *
 * Data file (read on start): a UTF-8 JSON object; each key a table, each table an array of rows, all
 * values strings (ids numeric strings). Rows are returned as stored, selection keys included.
 *   table       row fields                                         command: rows selected
 *   upgrade     DOCUMENT_ID, VERSIONCODE, ACTION, VERSIONNAME      get_upgrade: DOCUMENT_ID == document_id
 *   categories  ID, NAME, TRANS_ADS, HOME_ADS, NATIVE_ADS,
 *               KYULIST:[{ID, NAME, SUBNAME}]                      nhsk_nhskkyucatagory: all
 *   jlpt        NKYU, ID, NAME, SUBNAME                            nhsk_get_jlpt: NKYU == nkyu
 *   rensyu      NKYU, BUNRUI, DETAIL:[{ID, NAME, SUBNAME}]         nhsk_get_rensyu: NKYU == nkyu
 *   mondai      NKYULIST, BUNRUI, then what JsonManager reads:     nhsk_mondai_by_nkyulist:
 *               MONDAINAME, CODE, HOST, CYUKI, KAITOUWAKE,           NKYULIST == nkyulist
 *               DURATION, DETAIL:[question]                          && BUNRUI == bunrui
 *   kanji       ID, KANJI, IMAGE, VN, REI                          nhsk_get_kanji: start_id <= ID <= end_id
 *   question (bunrui 1, 2): MONDAI, KOTAE, KAITOU, MONDAIWAKE, KOTAEWAKE, KOTAEWAKE_VN;
 *   question (bunrui 3): BANGOU, SYASIN, MONDAI, KOTAE, SCRIPT, MP3, DURATION, ANSWER, HONYAKU, HONYAKU_VN, KAITOU.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;
    private final File filesDir;

    private QuizServer(HttpServer server, JSONObject data, File filesDir) {
        this.server = server;
        this.data = data;
        this.filesDir = filesDir;
        this.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "quizserver"); t.setDaemon(true); return t; });
    }

    public static QuizServer start(int port, File dataFile) throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
        File filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        QuizServer quiz = new QuizServer(http, data, filesDir);
        http.createContext("/", quiz::handle);
        http.setExecutor(quiz.executor);
        http.start();
        return quiz;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.endsWith(".php")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", answer(parseForm(body)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int ssg = path.indexOf("/ssg/");
            File file = ssg < 0 || path.contains("..") ? null : new File(filesDir, path.substring(ssg + 5));
            if (method.equals("GET") && file != null && file.isFile()) {
                send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String answer(Map<String, String> f) {
        String command = f.getOrDefault("command", "");
        JSONArray rows;
        switch (command) {
            case "get_upgrade": rows = select("upgrade", r -> r.optString("DOCUMENT_ID").equals(f.get("document_id"))); break;
            case "nhsk_nhskkyucatagory": rows = select("categories", r -> true); break;
            case "nhsk_get_jlpt": rows = select("jlpt", r -> r.optString("NKYU").equals(f.get("nkyu"))); break;
            case "nhsk_get_rensyu": rows = select("rensyu", r -> r.optString("NKYU").equals(f.get("nkyu"))); break;
            case "nhsk_mondai_by_nkyulist":
                rows = select("mondai", r -> r.optString("NKYULIST").equals(f.get("nkyulist"))
                        && r.optString("BUNRUI").equals(f.get("bunrui")));
                break;
            case "nhsk_get_kanji": {
                Long start = number(f.get("start_id")), end = number(f.get("end_id"));
                rows = select("kanji", r -> { Long id = number(r.optString("ID"));
                    return start != null && end != null && id != null && start <= id && id <= end; });
                break;
            }
            default:
                System.err.println("QuizServer: unknown command '" + command + "'");
                rows = new JSONArray();
        }
        try {
            return new JSONObject().put("result", rows.length() == 0 ? "norow" : rows).toString();
        } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    private JSONArray select(String table, Predicate<JSONObject> match) {
        JSONArray all = data.optJSONArray(table), out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject row = all.optJSONObject(i);
            if (row != null && match.test(row)) out.put(row);
        }
        return out;
    }

    private static Long number(String s) {
        try { return Long.valueOf(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
