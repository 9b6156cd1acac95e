// Stands in for the order server that ExtraApi talks to: every endpoint over HTTP on a loopback port.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The order server, answering from a {@link StubStore}. Paths and names are ExtraApi's; every
 * request must carry the store's user as HTTP Basic credentials. Errors travel as
 * {"error": "..."}, which the app's ExtraErrorInterceptor turns into exceptions.
 *
 * <p>From tests: {@code StubServer server = StubServer.start(0)}, then {@link #url()},
 * {@link #store()} (synchronize on it when reading while the app runs), {@link #requests()} and
 * {@link #fail(String, String)}; {@link #close()} at the end.
 */
public final class StubServer implements AutoCloseable {
    /** Orders per page of GET api/ee/willcallsigner/order (PagedOrdersWorkflow counts 20). */
    public static final int PAGE_SIZE = 20;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubStore store;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> failures = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, ExecutorService executor, StubStore store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on that loopback port (0: any free one) with the seed file stubs/server-data.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stub.data", "stubs/server-data.json")));
    }

    /** Starts on that loopback port (0: any free one) with a store loaded from the seed file. */
    public static StubServer start(int port, Path seed) throws IOException {
        StubStore store = StubStore.load(seed);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        StubServer server = new StubServer(http, executor, store);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Its base URL, e.g. http://127.0.0.1:41234 (what ExtraUtil.createFullBaseUrl makes of host:port). */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** The live store. */
    public StubStore store() {
        return store;
    }

    /** Every request received, as "METHOD /path?query" (query still encoded). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Until called again with a null error, requests whose "METHOD /path?query" contains that text
     * answer 500 {"error": error}.
     */
    public void fail(String requestPart, String error) {
        if (error == null) failures.remove(requestPart);
        else failures.put(requestPart, error);
    }

    /** Stops listening. */
    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP plumbing ----

    /** An answer: HTTP status and JSON body. */
    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A request that cannot be served; answered as {"error": message}. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String line = method + " " + path + (query == null ? "" : "?" + query);
            requests.add(line);
            Map<String, List<String>> params = parse(query);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                parse(body).forEach((k, v) -> params.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
            }
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Refusal(401, "Invalid Credentials");
            }
            for (Map.Entry<String, String> failure : failures.entrySet()) {
                if (line.contains(failure.getKey())) throw new Refusal(500, failure.getValue());
            }
            synchronized (store) {
                reply = new Reply(200, route(method, path, params));
            }
        } catch (Refusal refusal) {
            JsonObject error = new JsonObject();
            error.addProperty("error", refusal.getMessage());
            reply = new Reply(refusal.status, error.toString());
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "Server error: " + e);
            reply = new Reply(500, error.toString());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return decoded.equals(store.username + ":" + store.password);
    }

    private static Map<String, List<String>> parse(String encoded) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private String route(String method, String path, Map<String, List<String>> p) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String base = String.join("/", parts);
        switch (method + " " + base) {
            case "GET api/ee/willcallsigner/settings": return settings();
            case "GET action/signature/tablet": return p.containsKey("login") ? login(p) : logout(p);
            case "GET api/ee/willcallsigner/order": return orders(p);
            case "GET api/ee/willcallsigner/markwillcall": return nonWillCall(p);
            case "POST api/ee/willcallsigner/markwillcall": return markWillCall(p);
            case "GET api/ee/willcallsigner/signer": return signers(p);
            case "POST action/signer/invoice": return signature(p);
            default: break;
        }
        if (parts.length == 5 && base.startsWith("api/ee/willcallsigner/order/") && method.equals("PUT")) {
            return submitOrder(number(parts[4], "id"), p);
        }
        if (parts.length == 5 && base.startsWith("api/ee/willcallsigner/signaturetabletorders/")
                && method.equals("DELETE")) {
            return unassign(number(parts[4], "id"));
        }
        throw new Refusal(404, "Not found: " + method + " " + path);
    }

    // ---- parameters ----

    private static String text(Map<String, List<String>> p, String name) {
        List<String> values = p.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String required(Map<String, List<String>> p, String name) {
        String value = text(p, name);
        if (value == null) throw new Refusal(400, "Missing " + name);
        return value;
    }

    private static long number(String value, String name) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, "Bad number for " + name + ": " + value);
        }
    }

    private static Long optionalNumber(Map<String, List<String>> p, String name) {
        String value = text(p, name);
        return value == null ? null : number(value, name);
    }

    private static Boolean optionalFlag(Map<String, List<String>> p, String name) {
        String value = text(p, name);
        return value == null ? null : Boolean.parseBoolean(value.trim());
    }

    /** Undoes SubmitWorker's own escaping of '%' and '#' (made before Retrofit's URL encoding). */
    private static String unescape(String value) {
        return value == null ? null : value.replace("%23", "#").replace("%25", "%");
    }

    private StubStore.Order existingOrder(long id) {
        StubStore.Order order = store.order(id);
        if (order == null) throw new Refusal(404, "Unknown order id " + id);
        return order;
    }

    // ---- endpoints ----

    private String settings() {
        JsonObject json = new JsonObject();
        json.add("available_locations", GSON.toJsonTree(store.warehouses));
        json.addProperty("signature_disclaimer", store.signature_disclaimer);
        json.addProperty("do_not_require_cod", store.do_not_require_cod);
        return json.toString();
    }

    private String login(Map<String, List<String>> p) {
        int warehouseId = (int) number(required(p, "warehouseId"), "warehouseId");
        if (store.warehouse(warehouseId) == null) throw new Refusal(404, "Unknown warehouse " + warehouseId);
        StubStore.Tablet tablet = store.registerTablet(required(p, "tabletId"), required(p, "tabletName"), warehouseId);
        JsonObject json = new JsonObject();
        json.addProperty("id", tablet.id);
        return json.toString();
    }

    private String logout(Map<String, List<String>> p) {
        if (!p.containsKey("logout")) throw new Refusal(400, "Missing login or logout");
        int id = (int) number(required(p, "id"), "id");
        StubStore.Tablet tablet = store.tablet(id);
        if (tablet == null) throw new Refusal(404, "Unknown tablet " + id);
        store.tablets.remove(tablet);
        return ok();
    }

    private String orders(Map<String, List<String>> p) {
        String invoice = text(p, "search.invoice");
        if (invoice != null && invoice.isBlank()) throw new Refusal(400, "search cannot be null");
        String tabletId = text(p, "search.tablet_id");
        Long dealerId = optionalNumber(p, "search.dealer_id");
        Boolean delivered = optionalFlag(p, "search.delivered");
        Long page = optionalNumber(p, "search.page");
        List<StubStore.Order> matching = store.orders.stream()
                .filter(o -> Boolean.TRUE.equals(o.will_call))
                .filter(o -> invoice == null || invoice.trim().equalsIgnoreCase(o.invoice))
                .filter(o -> tabletId == null || tabletId.equals(o.tablet_id))
                .filter(o -> dealerId == null || (o.location_id != null && o.location_id == dealerId.longValue()))
                .filter(o -> delivered == null || o.delivered == delivered)
                .collect(Collectors.toList());
        if (tabletId != null && matching.isEmpty()) throw new Refusal(404, "No orders assigned to tablet");
        List<StubStore.Order> shown = matching;
        if (page != null) {
            int from = (int) Math.min(matching.size(), Math.max(0, page) * PAGE_SIZE);
            shown = matching.subList(from, Math.min(matching.size(), from + PAGE_SIZE));
        }
        return ordersResponse(matching.size(), shown);
    }

    private String nonWillCall(Map<String, List<String>> p) {
        String invoice = text(p, "invoice");
        if (invoice != null && invoice.isBlank()) throw new Refusal(400, "search cannot be null");
        Long dealerId = optionalNumber(p, "dealerId");
        List<StubStore.Order> matching = store.orders.stream()
                .filter(o -> !Boolean.TRUE.equals(o.will_call))
                .filter(o -> invoice == null || invoice.trim().equalsIgnoreCase(o.invoice))
                .filter(o -> dealerId == null || (o.warehouse_id != null && o.warehouse_id == dealerId.longValue()))
                .collect(Collectors.toList());
        return ordersResponse(matching.size(), matching);
    }

    private String markWillCall(Map<String, List<String>> p) {
        List<String> ids = p.getOrDefault("orderIds", Collections.emptyList());
        JsonObject json = new JsonObject();
        List<StubStore.Order> found = new ArrayList<>();
        for (String id : ids) {
            StubStore.Order order = store.order(number(id, "orderIds"));
            if (order == null) {
                json.addProperty("success", false);
                json.addProperty("error", "Unknown order id " + id);
                return json.toString();
            }
            found.add(order);
        }
        if (found.isEmpty()) throw new Refusal(400, "Missing orderIds");
        found.forEach(o -> o.will_call = true);
        json.addProperty("success", true);
        json.addProperty("message", found.size() + " order(s) marked will call");
        return json.toString();
    }

    private String unassign(long id) {
        StubStore.Order order = existingOrder(id);
        if (order.tablet_id == null) throw new Refusal(400, "Order " + id + " is not assigned to a tablet");
        order.tablet_id = null;
        return ok();
    }

    private String signers(Map<String, List<String>> p) {
        StubStore.Order order = existingOrder(number(required(p, "search.order_id"), "search.order_id"));
        JsonArray data = new JsonArray();
        for (StubStore.Signer signer : store.signersFor(order)) {
            JsonObject json = new JsonObject();
            json.addProperty("id", signer.id);
            json.addProperty("signer_name", signer.signer_name);
            data.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json.toString();
    }

    private String submitOrder(long id, Map<String, List<String>> p) {
        StubStore.Order order = existingOrder(id);
        order.notes = unescape(text(p, "data.notes"));
        Boolean cod = optionalFlag(p, "data.cod");
        if (cod != null) order.cod = cod;
        order.cash_received = optionalNumber(p, "data.cash_received");
        order.cash_amount = optionalNumber(p, "data.cash_amount");
        order.check_amount = optionalNumber(p, "data.check_amount");
        order.charge_amount = optionalNumber(p, "data.charge_amount");
        order.credit_amount = optionalNumber(p, "data.credit_amount");
        order.cash_memo = unescape(text(p, "data.cash_memo"));
        order.check_memo = unescape(text(p, "data.check_memo"));
        order.charge_memo = unescape(text(p, "data.charge_memo"));
        order.credit_memo = unescape(text(p, "data.credit_memo"));
        String signerName = unescape(text(p, "data.signer_name"));
        Long signerId = optionalNumber(p, "data.signer_id");
        if (signerName != null && !signerName.isBlank()) {
            StubStore.Signer signer = store.signerNamed(order, signerName);
            order.signer_id = (long) signer.id;
            order.signer_name = signer.signer_name;
        } else if (signerId != null && signerId > 0) {
            StubStore.Signer signer = store.signersFor(order).stream()
                    .filter(s -> s.id == signerId).findFirst()
                    .orElseThrow(() -> new Refusal(404, "Unknown signer " + signerId));
            order.signer_id = (long) signer.id;
            order.signer_name = signer.signer_name;
        }
        Boolean signed = optionalFlag(p, "data.signed");
        if (signed != null) order.signed = signed;
        Long destination = optionalNumber(p, "data.destination_id");
        if (destination != null) order.destination_id = destination;
        optionalNumber(p, "data.tablet_id"); // checked as a number, not kept
        Boolean delivered = optionalFlag(p, "data.delivered");
        if (delivered != null) {
            if (delivered && !order.delivered) order.time_delivered = System.currentTimeMillis();
            if (!delivered) order.time_delivered = null;
            order.delivered = delivered;
        }
        return ok();
    }

    private String signature(Map<String, List<String>> p) {
        List<String> ids = p.getOrDefault("deliveryOrderIds", Collections.emptyList());
        if (ids.isEmpty()) throw new Refusal(400, "Missing deliveryOrderIds");
        String signature = required(p, "signature");
        // Both are checked as numbers, not kept.
        number(required(p, "signatureTabletId"), "signatureTabletId");
        number(required(p, "remotelyCreated"), "remotelyCreated");
        List<StubStore.Order> orders = new ArrayList<>();
        for (String id : ids) orders.add(existingOrder(number(id, "deliveryOrderIds")));
        for (StubStore.Order order : orders) order.signature = signature;
        return ok();
    }

    // ---- answers ----

    private static String ok() {
        return "{\"success\":true}";
    }

    private static String ordersResponse(int count, List<StubStore.Order> orders) {
        JsonArray data = new JsonArray();
        for (StubStore.Order order : orders) {
            JsonObject all = GSON.toJsonTree(order).getAsJsonObject();
            JsonObject wire = new JsonObject();
            for (String key : StubStore.ORDER_WIRE_KEYS) {
                JsonElement value = all.get(key);
                wire.add(key, value);
            }
            data.add(wire);
        }
        JsonObject json = new JsonObject();
        json.addProperty("count", count);
        json.add("data", data);
        return GSON.toJson(json);
    }
}
