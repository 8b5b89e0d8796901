// Stand-in for the shop's catalog services: the mobile configuration (home and shop navigation,
// promos), category and free-text product search with paging, sorting and facets (the app's
// "api/v3/products/..." and "/zgw/search-core/..." paths), top searches, and the product reviews
// the Bazaarvoice stand-in reads ("/data/reviews.json", "/data/products.json").
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search queries use the shop's query form {@code text:sort:facet:value:facet:value}, e.g.
 * {@code "runner:relevance:brand:Hoopline"}; facets are brand, gender, category and size. Every
 * answer carries the current query, the breadcrumbs of the applied facets (each with the query
 * that removes it), the facets still to pick (each value with its count and the query that adds
 * it), the sorts and the page. A search without hits answers without a product list.
 */
class CatalogApi {
    static final String[][] SORTS = {
            {"relevance", "Relevance"}, {"price-asc", "Price (Low - High)"},
            {"price-desc", "Price (High - Low)"}, {"name-asc", "Name (A - Z)"}};
    static final String[][] FACETS = {{"brand", "Brand"}, {"gender", "Gender"}, {"category", "Category"}, {"size", "Size"}};
    static final int DEFAULT_PAGE_SIZE = 24;

    private final ShopState state;

    CatalogApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", "/api/v3/mobile-config/home-nav", r -> Reply.ok(catalog("homeNav")));
        server.route("GET", "/api/v3/mobile-config/shop-nav", r -> Reply.ok(catalog("shopNav")));
        server.route("GET", "/content/brands/{brand}.svg", this::brandLogo);
        server.route("GET", "/api/v3/products/search", this::search);
        server.route("GET", "/zgw/search-core/products/v2/search", this::search);
        server.route("GET", "/api/v3/products/category/{category}", this::category);
        server.route("GET", "/api/v3/products/category/{parent}/{category}", this::category);
        server.route("GET", "/zgw/search-core/v1/top-searches", this::topSearches);
        server.route("GET", "/data/reviews.json", this::reviews);
        server.route("GET", "/data/products.json", this::reviewStatistics);
    }

    private JsonArray catalog(String key) {
        JsonObject catalog = state.seed.has("catalog") ? state.seed.getAsJsonObject("catalog") : new JsonObject();
        return catalog.has(key) ? catalog.getAsJsonArray(key) : new JsonArray();
    }

    /** A shop-nav brand's logo (its seed image "/content/brands/{brand}.svg"): the brand's name on a white tile. */
    private Reply brandLogo(Request r) {
        String path = "/content/brands/" + r.param("brand") + ".svg";
        for (JsonElement nav : catalog("shopNav")) {
            if (!nav.getAsJsonObject().has("items")) continue;
            for (JsonElement item : nav.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject image = item.getAsJsonObject().getAsJsonObject("image");
                if (image == null || !path.equals(str(image, "url"))) continue;
                String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"112\" height=\"64\" viewBox=\"0 0 112 64\">"
                        + "<rect x=\"1\" y=\"5\" width=\"110\" height=\"54\" rx=\"6\" fill=\"white\" stroke=\"black\" stroke-width=\"2\"/>"
                        + "<text x=\"56\" y=\"37\" text-anchor=\"middle\" font-family=\"sans-serif\" font-size=\"13\" font-weight=\"bold\">"
                        + String.valueOf(str(item.getAsJsonObject(), "name")).replace("&", "&amp;").replace("<", "&lt;") + "</text></svg>";
                return Reply.bytes(svg.getBytes(java.nio.charset.StandardCharsets.UTF_8), "image/svg+xml");
            }
        }
        return Reply.error(404, 40400, "NotFound", "No brand logo " + r.param("brand"));
    }

    // ---------------------------------------------------------------- search

    /** A parsed query: free text, sort and the applied facets in order. */
    static final class Query {
        String text = "";
        String sort = "relevance";
        final List<String[]> facets = new ArrayList<>();

        static Query parse(String raw, String sortParam) {
            Query q = new Query();
            String[] parts = (raw == null ? "" : raw).split(":", -1);
            q.text = parts[0].trim();
            if (parts.length > 1 && !parts[1].isBlank()) q.sort = parts[1].trim();
            for (int i = 2; i + 1 < parts.length; i += 2) {
                if (!parts[i].isBlank() && !parts[i + 1].isBlank()) q.facets.add(new String[]{parts[i].trim(), parts[i + 1].trim()});
            }
            if (sortParam != null && !sortParam.isBlank()) q.sort = sortParam.trim();
            return q;
        }

        String format(List<String[]> facetList, String sortCode) {
            StringBuilder b = new StringBuilder(text).append(':').append(sortCode);
            for (String[] f : facetList) b.append(':').append(f[0]).append(':').append(f[1]);
            return b.toString();
        }

        String value() {
            return format(facets, sort);
        }

        String with(String code, String value) {
            List<String[]> list = new ArrayList<>(facets);
            list.add(new String[]{code, value});
            return format(list, sort);
        }

        String without(int index) {
            List<String[]> list = new ArrayList<>(facets);
            list.remove(index);
            return format(list, sort);
        }
    }

    private Reply search(Request r) {
        Query q = Query.parse(r.query.get("query"), r.query.get("sort"));
        return Reply.ok(page(q, intParam(r, "currentPage", 0), intParam(r, "pageSize", DEFAULT_PAGE_SIZE), r.query.get("storeID")));
    }

    /** The first page of a category, e.g. "mens-shoes/running" (the last path segment names it). */
    private Reply category(Request r) {
        String id = r.param("category").replace(".html", "");
        boolean known = false;
        for (JsonElement e : state.seed.getAsJsonArray("categories")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) known = true;
        }
        if (!known) return Reply.error(404, 40401, "NotFound", "No category " + id);
        Query q = Query.parse(":relevance:category:" + id, null);
        return Reply.ok(page(q, 0, DEFAULT_PAGE_SIZE, null));
    }

    private JsonObject page(Query q, int currentPage, int pageSize, String storeId) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (matchesText(p, q.text) && matchesFacets(p, q.facets, -1) && inStore(p, storeId)) hits.add(p);
        }
        hits.sort(comparator(q.sort));
        if (pageSize <= 0) pageSize = DEFAULT_PAGE_SIZE;
        int totalPages = (hits.size() + pageSize - 1) / pageSize;
        int from = Math.min(Math.max(currentPage, 0) * pageSize, hits.size());
        int to = Math.min(from + pageSize, hits.size());

        JsonObject out = new JsonObject();
        if (!hits.isEmpty()) {
            JsonArray products = new JsonArray();
            for (JsonObject p : hits.subList(from, to)) products.add(product(p));
            out.add("products", products);
        }
        out.addProperty("type", "productSearchPageWsDTO");
        out.addProperty("freeTextSearch", q.text);
        out.add("currentQuery", queryValue(q.value()));
        out.add("breadcrumbs", breadcrumbs(q));
        out.add("facets", facets(q, storeId));
        JsonArray sorts = new JsonArray();
        for (String[] s : SORTS) {
            JsonObject sort = new JsonObject();
            sort.addProperty("code", s[0]);
            sort.addProperty("name", s[1]);
            sort.addProperty("selected", s[0].equals(q.sort));
            sorts.add(sort);
        }
        out.add("sorts", sorts);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", currentPage);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("totalPages", totalPages);
        pagination.addProperty("totalResults", hits.size());
        pagination.addProperty("sort", q.sort);
        out.add("pagination", pagination);
        return out;
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.query.getOrDefault(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Every word of the text must appear in the product's model, brand, gender, colour, categories or description; "sale" matches reduced prices. */
    static boolean matchesText(JsonObject p, String text) {
        if (text == null || text.isBlank()) return true;
        String hay = (str(p, "model") + " " + str(p, "brand") + " " + str(p, "gender") + " " + str(p, "color") + " "
                + str(p, "description") + " " + p.getAsJsonArray("categories")).toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.equals("sale") && sale(p) < list(p)) continue;
            if (!hay.contains(word)) return false;
        }
        return true;
    }

    /** All applied facets except the one at {@code skip} must hold. */
    private static boolean matchesFacets(JsonObject p, List<String[]> facets, int skip) {
        for (int i = 0; i < facets.size(); i++) {
            if (i == skip) continue;
            if (!facetValues(p, facets.get(i)[0]).contains(facets.get(i)[1].toLowerCase(Locale.ROOT))) return false;
        }
        return true;
    }

    private static boolean inStore(JsonObject p, String storeId) {
        if (storeId == null || storeId.isBlank()) return true;
        for (JsonElement s : p.getAsJsonArray("sizes")) {
            if (s.getAsJsonObject().get("stock").getAsInt() > 0) return true;
        }
        return false;
    }

    /** The product's values of a facet, lower case. */
    private static List<String> facetValues(JsonObject p, String code) {
        List<String> values = new ArrayList<>();
        switch (code.toLowerCase(Locale.ROOT)) {
            case "brand": values.add(str(p, "brand").toLowerCase(Locale.ROOT)); break;
            case "gender": values.add(str(p, "gender").toLowerCase(Locale.ROOT)); break;
            case "category":
                for (JsonElement c : p.getAsJsonArray("categories")) values.add(c.getAsString().toLowerCase(Locale.ROOT));
                break;
            case "size":
                for (JsonElement s : p.getAsJsonArray("sizes")) values.add(s.getAsJsonObject().get("size").getAsString().toLowerCase(Locale.ROOT));
                break;
            default: break;
        }
        return values;
    }

    private String displayName(String code, String value) {
        if (code.equals("category")) {
            for (JsonElement e : state.seed.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsString().equalsIgnoreCase(value)) return c.get("name").getAsString();
            }
        }
        return value;
    }

    private JsonArray breadcrumbs(Query q) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < q.facets.size(); i++) {
            String[] f = q.facets.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("facetCode", f[0]);
            b.addProperty("facetName", facetName(f[0]));
            b.addProperty("facetValueCode", f[1]);
            b.addProperty("facetValueName", displayName(f[0], f[1]));
            b.add("removeQuery", queryValue(q.without(i)));
            out.add(b);
        }
        return out;
    }

    /** For each facet not yet applied: its values among the products matching everything else, with counts. */
    private JsonArray facets(Query q, String storeId) {
        JsonArray out = new JsonArray();
        int priority = FACETS.length;
        for (String[] facet : FACETS) {
            boolean applied = false;
            for (String[] f : q.facets) applied |= f[0].equalsIgnoreCase(facet[0]);
            if (applied) continue;
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonElement e : state.seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!matchesText(p, q.text) || !matchesFacets(p, q.facets, -1) || !inStore(p, storeId)) continue;
                for (String v : rawFacetValues(p, facet[0])) {
                    counts.merge(v.toLowerCase(Locale.ROOT), 1, Integer::sum);
                    names.putIfAbsent(v.toLowerCase(Locale.ROOT), v);
                }
            }
            if (counts.isEmpty()) continue;
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                String raw = names.get(c.getKey());
                JsonObject v = new JsonObject();
                v.addProperty("name", displayName(facet[0], raw));
                v.addProperty("count", c.getValue());
                v.addProperty("selected", false);
                v.add("query", queryValue(q.with(facet[0], raw)));
                values.add(v);
            }
            JsonObject f = new JsonObject();
            f.addProperty("code", facet[0]);
            f.addProperty("name", facet[1]);
            f.addProperty("category", facet[0].equals("category"));
            f.addProperty("multiSelect", false);
            f.addProperty("priority", priority--);
            f.addProperty("visible", true);
            f.add("values", values);
            out.add(f);
        }
        return out;
    }

    private static List<String> rawFacetValues(JsonObject p, String code) {
        List<String> values = new ArrayList<>();
        switch (code) {
            case "brand": values.add(str(p, "brand")); break;
            case "gender": values.add(str(p, "gender")); break;
            case "category": for (JsonElement c : p.getAsJsonArray("categories")) values.add(c.getAsString()); break;
            case "size": for (JsonElement s : p.getAsJsonArray("sizes")) values.add(s.getAsJsonObject().get("size").getAsString()); break;
            default: break;
        }
        return values;
    }

    private static String facetName(String code) {
        for (String[] f : FACETS) if (f[0].equalsIgnoreCase(code)) return f[1];
        return code;
    }

    private static JsonObject queryValue(String value) {
        JsonObject query = new JsonObject();
        query.addProperty("value", value);
        JsonObject qv = new JsonObject();
        qv.add("query", query);
        qv.addProperty("url", "/search?q=" + value);
        return qv;
    }

    private static Comparator<JsonObject> comparator(String sort) {
        switch (sort) {
            case "price-asc": return Comparator.comparingDouble(CatalogApi::sale);
            case "price-desc": return Comparator.comparingDouble(CatalogApi::sale).reversed();
            case "name-asc": return Comparator.comparing(p -> str(p, "model"));
            default: return (a, b) -> 0; // relevance: the catalogue order
        }
    }

    /** A product in the app's ProductSearchWS form. */
    private JsonObject product(JsonObject p) {
        String sku = str(p, "sku");
        JsonObject o = new JsonObject();
        o.addProperty("sku", sku);
        o.addProperty("code", sku);
        o.addProperty("baseProduct", sku);
        o.addProperty("name", str(p, "model") + " - " + str(p, "gender"));
        o.addProperty("description", str(p, "gender"));
        o.addProperty("isSaleProduct", sale(p) < list(p));
        o.addProperty("isNewProduct", false);
        o.addProperty("launchProduct", p.has("launch"));
        o.add("price", price(sale(p)));
        o.add("originalPrice", price(list(p)));
        JsonArray images = new JsonArray();
        JsonArray imageSet = new JsonArray();
        for (JsonElement i : p.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("url", "https://images.shop.example/is/image/" + i.getAsString());
            image.addProperty("format", "thumbnail");
            image.addProperty("altText", str(p, "model"));
            images.add(image);
            imageSet.add("https://images.shop.example/is/image/" + i.getAsString());
        }
        o.add("images", images);
        JsonArray variants = new JsonArray();
        int stockTotal = 0;
        for (JsonElement s : p.getAsJsonArray("sizes")) {
            JsonObject size = s.getAsJsonObject();
            int stock = size.get("stock").getAsInt();
            stockTotal += stock;
            JsonObject v = new JsonObject();
            v.addProperty("sku", sku);
            v.addProperty("code", sku + "-" + size.get("size").getAsString());
            v.addProperty("size", size.get("size").getAsString());
            v.add("stock", stock(stock));
            v.add("imageSet", imageSet);
            variants.add(v);
        }
        o.add("variantOptions", variants);
        o.add("stock", stock(stockTotal));
        List<JsonObject> reviews = reviewsOf(str(p, "modelNumber"));
        if (!reviews.isEmpty()) {
            JsonObject rating = new JsonObject();
            rating.addProperty("averageRating", average(reviews));
            rating.addProperty("numberOfReviews", reviews.size());
            o.add("reviewRatings", rating);
        }
        o.addProperty("url", "/product/" + sku + ".html");
        return o;
    }

    private static JsonObject stock(int level) {
        JsonObject s = new JsonObject();
        s.addProperty("stockLevel", level);
        s.addProperty("stockLevelStatus", level > 0 ? "inStock" : "outOfStock");
        return s;
    }

    private static JsonObject price(double value) {
        JsonObject o = new JsonObject();
        o.addProperty("currencyIso", "USD");
        o.addProperty("value", value);
        o.addProperty("formattedValue", String.format(Locale.US, "$%.2f", value));
        o.addProperty("priceType", "BUY");
        return o;
    }

    private static double sale(JsonObject p) {
        return p.getAsJsonObject("price").get("sale").getAsDouble();
    }

    private static double list(JsonObject p) {
        return p.getAsJsonObject("price").get("list").getAsDouble();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---------------------------------------------------------------- top searches

    private Reply topSearches(Request r) {
        JsonObject out = new JsonObject();
        JsonArray searches = catalog("topSearches");
        JsonArray suggestions = new JsonArray();
        for (JsonElement s : searches) {
            JsonObject item = new JsonObject();
            item.addProperty("suggestion", s.getAsString());
            item.addProperty("value", s.getAsString());
            item.addProperty("type", "TOP_SEARCH");
            suggestions.add(item);
        }
        out.add("searches", searches);
        out.add("suggestions", suggestions);
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- reviews (Bazaarvoice form)

    private List<JsonObject> reviewsOf(String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : catalog("reviews")) {
            JsonObject review = e.getAsJsonObject();
            if (str(review, "productId").equalsIgnoreCase(productId)) out.add(review);
        }
        return out;
    }

    private static double average(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject r : reviews) sum += r.get("rating").getAsInt();
        return reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0;
    }

    /** The product id of a Bazaarvoice filter "ProductId:eq:SKU" (or "ProductId:SKU"). */
    private static String productFilter(Request r) {
        String filter = r.query.getOrDefault("Filter", r.query.getOrDefault("filter", ""));
        // This stub keeps only the last colon-separated part of the Filter as the product id, so
        // "ProductId:neq:SKU" still selects that SKU's reviews and any other filter field is
        // ignored; Bazaarvoice applies the named operator to the named field.
        String[] parts = filter.split(":");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    /** Newest first; Limit/Offset page through them. */
    private Reply reviews(Request r) {
        // Passkey and ApiVersion are never checked here and the reply always has HasErrors false,
        // unlike Bazaarvoice, which answers with HasErrors true and an Errors list when they are
        // missing or invalid.
        String productId = productFilter(r);
        List<JsonObject> reviews = reviewsOf(productId);
        // Any Sort parameter in the request is ignored and reviews always come newest first,
        // whereas Bazaarvoice orders results by the Sort it is given.
        reviews.sort(Comparator.comparing((JsonObject o) -> str(o, "submitted")).reversed());
        int limit = intParam(r, "Limit", 10);
        int offset = Math.max(0, intParam(r, "Offset", 0));
        JsonArray results = new JsonArray();
        for (JsonObject review : reviews.subList(Math.min(offset, reviews.size()), Math.min(offset + Math.max(limit, 0), reviews.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(review, "id"));
            o.addProperty("ProductId", str(review, "productId"));
            o.addProperty("Title", str(review, "title"));
            o.addProperty("ReviewText", str(review, "text"));
            o.addProperty("Rating", review.get("rating").getAsInt());
            o.addProperty("IsRecommended", review.get("recommended").getAsBoolean());
            o.addProperty("UserNickname", str(review, "nickname"));
            o.addProperty("SubmissionTime", str(review, "submitted"));
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("Results", results);
        out.addProperty("TotalResults", reviews.size());
        out.addProperty("Offset", offset);
        out.addProperty("Limit", limit);
        out.addProperty("HasErrors", false);
        return Reply.ok(out);
    }

    /** The product (model) asked for by its model number, with its review statistics (count and average rating). */
    private Reply reviewStatistics(Request r) {
        // ReviewStatistics is always added to the matched product here, whereas Bazaarvoice
        // includes it only when the request asks for it with Stats=Reviews.
        String productId = productFilter(r);
        JsonArray results = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "modelNumber").equals(productId) || results.size() > 0) continue;
            List<JsonObject> reviews = reviewsOf(productId);
            JsonObject stats = new JsonObject();
            stats.addProperty("TotalReviewCount", reviews.size());
            stats.addProperty("AverageOverallRating", average(reviews));
            JsonObject o = new JsonObject();
            o.addProperty("Id", productId);
            o.addProperty("Name", str(p, "model"));
            o.add("ReviewStatistics", stats);
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("Results", results);
        out.addProperty("TotalResults", results.size());
        out.addProperty("HasErrors", false);
        return Reply.ok(out);
    }
}
