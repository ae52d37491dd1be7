/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on a loopback port
 * that keeps its data in memory, seeded from stubs/backend-data.json. It checks the teacher's
 * password, issues access and refresh tokens (an access token lives for the lifetime given at
 * start), answers the dashboard, classes and books, stores posted sessions under increasing ids,
 * deletes them, stores uploaded audio files and log texts. Paths are matched case-insensitively.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=com.zalranix.backend.BackendServer -Dbackend.port=8080
 *            [-Dbackend.tokenSeconds=3600]
 */
package com.zalranix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final String DATA_FILE = "stubs/backend-data.json";

    private final Gson mGson = new Gson();
    private final JsonObject mData;
    private final long mTokenLifetimeMillis;
    private final HttpServer mServer;

    /** Access token -> expiry time (ms); refresh token -> login. */
    private final Map<String, Long> mAccessTokens = new HashMap<>();
    private final Map<String, String> mRefreshTokens = new HashMap<>();
    private final Map<Integer, JsonObject> mSessions = new LinkedHashMap<>();
    private final Map<String, byte[]> mAudioFiles = new LinkedHashMap<>();
    private final List<JsonObject> mLogs = new ArrayList<>();
    private int mLastSessionId;
    private int mRefreshCount;

    public BackendServer(int port, long tokenLifetimeMillis) throws IOException {
        mData = parse(Files.readAllBytes(Paths.get(DATA_FILE))).getAsJsonObject();
        mTokenLifetimeMillis = tokenLifetimeMillis;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, error("server_error", String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.getInteger("backend.port", 8080),
                Long.getLong("backend.tokenSeconds", 3600) * 1000);
        System.out.println("Backend stand-in at " + server.getUrl());
    }

    /** This server's address, without a trailing "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized Map<Integer, JsonObject> getSessions() {
        return new LinkedHashMap<>(mSessions);
    }

    public synchronized Map<String, byte[]> getAudioFiles() {
        return new LinkedHashMap<>(mAudioFiles);
    }

    public synchronized List<JsonObject> getLogs() {
        return new ArrayList<>(mLogs);
    }

    /** How many refresh tokens have been exchanged for new tokens. */
    public synchronized int getRefreshCount() {
        return mRefreshCount;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        byte[] body = readAll(exchange.getRequestBody());

        if (path.equals("/token") && method.equals("POST")) {
            token(exchange, parseForm(new String(body, StandardCharsets.UTF_8)));
            return;
        }
        if (path.equals("/postfile/remotelogon.aspx") && method.equals("POST")) {
            mLogs.add(parse(body).getAsJsonObject());
            send(exchange, 200, null);
            return;
        }
        if (!path.startsWith("/api/")) {
            send(exchange, 404, error("not_found", path));
            return;
        }
        String token = bearerToken(exchange);
        Long expiry = token == null ? null : mAccessTokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            send(exchange, 401, error("unauthorized", "Authorization has been denied for this request."));
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        switch (method + " " + path) {
            case "POST /api/account/logout":
                mAccessTokens.remove(token);
                send(exchange, 200, null);
                break;
            case "GET /api/ra/dashboard":
                JsonObject dashboard = parse(mData.get("dashboard").toString().getBytes(StandardCharsets.UTF_8)).getAsJsonObject();
                dashboard.addProperty("cdnUrl", getUrl());
                send(exchange, 200, dashboard);
                break;
            case "GET /api/classes":
                send(exchange, 200, mData.get("classes"));
                break;
            case "GET /api/books":
                send(exchange, 200, mData.get("books"));
                break;
            case "POST /api/miscuesessions":
                if (contentType.startsWith("multipart/form-data")) {
                    uploadAudio(exchange, contentType, body);
                } else {
                    saveSession(exchange, parse(body).getAsJsonObject());
                }
                break;
            case "DELETE /api/miscuesessions":
                for (JsonElement id : parse(body)
                        .getAsJsonObject().getAsJsonArray("idsList")) {
                    mSessions.remove(id.getAsInt());
                }
                send(exchange, 200, null);
                break;
            default:
                send(exchange, 404, error("not_found", path));
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject teacher = mData.getAsJsonObject("teacher");
        String login;
        if ("password".equals(form.get("grant_type"))) {
            login = form.get("username");
            if (!teacher.get("login").getAsString().equals(login)
                    || !teacher.get("password").getAsString().equals(form.get("password"))) {
                send(exchange, 400, error("invalid_grant", "The user name or password is incorrect."));
                return;
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            login = mRefreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (login == null) {
                send(exchange, 400, error("invalid_grant", "The refresh token is not valid."));
                return;
            }
            mRefreshCount++;
        } else {
            send(exchange, 400, error("unsupported_grant_type", "The grant type is not supported."));
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        mAccessTokens.put(accessToken, System.currentTimeMillis() + mTokenLifetimeMillis);
        mRefreshTokens.put(refreshToken, login);

        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", mTokenLifetimeMillis / 1000);
        answer.addProperty("refresh_token", refreshToken);
        answer.addProperty("userName", login);
        answer.addProperty("as:client_id", form.get("client_id"));
        send(exchange, 200, answer);
    }

    /** A session with the id of a stored one replaces it; any other gets the next id. */
    private void saveSession(HttpExchange exchange, JsonObject session) throws IOException {
        int id = session.has("id") && !session.get("id").isJsonNull() ? session.get("id").getAsInt() : 0;
        if (!mSessions.containsKey(id)) {
            id = ++mLastSessionId;
        }
        session.addProperty("id", id);
        mSessions.put(id, session);
        send(exchange, 200, mGson.toJsonTree(id));
    }

    private void uploadAudio(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameStart = headers.indexOf("filename=\"");
            String fileName = nameStart < 0 ? "audio" : headers.substring(nameStart + 10, headers.indexOf('"', nameStart + 10));
            String storedName = UUID.randomUUID() + "-" + fileName;
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            mAudioFiles.put(storedName, content);

            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("content", content.length + " bytes stored");
            JsonArray names = new JsonArray();
            names.add(storedName);
            answer.add("name", names);
            send(exchange, 200, answer);
            return;
        }
        send(exchange, 400, error("invalid_request", "No file part."));
    }

    private static JsonElement parse(byte[] json) {
        return new JsonParser().parse(new String(json, StandardCharsets.UTF_8));
    }

    private static String bearerToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static JsonObject error(String error, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        return answer;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : mGson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
