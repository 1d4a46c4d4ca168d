/**
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on a free port of 127.0.0.1 that answers the app's Retrofit requests from in-memory
 * state ({@link State}). This class is the core: the server, the routing table, the answer envelope and its
 * encryption. The endpoints live in one routes class per area, registered below.
 *
 * <p>Protocol, as the app's network layer (app.net3) speaks it: every request is a POST to an opaque path with
 * a JSON body (one of the app's request classes, app.request.*); the token of the signed-in user comes in the
 * Authorization header. Every known path answers HTTP 200 with the envelope app.model2.ApiResponse,
 * {"code":..,"message":..,"data":..}, as JSON encrypted with the app's AES key (app.account2.AesUtil and
 * KeyParts, which HttpUtil.HeaderInterceptor uses to decrypt). Code {@link #OK} is success; the other codes are
 * the ones the app's callbacks check. A path that no area serves answers HTTP 404, a body that isn't the
 * expected JSON HTTP 400: the app's ApiCallback reports both as errors. Files an area hands to
 * {@link #serveFile} (the gift icons and animations, the pay channels' placeholder icons made by
 * {@link #servePlaceholderIcon}) are served by GET at their own path.
 *
 * <p>How to add a route: in your area's routes class (AccountRoutes, DiscoveryRoutes, ProfileRoutes,
 * RelationRoutes, ChatRoutes, CallRoutes, PayRoutes, SettingsRoutes, AnalyticsRoutes), add to its register method one line per
 * endpoint,
 * <pre>
 *     Backend.route("/copied/opaque/path==", "fetchSomething", call -&gt; ...);
 * </pre>
 * with the path copied exactly as the service interface's annotation writes it (never decoded, never replaced
 * by plain text) and named after the service method. The handler works on {@link Backend#state()}: it reads
 * the request with {@code call.body(SomeRequest.class)} (the app's own request class, so the JSON keys stay
 * the app's), the signed-in user with {@code call.user()}, and returns the envelope's data (an object of the
 * app's model class, or null for none), or throws {@code new Backend.Failure(code, message)} for an error
 * envelope. State an area needs beyond users lives in a class of its own, reached with
 * {@code Backend.state().area(MyAreaState.class)}. Error codes only one area uses are constants of that area's
 * routes class. Nothing else needs editing.
 *
 * <p>Start: {@link #start()} (tests, in a {@code @BeforeClass}, before any app network class loads; the start
 * command likewise) starts the server once and points the app at it by setting the system property
 * app.config3.ApiConfig#BASE_URL_PROPERTY; {@link #main} runs it alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import app.account2.AesUtil;
import app.account2.KeyParts;
import app.config3.ApiConfig;

public final class Backend {

    /** Success. */
    public static final int OK = 0;
    /** The token is missing or no longer valid: the app's ApiCallback logs the user out. */
    public static final int TOKEN_INVALID = 1;
    /** Wrong account or password, or a sign-in token that is refused (ChangePasswordActivity checks 8). */
    public static final int CREDENTIALS_REJECTED = 8;
    /** This device already registered an account (RegistrationActivity checks 81). */
    public static final int DEVICE_USED = 81;

    /** Serves one endpoint: returns the envelope's data, or throws a Failure for an error envelope. */
    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** An error envelope: the code the app's callbacks check, and a message. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Handler> routes = new HashMap<>();
    /** Files served by GET at their path (gift icons and animations). */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final State state = new State();
    private static HttpServer server;
    private static String baseUrl;

    static {
        AccountRoutes.register();
        DiscoveryRoutes.register();
        ProfileRoutes.register();
        RelationRoutes.register();
        ChatRoutes.register();
        CallRoutes.register();
        PayRoutes.register();
        SettingsRoutes.register();
        AnalyticsRoutes.register();
    }

    private Backend() {
    }

    /** Serves path (copied as the service interface writes it) with handler; name is the service method's. */
    public static void route(String path, String name, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path served twice: " + name);
        }
    }

    /** The state the handlers work on; tests read and prepare it here. */
    public static State state() {
        return state;
    }

    /**
     * Starts the server once (later calls return the same URL) and points the app's base URL at it.
     * Returns the base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", Backend::serve);
            // One thread: handlers never run at the same time, so the state needs no locking.
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Serves content by GET at path (e.g. "/files/gift/rose.png"); returns its URL, starting the server if need be. */
    public static String serveFile(String path, byte[] content) {
        files.put(path, content);
        return start() + path;
    }

    /** Serves a 48x48 PNG filled with that colour at path (a placeholder icon); returns its URL. */
    public static String servePlaceholderIcon(String path, int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, 0xFF000000 | rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return serveFile(path, png.toByteArray());
    }

    /** Runs the stand-in alone until stopped; prints its base URL (for the app's ApiConfig setting). */
    public static void main(String[] args) {
        System.out.println(start());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Handler handler = routes.get(path);
            byte[] file = files.get(path);
            if (file != null && "GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, file);
                return;
            }
            if (handler == null) {
                send(exchange, 404, ("no route for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, new byte[0]);
                return;
            }
            Call call = new Call(exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
            JsonObject envelope = new JsonObject();
            try {
                Object data = handler.handle(call);
                envelope.addProperty("code", OK);
                envelope.addProperty("message", "success");
                if (data != null) {
                    envelope.add("data", GSON.toJsonTree(data));
                }
            } catch (Failure failure) {
                envelope.addProperty("code", failure.code);
                envelope.addProperty("message", failure.getMessage());
            }
            byte[] json = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, AesUtil.encrypt(json, KeyParts.buildKey()));
        } catch (Call.BadRequest e) {
            send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
