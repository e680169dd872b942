/*
 * Answers the app's HTTP endpoints from in-memory tables that the constructor fills from seed.txt.
 * handle merges the query and form-body parameters, serves an existing file under images/ as PNG,
 * and otherwise dispatches on the path to answer. The maps and lists that answer returns are
 * written by json, with every leaf value quoted as a string, and an unknown path gets 404. Shops
 * and orders added by reg.php and checkout.php are kept only in memory. handle is synchronized, so
 * requests reach the tables one at a time.
 */
package com.sytevia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A replacement for the app's PHP server, which can't be had here: every endpoint the app calls
 * (shared/server-api.md), with real logic over seed data from seed.txt beside it and over the
 * shops and orders it keeps in memory while it runs. Images come from images/ beside it.
 * Start it with: java stubs/server/com/sytevia/server/ShopServer.java [port] [folder]
 */
public class ShopServer {
    private final Path dir;
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    ShopServer(Path dir) throws IOException {
        this.dir = dir;
        for (String table : Arrays.asList("zila", "agent", "product", "notice", "message", "shop", "order")) {
            tables.put(table, new ArrayList<>());
        }
        // One row a line: table|key=value|key=value ...; # starts a comment.
        for (String line : Files.readAllLines(dir.resolve("seed.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            tables.get(parts[0]).add(row);
        }
    }

    /** Starts the server on localhost; answers null when the port is already taken. */
    public static HttpServer start(int port, Path dir) throws IOException {
        ShopServer shop = new ShopServer(dir);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            return null;
        }
        server.createContext("/", shop::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        if (start(port, dir) == null) {
            throw new BindException("port " + port + " is taken");
        }
        System.out.println("Shop server on http://localhost:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        in.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("images/") && Files.isRegularFile(dir.resolve(path))) {
            body = Files.readAllBytes(dir.resolve(path));
            type = "image/png";
        } else {
            Object answer = answer(path, in);
            if (answer == null) {
                status = 404;
                answer = obj("error", "not found");
            }
            body = json(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> in) {
        switch (path) {
            case "apps_message.php":
                return obj("message", pick(tables.get("notice"), "status", "details", "images"));
            case "message.php":
                return obj("message", pick(tables.get("message"), "message"));
            case "zila.php":
                return obj("zila", pick(tables.get("zila"), "fld_id", "fld_name"));
            case "referance_code.php":
                return obj("confarmation", pick(where("agent", "fld_referal", in.get("referal")),
                        "fld_id", "fld_name", "fld_phone", "fld_comission", "fld_address", "fld_referal"));
            case "reg.php":
                return register(in);
            case "login.php":
                for (Map<String, String> shop : where("shop", "phone", in.get("phone"), "password", in.get("password"))) {
                    return session(shop, "3");
                }
                return obj("success", "5");
            case "marketing_login.php":
                for (Map<String, String> agent : where("agent", "fld_phone", in.get("phone"), "fld_password", in.get("password"))) {
                    Map<String, String> shop = obj("id", agent.get("fld_id"), "owner_name", agent.get("fld_name"),
                            "biz_name", agent.get("fld_ocup"), "addres", agent.get("fld_address"),
                            "phone", agent.get("fld_phone"), "tbl_phnto", agent.get("fld_email"), "status", "1",
                            "fld_referal", agent.get("fld_referal"), "fld_type", "0", "fld_login", "2");
                    return session(shop, "3");
                }
                return obj("success", "5");
            case "marketing_all_info.php":
                return obj("marketing_info", where("agent", "fld_id", in.get("fld_id"), "fld_phone", in.get("fld_phone")));
            case "top_product.php": {
                List<Map<String, String>> products = new ArrayList<>(tables.get("product"));
                products.sort(Comparator.comparingInt((Map<String, String> p) -> Integer.parseInt(p.get("view"))).reversed());
                return obj("products", products);
            }
            case "products.php":
                return obj("products", where("product", "cat", in.get("cat")));
            case "products_all.php":
                return obj("products", tables.get("product"));
            case "checkout.php":
                return checkout(in);
            case "order_list.php":
                return obj("confarmation", pick(where("order", "cus_name", in.get("id"), "status", in.get("status")), "id", "ornum", "pay_info", "p_name", "p_qnt", "p_rate",
                        "cus_name", "status", "date_time", "shippingAddress", "inputDate", "fld_advance"));
            case "order_condition.php":
                return obj("Order_condition", pick(where("order", "ornum", in.get("ornum"), "cus_name", in.get("cus_name")),
                        "status", "date_time", "shippingAddress"));
            case "status_details.php":
                return statusDetails(in.get("or_id"));
            case "salce_report.php":
                return obj("sale_list", agentShops(in.get("fld_id")));
            case "comission_report.php":
                return comissionReport(in);
            default:
                return null;
        }
    }

    private Map<String, ?> register(Map<String, String> in) {
        if (!where("shop", "phone", in.get("phone")).isEmpty()) {
            return obj("success", "5");
        }
        Map<String, String> shop = new LinkedHashMap<>();
        shop.put("id", String.valueOf(tables.get("shop").size() + 1));
        for (String key : Arrays.asList("owner_name", "biz_name", "zilla", "addres", "phone", "tbl_phnto",
                "password", "status", "fld_referal", "fld_type", "fld_login")) {
            shop.put(key, in.getOrDefault(key, ""));
        }
        tables.get("shop").add(shop);
        return session(shop, "1");
    }

    private Map<String, String> session(Map<String, String> user, String success) {
        Map<String, String> answer = obj("success", success);
        for (String key : Arrays.asList("id", "owner_name", "biz_name", "addres", "phone", "tbl_phnto", "status",
                "fld_referal", "fld_type", "fld_login")) {
            answer.put(key, user.get(key));
        }
        return answer;
    }

    private Map<String, ?> checkout(Map<String, String> in) {
        List<String> ids = list(in.get("p_name")), qnts = list(in.get("p_qnt")), rates = list(in.get("p_rate"));
        boolean ok = !in.getOrDefault("ornum", "").isEmpty() && !in.getOrDefault("cus_name", "").isEmpty()
                && ids.size() == qnts.size() && ids.size() == rates.size();
        for (String id : ids) {
            ok &= !where("product", "id", id).isEmpty();
        }
        if (!ok) {
            return obj("success", "0");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(tables.get("order").size() + 1));
        for (String key : Arrays.asList("ornum", "pay_info", "p_name", "p_qnt", "p_rate", "cus_name", "status",
                "date_time", "shippingAddress", "inputDate", "fld_advance", "fld_purchage")) {
            order.put(key, in.getOrDefault(key, ""));
        }
        tables.get("order").add(order);
        return obj("success", "1");
    }

    /** ",12,7" is the list 12, 7. */
    private static List<String> list(String commaList) {
        if (commaList == null || !commaList.startsWith(",")) {
            return new ArrayList<>();
        }
        return Arrays.asList(commaList.substring(1).split(",", -1));
    }

    private Map<String, ?> statusDetails(String orderId) {
        List<Map<String, String>> lines = new ArrayList<>();
        int qtyTotal = 0, amountTotal = 0, advance = 0;
        for (Map<String, String> order : where("order", "id", orderId)) {
            List<String> ids = list(order.get("p_name")), qnts = list(order.get("p_qnt")), rates = list(order.get("p_rate"));
            for (int i = 0; i < ids.size(); i++) {
                Map<String, String> product = where("product", "id", ids.get(i)).get(0);
                int qty = Integer.parseInt(qnts.get(i)), rate = Integer.parseInt(rates.get(i));
                lines.add(obj("id", String.valueOf(i + 1), "product_name", product.get("name"), "p_qnt", qnts.get(i),
                        "shopper_price", rates.get(i), "amount", String.valueOf(qty * rate),
                        "duesxx", product.get("fld_warranty")));
                qtyTotal += qty;
                amountTotal += qty * rate;
            }
            advance = order.get("fld_advance").isEmpty() ? 0 : Integer.parseInt(order.get("fld_advance"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status_details", lines);
        answer.put("product_qty_total", String.valueOf(qtyTotal));
        answer.put("amount_total", String.valueOf(amountTotal));
        answer.put("warenty_due_total", String.valueOf(advance));
        answer.put("all", String.valueOf(amountTotal - advance));
        return answer;
    }

    private List<Map<String, String>> agentShops(String agentId) {
        List<Map<String, String>> shops = new ArrayList<>();
        for (Map<String, String> agent : where("agent", "fld_id", agentId)) {
            for (Map<String, String> shop : where("shop", "fld_referal", agent.get("fld_referal"))) {
                String district = "";
                for (Map<String, String> zila : where("zila", "fld_id", shop.get("zilla"))) {
                    district = zila.get("fld_name");
                }
                shops.add(obj("id", shop.get("id"), "biz_name", shop.get("biz_name"), "owner_name", shop.get("owner_name"),
                        "fld_namezila", district, "phone", shop.get("phone"), "addres", shop.get("addres"),
                        "password", shop.get("password")));
            }
        }
        return shops;
    }

    private Map<String, ?> comissionReport(Map<String, String> in) {
        LocalDate from = date(in.get("from")), to = date(in.get("to"));
        List<Map<String, String>> orders = new ArrayList<>();
        for (Map<String, String> shop : agentShops(in.get("fld_id"))) {
            for (Map<String, String> order : where("order", "cus_name", shop.get("id"))) {
                LocalDate day = date(order.get("inputDate"));
                if (day == null || from == null || to == null || day.isBefore(from) || day.isAfter(to)) {
                    continue;
                }
                List<String> qnts = list(order.get("p_qnt")), rates = list(order.get("p_rate"));
                int total = 0;
                for (int i = 0; i < qnts.size(); i++) {
                    total += Integer.parseInt(qnts.get(i)) * Integer.parseInt(rates.get(i));
                }
                orders.add(obj("id", order.get("id"), "date_time", order.get("date_time"), "ornum", order.get("ornum"),
                        "total_amn", String.valueOf(total), "status", order.get("status")));
            }
        }
        return obj("comission_report", orders);
    }

    /** "2026-3-5" and "2026-03-05" are the same day; anything else is no day. */
    private static LocalDate date(String text) {
        try {
            String[] parts = text.trim().split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rows of the table whose every given key holds the given value. */
    private List<Map<String, String>> where(String table, String... keyValues) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= row.get(keyValues[i]) != null && row.get(keyValues[i]).equals(keyValues[i + 1]);
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> picked = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> one = new LinkedHashMap<>();
            for (String key : keys) {
                one.put(key, row.getOrDefault(key, ""));
            }
            picked.add(one);
        }
        return picked;
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, T> obj(Object... keyValues) {
        Map<String, T> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], (T) keyValues[i + 1]);
        }
        return map;
    }

    /** Decodes a=1&&b=2 (an empty pair is skipped). */
    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null) {
            return values;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.toString();
    }
}
