/*
 * Stand-in for the app's backend (ApiUrls) and for the courier tracking service (ExpressQueryService.queryUrl):
 * one small HTTP server on loopback, on the port of the setting express.api.baseUrl, that does their work on
 * the data in stubs/data and on the ad-removal records that the app uploads. Not the real services.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.mj.express.util.RequestSigner;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Map<String, Map<String, Object>> REMOVEADS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_REMOVEAD_ID = new AtomicLong(1);
    private static HttpServer server;

    /** Starts the server once for this JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = URI.create(System.getProperty("express.api.baseUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/appsetting/detail.shtml", StandInServer::appsettingDetail);
        server.createContext("/api/removead/sync.shtml", StandInServer::removeadSync);
        server.createContext("/api/removead/detail.shtml", StandInServer::removeadDetail);
        server.createContext("/query", StandInServer::query);
        server.start();
    }

    private static void appsettingDetail(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object record : MAPPER.readValue(new File("stubs/data/appsettings.json"), List.class)) {
            Map<String, Object> setting = (Map<String, Object>) record;
            if (String.valueOf(setting.get("appinfoId")).equals(params.get("appinfoId"))) {
                records.add(setting);
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("recordList", records);
        answer(exchange, 200, MAPPER.writeValueAsString(answer));
    }

    private static void removeadSync(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!signed(params)) {
            answer(exchange, 403, "wrong sign");
            return;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("removeadId", NEXT_REMOVEAD_ID.getAndIncrement());
        record.put("appinfoId", Long.valueOf(params.get("appinfoId")));
        record.put("userId", params.get("userId"));
        record.put("orderId", params.get("orderId"));
        record.put("amount", new BigDecimal(params.get("amount")));
        record.put("isRemove", "1".equals(params.get("isRemove")));
        REMOVEADS.put(params.get("appinfoId") + "/" + params.get("userId"), record);
        answer(exchange, 200, "{\"result\":\"success\"}");
    }

    private static void removeadDetail(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        if (!signed(params)) {
            answer(exchange, 403, "wrong sign");
            return;
        }
        Map<String, Object> record = REMOVEADS.get(params.get("appinfoId") + "/" + params.get("userId"));
        answer(exchange, 200, record == null ? "" : MAPPER.writeValueAsString(record));
    }

    private static void query(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        Map<String, Map<String, Object>> shipments = MAPPER.readValue(new File("stubs/data/shipments.json"), Map.class);
        Map<String, Object> courier = shipments.get(params.get("type"));
        Object stages = courier == null ? null : courier.get(params.get("postid"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", stages == null ? "没有找到该单号的物流信息" : "ok");
        answer.put("nu", params.get("postid"));
        answer.put("com", params.get("type"));
        answer.put("status", stages == null ? "201" : "200");
        answer.put("data", stages == null ? new ArrayList<>() : stages);
        answer(exchange, 200, MAPPER.writeValueAsString(answer));
    }

    private static boolean signed(Map<String, String> params) {
        try {
            return RequestSigner.sign(Long.valueOf(params.get("appinfoId")), params.get("userId")).equals(params.get("sign"));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
