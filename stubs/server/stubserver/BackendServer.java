// Stand-in for the app's backend JSON API (events, visits, organizations, programs, map, blogs, jobs, help, news, wisdom and jokes), served from the JSON files in the data folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public class BackendServer {

    private static final Set<String> INTERNAL_KEYS = Set.of("city", "country", "day", "organizers");
    private static final Map<String, String> COUNTRIES = Map.of("spb", "ru", "msk", "ru", "ekb", "ru", "ny", "us", "chicago", "us", "budapest", "hu");

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> data = new HashMap<>();
    private final Map<Integer, Set<String>> visits = new HashMap<>();
    private final Map<String, AtomicInteger> turns = Map.of("wisdom", new AtomicInteger(), "jokes", new AtomicInteger());
    private final Path dataDir = Path.of(System.getProperty("stubserver.data", "stubs/server/data"));
    private HttpServer server;
    private ExecutorService executor;

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        try (var files = Files.list(backend.dataDir)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                backend.data.putAll((Map<String, Object>) new JsonReader(Files.readString(file)).value());
            }
        }
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(path + "?" + (rawQuery == null ? "" : rawQuery));
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        if (path.startsWith("/api/img/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(dataDir.resolve("img.png")));
            return;
        }
        Object answer = path.startsWith("/api/") ? answer(path.substring(5), query) : null;
        if (answer == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            StringBuilder out = new StringBuilder();
            write(answer, out);
            send(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String endpoint, Map<String, String> query) {
        String city = query.getOrDefault("city", "spb");
        String device = query.getOrDefault("device_id", "");
        boolean english = "en".equals(query.get("lang"));
        Predicate<Map<String, Object>> inCity = item -> city.equals(item.get("city"));
        switch (endpoint) {
            case "events.php":
                return Map.of("events", events(inCity, device, english));
            case "event_visits.php": {
                int eventId = Integer.parseInt(query.get("event_id"));
                boolean going;
                synchronized (visits) {
                    Set<String> devices = visits.computeIfAbsent(eventId, id -> new HashSet<>());
                    going = !devices.remove(device);
                    if (going) {
                        devices.add(device);
                    }
                }
                Map<String, Object> event = find("events", "eventId", eventId);
                return Map.of("event_id", eventId, "users_count", usersCount(event, eventId), "isGoingToVisit", going ? 1 : 0);
            }
            case "event_organizers.php": {
                Map<String, Object> event = find("events", "eventId", Integer.parseInt(query.get("event_id")));
                return Map.of("organizations", event == null ? List.of() : organizationRefs(event.get("organizers")));
            }
            case "organization.php": {
                int id = Integer.parseInt(query.get("organization_id"));
                Map<String, Object> organization = find("organizations", "id", id);
                if (organization == null) {
                    return Map.of();
                }
                Map<String, Object> out = view(organization, english);
                out.put("events", events(event -> ((List<Object>) event.get("organizers")).contains((long) id), device, english));
                out.put("programs", views("programs", program -> ((List<Object>) program.get("organizations")).contains((long) id), english));
                return out;
            }
            case "programs.php":
                return Map.of("programs", views("programs", inCity, english));
            case "map.php": {
                List<Object> pois = new ArrayList<>();
                for (Map<String, Object> place : items("organizations")) {
                    if (inCity.test(place)) {
                        pois.add(poi(place.get("id"), place.get("lat"), place.get("lng"), place.get("name"), place.get("type"), place.get("description"), "", place.get("address"), ""));
                    }
                }
                for (Object item : events(inCity, device, english)) {
                    Map<String, Object> event = (Map<String, Object>) item;
                    if (((Number) event.get("location_lat")).doubleValue() != 0 || ((Number) event.get("location_lng")).doubleValue() != 0) {
                        Object date = event.get("date");
                        String dateType = date.equals(LocalDate.now().toString()) ? "today" : date.equals(LocalDate.now().plusDays(1).toString()) ? "tomorrow" : "";
                        pois.add(poi(event.get("eventId"), event.get("location_lat"), event.get("location_lng"), event.get("title"), "event", event.get("content"),
                                date, event.get("location_address"), dateType));
                    }
                }
                return Map.of("POIs", pois);
            }
            case "blogs.php":
                return Map.of("blogItems", views("blogItems", inCity, english));
            case "jobs.php":
                return Map.of("jobs", views("jobs", inCity, english));
            case "help_options.php":
                return Map.of("help_options", views("help_options", inCity, english));
            case "news.php": {
                String mode = query.getOrDefault("mode", "");
                Predicate<Map<String, Object>> filter = switch (mode) {
                    case "local" -> inCity;
                    case "country" -> item -> !item.containsKey("city") && COUNTRIES.getOrDefault(city, "").equals(item.get("country"));
                    case "world" -> item -> !item.containsKey("city") && !item.containsKey("country");
                    default -> item -> false;
                };
                return Map.of("news", views("news", filter, english));
            }
            case "wisdom_and_joke.php": {
                String key = "joke".equals(query.get("mode")) ? "jokes" : "wisdom";
                List<Map<String, Object>> list = items(key);
                Map<String, Object> entry = list.get(turns.get(key).getAndIncrement() % list.size());
                return key.equals("jokes") ? Map.of("joke", view(entry, english)) : Map.of("wisdom", view(entry, english));
            }
            default:
                return null;
        }
    }

    private List<Map<String, Object>> items(String key) {
        return (List<Map<String, Object>>) data.getOrDefault(key, List.of());
    }

    private Map<String, Object> find(String key, String idKey, int id) {
        for (Map<String, Object> item : items(key)) {
            if (number(item.get(idKey)) == id) {
                return item;
            }
        }
        return null;
    }

    private static int number(Object value) {
        return ((Number) value).intValue();
    }

    // Copy of a data item without the server-only keys; with english, "x_en" replaces "x". Organization id lists become {id, name} lists.
    private Map<String, Object> view(Map<String, Object> item, boolean english) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : item.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("_en") || INTERNAL_KEYS.contains(key)) {
                continue;
            }
            Object value = english && item.containsKey(key + "_en") ? item.get(key + "_en") : entry.getValue();
            out.put(key, key.equals("organizations") ? organizationRefs(value) : value);
        }
        return out;
    }

    private List<Object> views(String key, Predicate<Map<String, Object>> filter, boolean english) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : items(key)) {
            if (filter.test(item)) {
                out.add(view(item, english));
            }
        }
        return out;
    }

    private List<Object> organizationRefs(Object ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : (List<Object>) ids) {
            Map<String, Object> organization = find("organizations", "id", number(id));
            out.add(Map.of("id", id, "name", organization.get("name")));
        }
        return out;
    }

    private List<Object> events(Predicate<Map<String, Object>> filter, String device, boolean english) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> event : items("events")) {
            if (filter.test(event)) {
                int id = number(event.get("eventId"));
                LocalDate date = LocalDate.now().plusDays((Long) event.get("day"));
                Map<String, Object> view = view(event, english);
                view.put("date", date.toString());
                view.put("date_in_text", english ? date.format(DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH)) : date.format(DateTimeFormatter.ofPattern("d MMMM", new Locale("ru"))));
                view.put("users_count", usersCount(event, id));
                synchronized (visits) {
                    view.put("isGoingToVisit", visits.getOrDefault(id, Set.of()).contains(device) ? 1 : 0);
                }
                out.add(view);
            }
        }
        return out;
    }

    private int usersCount(Map<String, Object> event, int id) {
        synchronized (visits) {
            return (event == null ? 0 : number(event.get("users_count"))) + visits.getOrDefault(id, Set.of()).size();
        }
    }

    private static Map<String, Object> poi(Object id, Object lat, Object lng, Object title, Object type, Object description, Object date, Object address, Object eventDateType) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("id", id);
        poi.put("lat", lat);
        poi.put("lng", lng);
        poi.put("title", title);
        poi.put("type", type);
        poi.put("description", description);
        poi.put("date", date);
        poi.put("address", address);
        poi.put("eventDateType", eventDateType);
        return poi;
    }

    private void write(Object value, StringBuilder out) {
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                out.append(separator);
                separator = ",";
                write(entry.getKey(), out);
                out.append(':');
                write(entry.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof List<?> list) {
            out.append('[');
            String separator = "";
            for (Object item : list) {
                out.append(separator);
                separator = ",";
                write(item, out);
            }
            out.append(']');
        } else if (value instanceof String text) {
            out.append('"');
            for (char c : text.replace("{img}", baseUrl() + "img/").toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }

    // Minimal JSON reader: objects become LinkedHashMaps, arrays ArrayLists, whole numbers Longs, other numbers Doubles.
    private static final class JsonReader {
        private final String text;
        private int pos;

        JsonReader(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                while (next() != '}') {
                    String key = (String) value();
                    next();
                    map.put(key, value());
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                while (next() != ']') {
                    list.add(value());
                }
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                while ((c = text.charAt(++pos)) != '"') {
                    if (c == '\\') {
                        c = text.charAt(++pos);
                        int at = "bfnrt".indexOf(c);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16);
                            pos += 4;
                        } else if (at >= 0) {
                            c = "\b\f\n\r\t".charAt(at);
                        }
                    }
                    out.append(c);
                }
                pos++;
                return out.toString();
            }
            int start = pos;
            while (pos < text.length() && "+-.eE0123456789truefalsn".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String word = text.substring(start, pos);
            return switch (word) {
                case "true" -> true;
                case "false" -> false;
                case "null" -> null;
                default -> word.matches("-?\\d+") ? (Object) Long.parseLong(word) : (Object) Double.parseDouble(word);
            };
        }

        // Skips white space and one separator (',' or ':'), then returns the next character without consuming it, except a closing bracket, which is consumed.
        private char next() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == ',' || c == ':') {
                pos++;
                skipSpace();
                c = text.charAt(pos);
            }
            if (c == '}' || c == ']') {
                pos++;
            }
            return c;
        }

        private void skipSpace() {
            while (Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
