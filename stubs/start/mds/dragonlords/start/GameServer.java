/*
 * Stand-in for the game server, for the start command and the tests: a small HTTP server on
 * 127.0.0.1 that answers the session request (AppConstant.SEED). See README.md, "Stand-ins".
 */
package mds.dragonlords.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mds.dragonlords.utils.AppConstant;

/**
 * Each player (uid) gets a session id on its first request, kept for later ones, and set as the
 * PHPSESSID cookie; the count before the first ':' is the number of session requests that the
 * player has made, the server's unread events. The reply is "count:uid:::sid".
 */
public class GameServer {
    private final HttpServer server;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + AppConstant.SEED, this::session);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void session(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String uid = query.get(AppConstant.UID);
        String body;
        int status = 200;
        if (uid == null || uid.isEmpty()) {
            status = 400;
            body = "{\"message\":\"uid is missing\"}";
        } else {
            String sid = sessions.computeIfAbsent(uid, key -> UUID.randomUUID().toString().replace("-", ""));
            body = unread.merge(uid, 1, Integer::sum) + ":" + uid + ":::" + sid;
            exchange.getResponseHeaders().add(AppConstant.SET_COOKIE, "PHPSESSID=" + sid + "; Path=/");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
