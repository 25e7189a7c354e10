package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the hospital's servers (HomeApplications' apiServerUrl, apiBaseUrl and
 * wechatServiceUrl), which can't be reached from here. One HTTP server on loopback answers every
 * address the app calls, from its own in-memory state and the seed files under seed/; what the
 * app writes, it reads back. Each feature area registers its addresses in a Routes class.
 *
 * Start: {@code HospitalServer.main} (port as the first argument), or {@link #startOnce()} in
 * tests, which also sets the system property {@code hospital.server} that points the app here.
 */
public class HospitalServer {

    /** A feature area's addresses. */
    public interface Routes {
        void register(HospitalServer server);
    }

    /** Answers one request: a String or byte[] is sent as it is, anything else as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HospitalServer running;

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final List<Routes> areas = new ArrayList<>();
    private HttpServer http;
    private ServerSocket front;

    public HospitalServer() {
        areas.add(new Accounts());
        areas.add(new HomeRoutes());
        areas.add(new PriceRoutes());
        areas.add(new MedicationRoutes());
        areas.add(new ReportRoutes());
        areas.add(new PaymentRoutes());
        areas.add(new CenterRoutes());
        areas.add(new ConsultRoutes());
        areas.add(new AppointmentRoutes());
        areas.add(new InHospitalRoutes());
        areas.add(new AccountRoutes());
        for (Routes routes : areas) {
            routes.register(this);
        }
    }

    /** The area of the given class, for tests that look at or set the server's state. */
    public <T extends Routes> T area(Class<T> type) {
        for (Routes routes : areas) {
            if (type.isInstance(routes)) {
                return type.cast(routes);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Answers requests whose path equals {@code path} (slashes collapsed, no trailing slash). */
    public void route(String path, Handler handler) {
        exact.put(normalize(path), handler);
    }

    /** Answers requests whose path starts with {@code prefix}; the rest is Request.tail(). */
    public void prefix(String prefix, Handler handler) {
        prefixes.put(normalize(prefix), handler);
    }

    public static synchronized HospitalServer startOnce() {
        if (running == null) {
            running = new HospitalServer();
            running.start(0);
            System.setProperty("hospital.server", running.url());
        }
        return running;
    }

    public static HospitalServer running() {
        return running;
    }

    public void start(int port) {
        ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "hospital-server");
            thread.setDaemon(true);
            return thread;
        });
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(threads);
        http.start();
        threads.execute(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    threads.execute(() -> handOn(client, threads));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /**
     * The app asks for paths that begin with "//" (a base address ending in "/" plus "/path"),
     * which newer JDK 17 updates' HttpServer refuses before any handler runs. Each connection's
     * request line gets its leading slashes collapsed, then it goes on to that server, one request
     * a connection.
     */
    private void handOn(Socket client, ExecutorService threads) {
        try (client; Socket back = new Socket(http.getAddress().getAddress(), http.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
                line.write(b);
            }
            String requestLine = line.toString(StandardCharsets.ISO_8859_1).trim().replaceFirst("^(\\S+ )/+", "$1/");
            OutputStream out = back.getOutputStream();
            out.write((requestLine + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            threads.execute(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException e) {
                    // the connection is closed
                }
            });
            back.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            // the client went away
        }
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public static void main(String[] args) {
        HospitalServer server = new HospitalServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Hospital server stand-in at " + server.url());
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.startsWith("/") ? p : "/" + p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            Request request = new Request(exchange);
            Handler handler = exact.get(request.path());
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (request.path().startsWith(e.getKey() + "/")) {
                        request.tail = request.path().substring(e.getKey().length() + 1);
                        handler = e.getValue();
                        break;
                    }
                }
            }
            if (handler == null) {
                status = 404;
                answer = Json.fail("404", "no such address: " + request.path());
            } else {
                answer = handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Json.fail("500", String.valueOf(e));
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "application/octet-stream";
        } else if (answer instanceof Image) {
            body = ((Image) answer).bytes;
            type = "image/png";
        } else {
            String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
            body = text.getBytes(StandardCharsets.UTF_8);
            type = text.startsWith("<") ? "text/html;charset=utf-8" : "application/json;charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG answer. */
    public static class Image {
        final byte[] bytes;

        public Image(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /** Reads a seed file (JSON) from the class path. */
    public static JsonElement seed(String name) {
        try (InputStream in = HospitalServer.class.getResourceAsStream("/seed/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no seed file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: its path, and its parameters from the query and a form or multipart body. */
    public static class Request {
        private final String method;
        private final String path;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, byte[]> files = new LinkedHashMap<>();
        private final byte[] body;
        String tail = "";

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = normalize(exchange.getRequestURI().getRawPath());
            parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1));
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }

        public String method() {
            return method;
        }

        public String path() {
            return path;
        }

        /** What follows a prefix route's prefix. */
        public String tail() {
            return tail;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public Map<String, String> params() {
            return params;
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        public byte[] body() {
            return body;
        }
    }
}
