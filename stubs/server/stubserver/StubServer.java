// The stand-in for the app's server (the real one is not available): a small HTTPS server on
// 127.0.0.1 that answers every <name>.php the app calls, from the state in Db, in the shape each
// caller parses. Tests and Launch start it in-process; it points the app's setting Utils.BASE_URL at
// itself. Each area of the app registers its endpoints from its own class.
package stubserver;

import com.privaza.teer_app.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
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
    /** Endpoints that answer 500 until the next reset, as a server in trouble would. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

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
        ServerSocket socket = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        Utils.BASE_URL = "https://127.0.0.1:" + socket.getLocalPort() + "/";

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
        failing.clear();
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

    /**
     * Answers one GET or form POST on one connection, then closes it; a POST's form fields join the
     * query's. The request target is taken as it comes: the app sends some values raw (BuyCoin's
     * addPoints.php d is JSON with quotes and braces).
     */
    private void serve(Socket client) {
        try (Socket connection = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            int length = 0;
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            char[] form = new char[length];
            for (int read = 0; read < length; ) {
                read += in.read(form, read, length - read);
            }
            String target = requestLine.substring(requestLine.indexOf(' ') + 2, requestLine.lastIndexOf(" HTTP/"));
            int mark = target.indexOf('?');
            String name = mark < 0 ? target : target.substring(0, mark);
            String query = mark < 0 ? null : target.substring(mark + 1);
            int status;
            String body;
            synchronized (this) {
                calls.add(target);
                Endpoint endpoint = failing.contains(name) ? ignored -> {
                    throw new IllegalStateException(name + " set to fail");
                } : endpoints.get(name);
                try {
                    Map<String, String> q = params(query);
                    q.putAll(params(length == 0 ? null : new String(form)));
                    body = endpoint == null ? "" : endpoint.answer(q);
                    status = endpoint == null ? 404 : 200;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    body = String.valueOf(e);
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = connection.getOutputStream();
            out.write(("HTTP/1.1 " + status + " \r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent no request
        }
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
