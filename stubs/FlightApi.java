/*
 * Stand-in for the flight API that Constants.BASE_URL names, which can't be reached here. It serves
 * GET /api/?type=departure|arrival&when=N (that day's flights, N days from today) or &col=N (the
 * next N flights from now) as the JSON array that flight/Departure.kt and flight/Arrival.kt read,
 * times in the pattern that toDate() parses. The flights come from timetable.csv, a daily timetable
 * placed on the asked day; a departure with no status gets the actual check-in, boarding and
 * off-block times that are already past.
 * Run from the project's root: java stubs/FlightApi.java [port]   (default 8089)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FlightApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    record Flight(String type, LocalTime time, String number, String company, String city, String next,
                  String plane, int late, String status, String counters, String gate) {}

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        List<Flight> timetable = Files.readAllLines(Path.of("stubs/timetable.csv")).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split(";", -1))
                .map(f -> new Flight(f[0], LocalTime.parse(f[1]), f[2], f[3], f[4], f[5], f[6],
                        Integer.parseInt(f[7]), f[8], f[9], f[10]))
                .toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            int status = 200;
            String body;
            try {
                body = answer(timetable, query, LocalDateTime.now());
            } catch (RuntimeException e) {
                status = 400;
                body = json(Map.of("error", String.valueOf(e.getMessage())));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("flight API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    static String answer(List<Flight> timetable, Map<String, String> query, LocalDateTime now) {
        String type = query.get("type");
        if (!"departure".equals(type) && !"arrival".equals(type)) {
            throw new IllegalArgumentException("type must be departure or arrival");
        }
        List<Map.Entry<Flight, LocalDateTime>> flights = new ArrayList<>();
        if (query.containsKey("when")) {
            LocalDate day = now.toLocalDate().plusDays(Integer.parseInt(query.get("when")));
            timetable.stream().filter(f -> f.type.equals(type)).forEach(f -> flights.add(Map.entry(f, day.atTime(f.time))));
        } else if (query.containsKey("col")) {
            for (int days = 0; days < 2; days++) {
                LocalDate day = now.toLocalDate().plusDays(days);
                timetable.stream().filter(f -> f.type.equals(type) && day.atTime(f.time).isAfter(now))
                        .forEach(f -> flights.add(Map.entry(f, day.atTime(f.time))));
            }
            flights.subList(Math.min(flights.size(), Integer.parseInt(query.get("col"))), flights.size()).clear();
        } else {
            throw new IllegalArgumentException("when or col is missing");
        }
        flights.sort(Map.Entry.comparingByValue(Comparator.naturalOrder()));
        return flights.stream().map(e -> json(type.equals("departure") ? departure(e.getKey(), e.getValue(), now)
                : arrival(e.getKey(), e.getValue()))).collect(Collectors.joining(",", "[", "]"));
    }

    static Map<String, String> departure(Flight f, LocalDateTime std, LocalDateTime now) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("OD_ID", "D" + std.toLocalDate() + f.number);
        m.put("OD_FLIGHT_NUMBER", f.number);
        m.put("OD_RAL_NAME_RUS", f.company);
        m.put("OD_STATUS_RU", f.status.isEmpty() ? null : f.status);
        m.put("OD_RACT_ICAO_CODE", f.plane);
        m.put("OD_STD", std.format(TIME));
        m.put("OD_ETD", std.plusMinutes(f.late).format(TIME));
        m.put("OD_RAP_DESTINATION_NAME_RU", f.city);
        m.put("OD_RAP_NEXT_NAME_RU", f.next.isEmpty() ? null : f.next);
        m.put("OD_COUNTERS", f.counters);
        m.put("OD_GATES", f.gate);
        // Plan times before departure; a flight with no status also has those already past as actual.
        stage(m, "OD_COUNTER_BEGIN", std.minusMinutes(150), f, now);
        stage(m, "OD_COUNTER_END", std.minusMinutes(40), f, now);
        stage(m, "OD_BOARDING_BEGIN", std.minusMinutes(35), f, now);
        stage(m, "OD_BOARDING_END", std.minusMinutes(10), f, now);
        LocalDateTime offBlock = std.plusMinutes(f.late);
        m.put("OD_OFFBLOCK", f.status.isEmpty() && offBlock.isBefore(now) ? offBlock.format(TIME) : null);
        return m;
    }

    static void stage(Map<String, String> m, String key, LocalDateTime plan, Flight f, LocalDateTime now) {
        LocalDateTime actual = plan.plusMinutes(f.late);
        m.put(key + "_PLAN", plan.format(TIME));
        m.put(key + "_ACTUAL", f.status.isEmpty() && actual.isBefore(now) ? actual.format(TIME) : null);
    }

    static Map<String, String> arrival(Flight f, LocalDateTime sta) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("OA_ID", "A" + sta.toLocalDate() + f.number);
        m.put("OA_RAL_NAME_RUS", f.company);
        m.put("OA_STATUS_RU", f.status.isEmpty() ? null : f.status);
        m.put("OA_FLIGHT_NUMBER", f.number);
        m.put("OA_RACT_ICAO_CODE", f.plane);
        m.put("OA_ETA", sta.plusMinutes(f.late).format(TIME));
        m.put("OA_STA", sta.format(TIME));
        m.put("OA_RAP_PREVIOUS_NAME_RU", f.city);
        return m;
    }

    static String json(Map<String, String> m) {
        return m.entrySet().stream().map(e -> "\"" + e.getKey() + "\":" + (e.getValue() == null ? "null"
                : "\"" + e.getValue().replace("\\", "\\\\").replace("\"", "\\\"") + "\""))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
