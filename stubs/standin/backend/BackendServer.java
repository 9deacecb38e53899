// Stand-in for the game's sign-in and platform servers, which are not rebuilt here: one small
// HTTP server on 127.0.0.1 that answers each path the SDK calls, computed from the request and
// from what it keeps in memory. The *Api classes beside it register the paths of each part.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {
    /** The port that the URL settings of this build name. */
    public static final int PORT = 18080;
    private static final String[] APIS = {"LoginApi", "PlatformApi", "ModuleApi", "PayApi", "WebApi", "ShareApi"};
    private static final String SHARED = "standin.backend.server";
    private static BackendServer running;

    public interface Handler {
        /** Answers one request; params holds the query and the form body together (a JSON body as "_body"). */
        String answer(Map<String, String> params) throws Exception;
    }

    private final HttpServer server;

    private BackendServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
    }

    /**
     * Starts the server once with the paths of every part (the *Api classes). A server
     * that another class loader of this JVM started (a test sandbox) is stopped first.
     */
    public static synchronized BackendServer start() throws Exception {
        if (running == null) {
            stopShared();
            BackendServer backend = new BackendServer();
            try {
                for (String api : APIS) {
                    Method register = Class.forName("standin.backend." + api).getDeclaredMethod("register", BackendServer.class);
                    register.setAccessible(true);
                    register.invoke(null, backend);
                }
            } catch (Exception e) {
                backend.server.stop(0);
                throw e;
            }
            backend.server.start();
            System.getProperties().put(SHARED, backend.server);
            running = backend;
        }
        return running;
    }

    public static synchronized void stop() {
        stopShared();
        running = null;
    }

    private static void stopShared() {
        Object shared = System.getProperties().remove(SHARED);
        if (shared instanceof HttpServer) {
            ((HttpServer) shared).stop(0);
        }
    }

    /** Answers requests to the path (below the root, e.g. "userAuth/login.shtml"). */
    public void handle(String path, final Handler handler) {
        server.createContext("/" + path.replaceFirst("^/", ""), exchange -> {
            byte[] body;
            int status = 200;
            try {
                Map<String, String> params = params(exchange);
                System.out.println("BACKEND " + exchange.getRequestURI().getPath() + " " + params);
                body = handler.answer(params).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        String body = buffer.toString(StandardCharsets.UTF_8);
        if (body.startsWith("{") || body.startsWith("[")) {
            params.put("_body", body);
        } else {
            parse(body, params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> params) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
