/*
 * Answers the game's table calls from memory on a loopback port, so records last only while it
 * runs and other machines can't reach it; ids for all tables come from one shared counter.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the game server: a table server on a loopback port, written from the calls of
 * cn.lorrolix.restful.service. It keeps its records in memory while it runs.
 * <ul>
 * <li>GET /records/{table}?filter=field,eq|neq,value&amp;order=field[,desc]&amp;page=n,size gives
 * {"records":[...]}; GET /records/{table}/{id} gives the record</li>
 * <li>POST /records/{table} takes a record and gives its new id, or an array and gives the ids</li>
 * <li>PUT /records/{table}/{id} sets the given fields, DELETE /records/{table}/{id} removes the record</li>
 * <li>GET /rank/{table}/{field DESC, field DESC, ...}/{id} gives the record's place in that order</li>
 * </ul>
 * Every request needs the X-API-Key header with the key it was started with.
 * <p>
 * Start: main([config.properties]) takes API_KEY and the port of URL_USER from the game's settings
 * (default assets/config.properties).
 */
public final class GameServer {

    private final HttpServer http;
    private final String apiKey;
    private final Map<String, TreeMap<Integer, JsonObject>> tables = new HashMap<>();
    private int nextId = 1;

    public GameServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (InputStreamReader in = new InputStreamReader(
                new FileInputStream(args.length > 0 ? args[0] : "assets/config.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        GameServer server = new GameServer(URI.create(settings.getProperty("URL_USER")).getPort(),
                settings.getProperty("API_KEY"));
        server.start();
        System.out.println("game server stand-in on 127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            if (apiKey == null || !apiKey.equals(ex.getRequestHeaders().getFirst("X-API-Key"))) {
                throw new Failure(401, "wrong api key");
            }
            String[] path = ex.getRequestURI().getPath().split("/");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                if (path.length == 5 && path[1].equals("rank") && ex.getRequestMethod().equals("GET")) {
                    reply = String.valueOf(rank(table(path[2]), path[3], id(path[4])));
                } else if (path.length >= 3 && path.length <= 4 && path[1].equals("records")) {
                    reply = records(ex.getRequestMethod(), table(path[2]), path.length == 4 ? id(path[3]) : null,
                            ex.getRequestURI().getRawQuery(), body);
                } else {
                    throw new Failure(404, "no such path");
                }
            }
        } catch (Failure f) {
            status = f.status;
            reply = "{\"code\":" + f.status + ",\"message\":\"" + f.getMessage() + "\"}";
        } catch (RuntimeException e) {
            // Bad JSON, non-numeric page values and similar input end here as a 400 reply.
            status = 400;
            reply = "{\"code\":400,\"message\":\"bad request\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String records(String method, TreeMap<Integer, JsonObject> table, Integer id, String query, String body) {
        if (id == null && method.equals("GET")) {
            return list(table, query).toString();
        }
        if (id == null && method.equals("POST")) {
            JsonElement json = JsonParser.parseString(body);
            if (!json.isJsonArray()) {
                return String.valueOf(insert(table, json.getAsJsonObject()));
            }
            JsonArray ids = new JsonArray();
            for (JsonElement e : json.getAsJsonArray()) {
                ids.add(insert(table, e.getAsJsonObject()));
            }
            return ids.toString();
        }
        JsonObject record = id == null ? null : table.get(id);
        if (record == null) {
            throw new Failure(id == null ? 405 : 404, id == null ? "method not allowed" : "record not found");
        }
        switch (method) {
            case "GET":
                return record.toString();
            case "PUT":
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (!e.getKey().equals("id")) {
                        record.add(e.getKey(), e.getValue());
                    }
                }
                return "1";
            case "DELETE":
                table.remove(id);
                return "1";
            default:
                throw new Failure(405, "method not allowed");
        }
    }

    private int insert(TreeMap<Integer, JsonObject> table, JsonObject record) {
        JsonElement given = record.get("id");
        // A given id is kept and the counter moves past it, e.g. id 10 makes the next new id 11; a
        // given id already in the table replaces that record.
        int id = given == null || given.isJsonNull() ? nextId : given.getAsInt();
        nextId = Math.max(nextId, id + 1);
        record.addProperty("id", id);
        table.put(id, record);
        return id;
    }

    private JsonObject list(TreeMap<Integer, JsonObject> table, String query) {
        List<String[]> filters = new ArrayList<>();
        Comparator<JsonObject> order = (a, b) -> 0;
        int page = 1;
        int size = Integer.MAX_VALUE;
        for (String param : query == null ? new String[0] : query.split("&")) {
            int eq = param.indexOf('=');
            String name = param.substring(0, eq);
            String[] value = URLDecoder.decode(param.substring(eq + 1), StandardCharsets.UTF_8).split(",", 3);
            if (name.equals("filter")) {
                filters.add(value);
            } else if (name.equals("order")) {
                order = order.thenComparing(by(value[0], value.length > 1 && value[1].equalsIgnoreCase("desc")));
            } else if (name.equals("page")) {
                page = Integer.parseInt(value[0]);
                // A page with no size takes 20 records, so page=3 skips the first 40.
                size = value.length > 1 ? Integer.parseInt(value[1]) : 20;
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : table.values()) {
            boolean match = true;
            for (String[] f : filters) {
                JsonElement v = record.get(f[0]);
                boolean equal = v != null && !v.isJsonNull() && v.getAsString().equals(f[2]);
                // Only eq and neq are understood; any other operator leaves every record out, and
                // a filter without a value fails the request with 400.
                match &= f[1].equals("eq") ? equal : f[1].equals("neq") && !equal;
            }
            if (match) {
                found.add(record);
            }
        }
        found.sort(order);
        JsonArray records = new JsonArray();
        for (int i = (int) Math.min(found.size(), (long) (page - 1) * size); i < found.size() && records.size() < size; i++) {
            records.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("records", records);
        return reply;
    }

    /** 1 + the number of records that come before the given one in the order, e.g. "score DESC, id". */
    private int rank(TreeMap<Integer, JsonObject> table, String orderBy, int id) {
        JsonObject record = table.get(id);
        if (record == null) {
            throw new Failure(404, "record not found");
        }
        Comparator<JsonObject> order = (a, b) -> 0;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            order = order.thenComparing(by(words[0], words.length > 1 && words[1].equalsIgnoreCase("desc")));
        }
        int before = 0;
        for (JsonObject other : table.values()) {
            // Records equal to this one in the order are not counted, so with "score DESC" the
            // scores 9, 7, 7 give both sevens rank 2.
            if (order.compare(other, record) < 0) {
                before++;
            }
        }
        return before + 1;
    }

    /** Numbers by value, other values as text; a missing value comes first. */
    private static Comparator<JsonObject> by(String field, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            boolean xNull = x == null || x.isJsonNull();
            boolean yNull = y == null || y.isJsonNull();
            if (xNull || yNull) {
                // Missing values come first, or last when the field is descending.
                return Boolean.compare(!xNull, !yNull);
            }
            if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            return x.getAsString().compareTo(y.getAsString());
        };
        return desc ? c.reversed() : c;
    }

    private TreeMap<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    private static int id(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Failure(404, "no such record");
        }
    }

    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
