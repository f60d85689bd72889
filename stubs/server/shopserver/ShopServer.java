// Stand-in for the shop's API server, which can't be had: it answers every API call the app makes
// (keywords, suggestions, search, product details, offer groups, images, the banner node) by computing
// from a small catalogue file (see stubs/server/catalogue.tsv for its row layout).
// Run from the repository root: java stubs/server/shopserver/ShopServer.java [port] [cataloguePath]
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ShopServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_CATALOGUE = "stubs/server/catalogue.tsv";
    private static final String JSON = "application/json; charset=utf-8";

    /** One answer to a request. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private record Store(int id, String name, String logo) {} // logo is null when the store has none
    private record Sub(int id, int category, String name) {}
    private record Offer(int id, Product product, Store store, double price) {}

    private static final class Product {
        int id, status, popularity, sumRate, countReview;
        String name, keyword, brand, image, description;
        Sub sub;
        final List<Offer> offers = new ArrayList<>(); // sorted by price once loaded; a single product has one

        double price() { return offers.get(0).price(); }

        Store cheapestStore() { return offers.get(0).store(); }
    }

    /** A request that can't be answered normally; carries the HTTP status. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<String, String> brands = new LinkedHashMap<>();
    private final Map<Integer, Sub> subs = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private String bannerImage = "", bannerLink = "";

    public ShopServer(Path catalogue) throws IOException {
        List<String> lines = Files.readAllLines(catalogue, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n);
            if (line.isBlank() || line.startsWith("#")) continue;
            try {
                readRow(line.split("\t", -1));
            } catch (RuntimeException e) {
                throw new IOException(catalogue + ":" + (n + 1) + ": bad row (" + e.getMessage() + ")", e);
            }
        }
        for (Product p : products.values()) {
            if (p.offers.isEmpty()) throw new IOException(catalogue + ": product " + p.id + " has no offers");
            p.offers.sort(Comparator.comparingDouble(Offer::price).thenComparingInt(Offer::id));
        }
        images.put("product", png(new Color(0xB0C4DE)));
        images.put("logo", png(new Color(0xF4A460)));
        images.put("banner", png(new Color(0x8FBC8F)));
        images.put("", png(Color.LIGHT_GRAY));
    }

    private void readRow(String[] c) {
        switch (c[0]) {
            case "S" -> stores.put(Integer.parseInt(c[1]),
                    new Store(Integer.parseInt(c[1]), c[2], "-".equals(c[3]) ? null : c[3]));
            case "R" -> brands.put(c[1], c[2]);
            case "C" -> subs.put(Integer.parseInt(c[1]), new Sub(Integer.parseInt(c[1]), Integer.parseInt(c[2]), c[3]));
            case "P" -> {
                Product p = new Product();
                p.id = Integer.parseInt(c[1]);
                p.name = c[2];
                p.keyword = c[3];
                p.brand = c[4];
                if (!brands.containsKey(p.brand)) throw new IllegalArgumentException("unknown brand " + p.brand);
                p.sub = Objects.requireNonNull(subs.get(Integer.parseInt(c[5])), "unknown subcategory");
                p.status = Integer.parseInt(c[6]);
                if (p.status == 0) p.offers.add(new Offer(p.id, p, store(c[7]), Double.parseDouble(c[8])));
                p.popularity = Integer.parseInt(c[9]);
                p.image = c[10];
                p.sumRate = Integer.parseInt(c[11]);
                p.countReview = Integer.parseInt(c[12]);
                p.description = c[13];
                products.put(p.id, p);
            }
            case "O" -> {
                Product p = Objects.requireNonNull(products.get(Integer.parseInt(c[2])), "unknown product");
                if (p.status != 1) throw new IllegalArgumentException("offer of single product " + p.id);
                p.offers.add(new Offer(Integer.parseInt(c[1]), p, store(c[3]), Double.parseDouble(c[4])));
            }
            case "B" -> {
                bannerImage = c[1];
                bannerLink = c[2];
            }
            default -> throw new IllegalArgumentException("unknown row kind " + c[0]);
        }
    }

    private Store store(String id) {
        return Objects.requireNonNull(stores.get(Integer.parseInt(id)), "unknown store " + id);
    }

    /** A 64x48 placeholder PNG of one solid colour. */
    private static byte[] png(Color colour) throws IOException {
        int[] pixels = new int[64 * 48];
        Arrays.fill(pixels, colour.getRGB());
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 48, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- Answering ----

    /**
     * Answers one request. The API paths answer whatever the method (POST in the app); params are the
     * decoded form fields merged with the query. Unknown Firebase-style nodes get 404 (not Firebase's 200 null).
     */
    public Answer answer(String method, String path, Map<String, String> params, String host) {
        Map<String, String> p = params == null ? Map.of() : params;
        String base = "http://" + (host == null || host.isEmpty() ? "localhost:" + DEFAULT_PORT : host) + "/";
        try {
            if (path.startsWith("/img/")) {
                String segment = path.substring(5).split("/", 2)[0];
                return new Answer(200, "image/png", images.getOrDefault(segment, images.get("")));
            }
            Object result = switch (path) {
                case "/android/keyword" -> topKeywords(p);
                case "/service/suggest" -> suggest(p);
                case "/android/search" -> search(p, base);
                case "/android/product" -> productJson(product(p), base);
                case "/android/productGroup" -> productGroup(product(p));
                case "/android/productGroupSet" -> productGroupSet(product(p));
                // Firebase's REST API reads a node only on GET and writes on PUT, POST, PATCH and
                // DELETE; here every method reads and nothing can be written.
                case "/EvvimexLiteBanner.json" -> banner(base);
                case "/EvvimexLiteBanner/ImageURL.json" -> banner(base).get("ImageURL");
                case "/EvvimexLiteBanner/Link.json" -> banner(base).get("Link");
                default -> throw new Failure(404, "unknown path " + path);
            };
            return new Answer(200, JSON, json(result).getBytes(StandardCharsets.UTF_8));
        } catch (Failure f) {
            return error(f.status, f.getMessage());
        }
    }

    private static Answer error(int status, String message) {
        return new Answer(status, JSON, json(obj("error", message)).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> topKeywords(Map<String, String> p) {
        if (!"topKeyword".equals(p.get("cmd"))) throw new Failure(400, "unknown cmd " + p.get("cmd"));
        Map<String, Integer> score = new LinkedHashMap<>();
        products.values().forEach(pr -> score.merge(pr.keyword, pr.popularity, Integer::sum));
        return obj("keyword", byScore(score, Integer.MAX_VALUE));
    }

    private Map<String, Object> suggest(Map<String, String> p) {
        String typed = p.get("keyword");
        if (typed == null) throw new Failure(400, "missing keyword");
        String needle = typed.toLowerCase(Locale.ROOT);
        Map<String, Integer> score = new LinkedHashMap<>();
        for (Product pr : products.values()) {
            for (String term : List.of(pr.name, pr.keyword, brands.get(pr.brand))) {
                if (term.toLowerCase(Locale.ROOT).contains(needle)) score.merge(term, pr.popularity, Integer::sum);
            }
        }
        return obj("keyword", byScore(score, 10));
    }

    /** The keys ordered by score (desc, then alphabetically), at most limit of them. */
    private static List<String> byScore(Map<String, Integer> score, int limit) {
        return score.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()
                        .thenComparing(Map.Entry.comparingByKey()))
                .limit(limit).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    private Map<String, Object> search(Map<String, String> p, String base) {
        int page = intParam(p, "page", true, 0);
        int pageSize = intParam(p, "pageSize", true, 20);
        int merchant = intParam(p, "merchant", false, 0);
        int category = intParam(p, "category", false, 0);
        int sort = intParam(p, "sort", false, 1);
        double priceMin = priceParam(p, "priceMin");
        double priceMax = priceParam(p, "priceMax");
        Set<String> brandSet = listParam(p, "brand");
        Set<String> subSet = listParam(p, "subcategory");
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (page < 0) throw new Failure(400, "page must not be negative");
        if (pageSize <= 0) pageSize = 20;

        Comparator<Product> order = switch (sort) {
            case 2 -> Comparator.comparingDouble(Product::price);
            case 3 -> Comparator.comparingDouble(Product::price).reversed();
            default -> Comparator.comparingInt((Product pr) -> pr.popularity).reversed();
        };
        List<Product> matches = products.values().stream()
                .filter(pr -> keyword.isEmpty() || "-1".equals(keyword) || Stream.of(pr.name, brands.get(pr.brand),
                        pr.sub.name(), pr.keyword).anyMatch(s -> s.toLowerCase(Locale.ROOT).contains(keyword)))
                .filter(pr -> brandSet.isEmpty() || brandSet.contains(pr.brand.toLowerCase(Locale.ROOT)))
                .filter(pr -> subSet.isEmpty() || subSet.contains(String.valueOf(pr.sub.id())))
                .filter(pr -> merchant <= 0 || pr.offers.stream().anyMatch(o -> o.store().id() == merchant))
                .filter(pr -> category <= 0 || pr.sub.category() == category)
                .filter(pr -> pr.price() >= priceMin && pr.price() <= priceMax)
                .sorted(order.thenComparingInt(pr -> pr.id))
                .collect(Collectors.toList());

        int from = (int) Math.min((long) page * pageSize, matches.size());
        int to = (int) Math.min((long) from + pageSize, matches.size());
        return obj("products", matches.subList(from, to).stream().map(pr -> productJson(pr, base)).toList(),
                "brandFacets", facets(matches, pr -> List.of(pr.brand), brands::get, v -> 0),
                "subcategoryFacets", facets(matches, pr -> List.of(String.valueOf(pr.sub.id())),
                        v -> subs.get(Integer.parseInt(v)).name(), v -> 0),
                "merchantFacets", facets(matches,
                        pr -> pr.offers.stream().map(o -> String.valueOf(o.store().id())).distinct().toList(),
                        v -> stores.get(Integer.parseInt(v)).name(), Integer::parseInt),
                "totalCount", matches.size(), "pageIndex", page);
    }

    /** Facets over the matches: how many matches carry each value, most frequent first. */
    private static List<Map<String, Object>> facets(List<Product> matches, Function<Product, List<String>> values,
            Function<String, String> display, Function<String, Integer> merchantId) {
        Map<String, Integer> amounts = new LinkedHashMap<>();
        matches.forEach(pr -> values.apply(pr).forEach(v -> amounts.merge(v, 1, Integer::sum)));
        return amounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()
                        .thenComparing(e -> display.apply(e.getKey())))
                .map(e -> obj("value", e.getKey(), "display", display.apply(e.getKey()), "amount", e.getValue(),
                        "merchant_id", merchantId.apply(e.getKey())))
                .toList();
    }

    /** An int field; absent or empty gives the default unless the field is required. */
    private static int intParam(Map<String, String> p, String name, boolean required, int absent) {
        String value = p.getOrDefault(name, "");
        if (value.isBlank() && required) throw new Failure(400, "missing " + name);
        if (value.isBlank()) return absent;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " is not a number: " + value);
        }
    }

    /** A price bound; "" and negative values (the app sends "-1") mean no bound. */
    private static double priceParam(Map<String, String> p, String name) {
        double none = name.equals("priceMin") ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        String value = p.getOrDefault(name, "").trim();
        if (value.isEmpty()) return none;
        try {
            double bound = Double.parseDouble(value);
            if (Double.isNaN(bound)) throw new NumberFormatException();
            return bound < 0 ? none : bound;
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " is not a number: " + value);
        }
    }

    private static Set<String> listParam(Map<String, String> p, String name) {
        return Arrays.stream(p.getOrDefault(name, "").split(","))
                .map(s -> s.trim().toLowerCase(Locale.ROOT))
                .filter(s -> !s.isEmpty() && !s.equals("-1"))
                .collect(Collectors.toSet());
    }

    private Product product(Map<String, String> p) {
        Product product = products.get(intParam(p, "productId", true, 0));
        if (product == null) throw new Failure(404, "unknown product " + p.get("productId"));
        return product;
    }

    private Map<String, Object> productJson(Product pr, String base) {
        boolean single = pr.status == 0;
        Store store = pr.cheapestStore();
        return obj("id", pr.id, "name", pr.name, "image", pr.image, "price", pr.price(),
                "description", pr.description, "status", pr.status, "merchantId", single ? store.id() : 0,
                "store", store.name(), "totalchild", pr.offers.size(), "total_child", pr.offers.size(),
                "logo", single && store.logo() != null ? base + "img/logo/" + store.logo() : null,
                "pdSumRate", pr.sumRate, "pdCountReview", pr.countReview, "hasLike", false,
                "parentId", String.valueOf(pr.id), "category", pr.sub.category(), "subcategory", pr.sub.id());
    }

    private static Map<String, Object> offerJson(Offer offer) {
        Product pr = offer.product();
        Store store = offer.store();
        return obj("id", offer.id(), "name", pr.name + " - " + store.name(), "description", pr.description,
                "store", store.name(), "price", offer.price(), "image", pr.image, "logo", store.logo(),
                "status", "1", "parentId", pr.id, "merchantId", store.id(), "totalchild", pr.offers.size());
    }

    /** One list per store; offers are sorted by price, so lists come out ordered by their lowest price. */
    private static Map<String, Object> productGroup(Product pr) {
        Map<Integer, List<Map<String, Object>>> byStore = new LinkedHashMap<>();
        pr.offers.forEach(o -> byStore.computeIfAbsent(o.store().id(), k -> new ArrayList<>()).add(offerJson(o)));
        return obj("productGroups", new ArrayList<>(byStore.values()));
    }

    private static Map<String, Object> productGroupSet(Product pr) {
        return obj("productGroup", List.of(pr.offers.stream().map(ShopServer::offerJson).toList()),
                "total", pr.offers.size());
    }

    private Map<String, Object> banner(String base) {
        return obj("ImageURL", base + bannerImage, "Link", base + bannerLink);
    }

    // ---- JSON ----

    /** A JSON object from alternating keys and values, in that order; null values are left out. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        if (value == null || value instanceof Boolean || value instanceof Integer) return String.valueOf(value);
        if (value instanceof Double d) {
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (long) d.doubleValue() + ".0" : d.toString();
        }
        if (value instanceof Map<?, ?> map) {
            return map.entrySet().stream().map(e -> json(String.valueOf(e.getKey())) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof Collection<?> list) {
            return list.stream().map(ShopServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : value.toString().toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        return sb.append('"').toString();
    }

    // ---- HTTP ----

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ShopServer shop = new ShopServer(Path.of(args.length > 1 ? args[1] : DEFAULT_CATALOGUE));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                Answer answer = answer(shop, exchange, port);
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.getResponseHeaders().set("Content-Type", answer.contentType);
                exchange.sendResponseHeaders(answer.status, head ? -1 : answer.body.length);
                if (!head) exchange.getResponseBody().write(answer.body);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Shop stand-in server on http://localhost:" + port + "/");
    }

    /** Reads the exchange's query, form body and Host header, and answers it. */
    private static Answer answer(ShopServer shop, HttpExchange exchange, int port) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        } catch (IllegalArgumentException e) { // a malformed %-escape
            return error(400, "malformed form data");
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        return shop.answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params,
                host == null ? "localhost:" + port : host);
    }

    /** Adds the fields of an x-www-form-urlencoded string; later sources (the body) override the query. */
    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (pair.isEmpty()) continue;
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }
}
