// The stand-in for the app's server (the real one is not available): a small HTTPS server on
// 127.0.0.1 that answers every <name>.php the app calls, from the state in Db, in the shape each
// caller parses. Tests and Launch start it in-process; it points the app's setting Utils.BASE_URL at
// itself. Each area of the app registers its endpoints from its own class.
package stubserver;

import com.privaza.teer_app.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Answers one call: the query's parameters in, the body out. */
    public interface Endpoint {
        String answer(Map<String, String> q);
    }

    private static StubServer running;

    public Db db;
    /** Every call received, as "name.php?query", oldest first. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;

    /** Starts the server once (later calls give the running one), with its state fresh from the seed. */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            running = new StubServer();
        }
        running.reset();
        return running;
    }

    private StubServer() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.createContext("/", this::handle);
        server.start();
        ServerSocket front = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        front(front, server.getAddress().getPort());
        Utils.BASE_URL = "https://127.0.0.1:" + front.getLocalPort() + "/";

        on("companySpl.php", q -> {
            Map<String, String> values = new java.util.LinkedHashMap<>();
            for (String key : db.special) {
                values.put(key, db.settings.get(key));
            }
            return Json.obj(values) + "\n";
        });
        on("company.php", q -> Json.obj(db.settings));
        on("findBalance.php", q -> {
            Map<String, String> user = db.user(q.get("a"));
            return user == null ? "{}" : Json.obj("Balance", user.get("Balance"), "WithdrawBalance", user.get("WithdrawBalance"));
        });
        on("PlaGame.php", q -> {
            List<Map<String, String>> games = new ArrayList<>();
            for (Map<String, String> game : db.table("games")) {
                Map<String, String> row = new java.util.LinkedHashMap<>(game);
                Map<String, String> result = todaysResult(game.get("Lottery_Id"));
                row.put("Result", result == null ? "wait" : result.get("value"));
                row.put("time", game.get("ResultTime"));
                row.put("active", isOpen(game) ? "1" : "0");
                games.add(row);
            }
            return Json.list(games);
        });

        Accounts.register(this);
        Home.register(this);
        Play.register(this);
        Coins.register(this);
        Results.register(this);
        Histories.register(this);
        Extras.register(this);
    }

    /** Forgets all state and loads the seed again. */
    public void reset() throws IOException {
        db = new Db("stubs/server/seed.json");
        calls.clear();
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Whether a game takes bids now: between its startt and endt, and no result posted today. */
    public boolean isOpen(Map<String, String> game) {
        LocalTime now = LocalTime.now();
        return !now.isBefore(LocalTime.parse(game.get("startt"))) && now.isBefore(LocalTime.parse(game.get("endt")))
                && todaysResult(game.get("Lottery_Id")) == null;
    }

    /** Today's row of table "results" (gameid, value) for a game, or null. */
    public Map<String, String> todaysResult(String gameid) {
        List<Map<String, String>> rows = db.rows("results", r -> r.get("gameid").equals(gameid) && r.get("add_date").startsWith(Db.today()));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        calls.add(name + (query == null ? "" : "?" + query));
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        String body;
        try {
            body = endpoint == null ? "" : endpoint.answer(params(query));
            status = endpoint == null ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The HTTPS front door: passes each connection on to the HTTP server, with every request line's
     * target made a valid URI first. The JDK's server refuses a target holding characters a lenient
     * server takes as they are (addPoints.php's d from BuyCoin: raw JSON, quotes and braces), so
     * those are percent-encoded; the query's values decode as sent.
     */
    private static void front(ServerSocket front, int port) {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-front");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    Socket back = new Socket("127.0.0.1", port);
                    pool.execute(() -> pipe(back, client, false));
                    pool.execute(() -> pipe(client, back, true));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void pipe(Socket from, Socket to, boolean requests) {
        try {
            InputStream in = new BufferedInputStream(from.getInputStream());
            OutputStream out = to.getOutputStream();
            if (!requests) {
                in.transferTo(out);
            }
            // Requests are GETs without a body: lines, of which the request lines are mended.
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = requests ? in.read() : -1; b >= 0; b = in.read()) {
                line.write(b);
                if (b == '\n') {
                    out.write(requestLine(line.toString(StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    line.reset();
                }
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static String requestLine(String line) {
        int start = line.indexOf(' ');
        int end = line.lastIndexOf(" HTTP/1.");
        if (start < 1 || end <= start || !line.substring(0, start).matches("[A-Z]+")) {
            return line;
        }
        StringBuilder target = new StringBuilder();
        for (char c : line.substring(start + 1, end).toCharArray()) {
            boolean legal = c < 128 && (Character.isLetterOrDigit(c) || "-._~:/?#[]@!$&'()*+,;=%".indexOf(c) >= 0);
            target.append(legal ? String.valueOf(c) : String.format("%%%02X", (int) c));
        }
        return line.substring(0, start + 1) + target + line.substring(end);
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
            }
        }
        return q;
    }
}
