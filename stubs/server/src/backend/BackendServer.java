// Part of the backend replacement: a stand-in for the app's ASMX web services (not to be had).
// A plain HTTP server that answers POST /<Service>.asmx/<Method> by calling the public method
// <Method>(Request) of the class backend.<Service> (a Service), and serves /download/<file>.
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Pattern ENDPOINT = Pattern.compile("/(\\w+)\\.asmx/(\\w+)");
    private static final Pattern DOWNLOAD = Pattern.compile("/download/([\\w.-]+)");

    private final int port;
    private final Store store = new Store();
    private final Map<String, Service> services = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(int port) {
        this.port = port;
    }

    /** Starts a server with fresh state (seeded from the data files) and returns at once. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http = HttpServer.create(new InetSocketAddress(port), 0);
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    /** The address the app uses for this server, without the trailing slash. */
    public String baseUrl() {
        return "http://localhost:" + port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("backend replacement serving on " + port);
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher m = ENDPOINT.matcher(path);
            if (m.matches()) {
                byte[] body = readAll(exchange.getRequestBody());
                Request request = new Request(exchange.getRequestURI().getRawQuery(),
                        new String(body, StandardCharsets.UTF_8));
                String answer;
                synchronized (store) {
                    answer = call(m.group(1), m.group(2), request);
                }
                if (answer != null) {
                    send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                m = DOWNLOAD.matcher(path);
                InputStream in = m.matches() ? getClass().getClassLoader().getResourceAsStream("download/" + m.group(1)) : null;
                if (in != null) {
                    try (InputStream file = in) {
                        send(exchange, 200, "application/octet-stream", readAll(file));
                    }
                    return;
                }
            }
            System.err.println("backend: no endpoint " + exchange.getRequestMethod() + " " + path);
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The endpoint's answer as the body text, or null when there is no such endpoint. */
    private String call(String serviceName, String methodName, Request request) throws Exception {
        Service service = service(serviceName);
        if (service == null) {
            return null;
        }
        Method method;
        try {
            method = service.getClass().getMethod(methodName, Request.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
        if (!Service.class.isAssignableFrom(method.getDeclaringClass()) || method.getDeclaringClass() == Service.class) {
            return null;
        }
        Object result;
        try {
            result = method.invoke(service, request);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        if (result == null) {
            return "0";
        }
        if (result instanceof Boolean) {
            return (Boolean) result ? "1" : "0";
        }
        if (result instanceof JsonElement) {
            return Service.GSON.toJson((JsonElement) result);
        }
        return result.toString();
    }

    private Service service(String name) throws Exception {
        Service service = services.get(name);
        if (service == null) {
            Class<?> type;
            try {
                type = Class.forName("backend." + name);
            } catch (ClassNotFoundException e) {
                return null;
            }
            if (!Service.class.isAssignableFrom(type) || type == Service.class) {
                return null;
            }
            service = (Service) type.getConstructor(BackendServer.class).newInstance(this);
            services.put(name, service);
        }
        return service;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
