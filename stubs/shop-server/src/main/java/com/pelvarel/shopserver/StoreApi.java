// Stand-in for the shop server's store endpoints (see the app's WebServiceRequest "stores" block and
// the preferred store under users/): stores by location (distance from a latitude/longitude), by a
// typed search, near a store, store availability of a product, the stores carrying a release, and
// the signed-in customer's preferred store ("my store").
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Store search and availability, computed from the seeded "stores" (id, name, address, phone,
 * latitude/longitude, and per store an "inventory" of sku to the sizes it holds).
 */
class StoreApi {
    private static final String STORES_CORE = "/zgw/stores-core/v1/stores";
    private static final String V = "/api/v[345]";
    /** How far (miles) "near" reaches when the request names no radius. */
    static final double DEFAULT_RADIUS_MILES = 50;
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final ShopState state;

    StoreApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", STORES_CORE, this::storesCore);
        server.route("GET", STORES_CORE + "/availability", this::availability);
        server.route("GET", STORES_CORE + "/{storeId}/nearby", this::nearbyStore);
        server.route("GET", STORES_CORE + "/{storeId}/availability", this::availabilityNearStore);
        server.route("GET", V + "/stores", this::storeFinderPage);
        server.route("GET", V + "/stores/{storeId}/releases", this::releasesForStore);
        server.route("GET", V + "/users/preferred-store", this::preferredStore);
        server.route("PUT", V + "/users/preferred-store", this::savePreferredStore);
        server.route("DELETE", V + "/users/preferred-store", this::deletePreferredStore);
    }

    // ------------------------------------------------------------------ search

    /** One store found, with its distance from the search centre (NaN when the search had none). */
    private static final class Hit {
        final JsonObject store;
        final double miles;

        Hit(JsonObject store, double miles) {
            this.store = store;
            this.miles = miles;
        }
    }

    /**
     * The stores a request asks for. With latitude/longitude: those within maxRadius miles (default
     * {@link #DEFAULT_RADIUS_MILES}), nearest first. Without: the typed search, which the app sends
     * as preferredStoreId (a store number, postcode, city, state or part of a name or street).
     * A store number found alone also brings the stores near it.
     */
    private List<Hit> search(Double lat, Double lng, String text, Integer radius) {
        double maxMiles = radius != null && radius > 0 ? radius : DEFAULT_RADIUS_MILES;
        List<Hit> hits = new ArrayList<>();
        if (lat != null && lng != null) {
            for (JsonObject s : stores()) {
                double miles = miles(lat, lng, s);
                if (miles <= maxMiles) hits.add(new Hit(s, miles));
            }
            hits.sort(Comparator.comparingDouble(h -> h.miles));
            return hits;
        }
        if (text == null || text.isBlank()) return hits;
        String q = text.trim().toLowerCase(Locale.ROOT);
        JsonObject byNumber = store(q);
        if (byNumber != null) return near(byNumber, radius);
        for (JsonObject s : stores()) {
            if (matches(s, q)) hits.add(new Hit(s, Double.NaN));
        }
        hits.sort(Comparator.comparing(h -> str(h.store, "name")));
        return hits;
    }

    /** The store itself first, then the others within the radius, nearest first. */
    private List<Hit> near(JsonObject origin, Integer radius) {
        return search(origin.get("latitude").getAsDouble(), origin.get("longitude").getAsDouble(), null, radius);
    }

    private static boolean matches(JsonObject s, String q) {
        if (q.equals(lower(s, "postalCode")) || q.equals(lower(s, "state"))) return true;
        if (lower(s, "postalCode").startsWith(q) && q.length() >= 3) return true;
        return lower(s, "city").contains(q) || lower(s, "name").contains(q) || lower(s, "line1").contains(q)
                || q.contains(lower(s, "city")) && !lower(s, "city").isEmpty();
    }

    /** GET stores-core stores: by location or by the typed search; "page" is how many the app shows. */
    private Reply storesCore(Request r) {
        List<Hit> hits = search(dbl(r, "latitude"), dbl(r, "longitude"), r.query.get("preferredStoreId"), integer(r, "maxRadius"));
        return Reply.ok(sCoreArray(limit(hits, integer(r, "page")), null, null));
    }

    /** GET stores-core stores/{storeId}/nearby: the stores around one store, that store first. */
    private Reply nearbyStore(Request r) {
        JsonObject origin = store(r.param("storeId"));
        if (origin == null) return Reply.error(404, 40401, "StoreNotFoundError", "No store " + r.param("storeId"));
        return Reply.ok(sCoreArray(limit(near(origin, integer(r, "maxRadius")), integer(r, "page")), null, null));
    }

    /**
     * GET stores-core stores/availability: the stores of a location or search, each saying whether it
     * holds the product (skuFragment, else sku) in the size asked (any size when none is asked).
     * Stores holding it come first.
     */
    private Reply availability(Request r) {
        String sku = first(r.query.get("skuFragment"), r.query.get("sku"));
        List<Hit> hits = search(dbl(r, "latitude"), dbl(r, "longitude"), r.query.get("preferredStoreId"), null);
        return Reply.ok(sCoreArray(limit(availableFirst(hits, sku, r.query.get("size")), first(integer(r, "maxStores"), integer(r, "pageSize"))), sku, r.query.get("size")));
    }

    /** GET stores-core stores/{storeId}/availability: availability of the sku in products, in the size in storeCodes, around one store, that store first. */
    private Reply availabilityNearStore(Request r) {
        JsonObject origin = store(r.param("storeId"));
        if (origin == null) return Reply.error(404, 40401, "StoreNotFoundError", "No store " + r.param("storeId"));
        String sku = r.query.get("products"), size = r.query.get("storeCodes");
        List<Hit> hits = availableFirst(near(origin, null), sku, size);
        hits.sort(Comparator.comparing((Hit h) -> h.store != origin)); // the store asked for stays first
        return Reply.ok(sCoreArray(limit(hits, first(integer(r, "maxStores"), integer(r, "pageSize"))), sku, size));
    }

    /** GET api stores: one StoreFinderSearchPageWS page (location text or latitude/longitude; currentPage from 0). */
    private Reply storeFinderPage(Request r) {
        Double lat = dbl(r, "latitude"), lng = dbl(r, "longitude");
        String location = r.query.get("location");
        List<Hit> hits = search(lat, lng, lat == null ? location : null, null);
        String sku = r.query.get("sku");
        if (sku != null) hits = availableFirst(hits, sku, r.query.get("size"));
        int pageSize = first(integer(r, "pageSize"), 10);
        int page = first(integer(r, "currentPage"), 0);
        int from = Math.min(hits.size(), Math.max(0, page) * Math.max(1, pageSize));
        List<Hit> shown = hits.subList(from, Math.min(hits.size(), from + Math.max(1, pageSize)));
        JsonArray stores = new JsonArray();
        for (Hit h : shown) stores.add(storeWS(h, sku, r.query.get("size")));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", page);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("totalResults", hits.size());
        pagination.addProperty("totalPages", (hits.size() + pageSize - 1) / Math.max(1, pageSize));
        JsonObject body = new JsonObject();
        body.addProperty("locationText", location);
        body.addProperty("sourceLatitude", lat);
        body.addProperty("sourceLongitude", lng);
        body.add("pagination", pagination);
        body.add("stores", stores);
        return Reply.ok(body);
    }

    /** GET api stores/{storeId}/releases: the seeded releases whose launch includes the store. */
    private Reply releasesForStore(Request r) {
        if (store(r.param("storeId")) == null) return Reply.error(404, 40401, "StoreNotFoundError", "No store " + r.param("storeId"));
        JsonArray out = new JsonArray();
        JsonArray releases = state.seed.has("releases") ? state.seed.getAsJsonArray("releases") : new JsonArray();
        for (JsonElement e : releases) {
            JsonObject rel = e.getAsJsonObject();
            JsonArray at = rel.has("stores") ? rel.getAsJsonArray("stores") : new JsonArray();
            for (JsonElement id : at) {
                if (id.getAsString().equals(r.param("storeId"))) {
                    JsonObject product = new JsonObject();
                    product.addProperty("sku", str(rel, "sku"));
                    product.addProperty("id", str(rel, "releaseId"));
                    product.addProperty("launchDate", str(rel, "launchDate"));
                    JsonObject seeded = product(str(rel, "sku"));
                    if (seeded != null) {
                        product.addProperty("name", str(seeded, "model"));
                        product.addProperty("brand", str(seeded, "brand"));
                    }
                    out.add(product);
                }
            }
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ my store

    private Reply preferredStore(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject s = store(c.preferredStoreId);
        if (s == null) return Reply.error(404, 40402, "PreferredStoreNotFoundError", "No preferred store");
        return Reply.ok(preferredStoreJson(s));
    }

    /** PUT: makes {"storeId"} the customer's store; a store number the shop does not have is refused. */
    private Reply savePreferredStore(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        String id = r.jsonString("storeId");
        JsonObject s = store(id);
        if (s == null) return Reply.error(400, 40002, "ValidationError", "Unknown store " + id);
        synchronized (state) {
            c.preferredStoreId = id;
        }
        return Reply.ok(preferredStoreJson(s));
    }

    private Reply deletePreferredStore(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        synchronized (state) {
            c.preferredStoreId = null;
        }
        return Reply.status(200, "{}");
    }

    /** The app's PreferredStoreWS form. */
    static JsonObject preferredStoreJson(JsonObject s) {
        JsonObject p = new JsonObject();
        p.addProperty("storeId", str(s, "id"));
        p.addProperty("name", str(s, "name"));
        p.addProperty("phone", str(s, "phone"));
        p.addProperty("line1", str(s, "line1"));
        p.addProperty("line2", str(s, "line2"));
        p.addProperty("city", str(s, "city"));
        p.addProperty("state", str(s, "state"));
        p.addProperty("country", str(s, "country"));
        p.addProperty("zipcode", str(s, "postalCode"));
        p.addProperty("isocodeShort", str(s, "state"));
        return p;
    }

    // ------------------------------------------------------------------ JSON forms

    /** The app's SCoreStoreWS array (the StoreWS fields plus these); with a sku, each store says whether it holds it. */
    private JsonArray sCoreArray(List<Hit> hits, String sku, String size) {
        JsonArray out = new JsonArray();
        for (Hit h : hits) {
            JsonObject s = h.store;
            JsonObject o = storeWS(s);
            o.addProperty("stateName", str(s, "stateName") != null ? str(s, "stateName") : str(s, "state"));
            o.addProperty("countryName", str(s, "country"));
            if (!Double.isNaN(h.miles)) o.addProperty("formattedDistance", formatMiles(h.miles));
            o.addProperty("latitude", s.get("latitude").getAsDouble());
            o.addProperty("longitude", s.get("longitude").getAsDouble());
            if (sku != null) {
                boolean here = holds(s, sku, size);
                o.addProperty("productAvailable", here);
                // Held here: pick up today; else in stock online: shipped to the store for pickup.
                String mode = here ? "bopis-today" : inStockOnline(sku, size) ? "bopis-standard" : null;
                if (mode != null) {
                    JsonObject deliveryMode = new JsonObject();
                    deliveryMode.addProperty("code", mode);
                    deliveryMode.addProperty("name", here ? "Pick up today" : "Ship to store");
                    o.add("deliveryMode", deliveryMode);
                }
            }
            o.addProperty("eligibleForBopis", !s.has("bopis") || s.get("bopis").getAsBoolean());
            out.add(o);
        }
        return out;
    }

    /** The app's StoreWS form of a seeded store (the launch locator lists stores in it too). */
    static JsonObject storeWS(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(s, "id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("storeNumber", str(s, "id"));
        o.addProperty("displayName", str(s, "name"));
        o.addProperty("storeName", str(s, "name"));
        o.addProperty("phone", str(s, "phone"));
        o.addProperty("addressLine1", str(s, "line1"));
        o.addProperty("city", str(s, "city"));
        o.addProperty("state", str(s, "state"));
        o.addProperty("zipCode", str(s, "postalCode"));
        JsonObject geo = new JsonObject();
        geo.addProperty("latitude", s.get("latitude").getAsDouble());
        geo.addProperty("longitude", s.get("longitude").getAsDouble());
        o.add("geoPoint", geo);
        o.add("address", addressJson(s));
        return o;
    }

    /** A store found by the store finder: its distance, and whether it can hand over the product. */
    private JsonObject storeWS(Hit h, String sku, String size) {
        JsonObject s = h.store;
        JsonObject o = storeWS(s);
        if (!Double.isNaN(h.miles)) o.addProperty("formattedDistance", formatMiles(h.miles));
        boolean bopis = !s.has("bopis") || s.get("bopis").getAsBoolean();
        o.addProperty("storePickUpAllowed", sku == null ? bopis : holds(s, sku, size));
        return o;
    }

    private static JsonObject addressJson(JsonObject s) {
        JsonObject a = new JsonObject();
        a.addProperty("line1", str(s, "line1"));
        a.addProperty("line2", str(s, "line2"));
        a.addProperty("town", str(s, "city"));
        a.addProperty("postalCode", str(s, "postalCode"));
        a.addProperty("phone", str(s, "phone"));
        JsonObject region = new JsonObject();
        region.addProperty("isocodeShort", str(s, "state"));
        region.addProperty("name", str(s, "stateName") != null ? str(s, "stateName") : str(s, "state"));
        a.add("region", region);
        JsonObject country = new JsonObject();
        country.addProperty("isocode", str(s, "country"));
        a.add("country", country);
        return a;
    }

    // ------------------------------------------------------------------ helpers

    /** Whether a store holds the sku (in the size, when one is asked): its "inventory" lists the sizes it has. */
    static boolean holds(JsonObject store, String sku, String size) {
        if (sku == null || !store.has("inventory")) return false;
        JsonObject inventory = store.getAsJsonObject("inventory");
        if (!inventory.has(sku)) return false;
        JsonArray sizes = inventory.getAsJsonArray(sku);
        if (size == null || size.isBlank()) return sizes.size() > 0;
        for (JsonElement e : sizes) {
            if (sameSize(e.getAsString(), size)) return true;
        }
        return false;
    }

    /** Whether the seeded product has stock (in the size, when one is asked) for shipping. */
    private boolean inStockOnline(String sku, String size) {
        JsonObject p = product(sku);
        if (p == null || !p.has("sizes")) return false;
        for (JsonElement e : p.getAsJsonArray("sizes")) {
            JsonObject entry = e.getAsJsonObject();
            boolean sizeMatches = size == null || size.isBlank() || sameSize(str(entry, "size"), size);
            if (sizeMatches && entry.has("stock") && entry.get("stock").getAsInt() > 0) return true;
        }
        return false;
    }

    private static boolean sameSize(String a, String b) {
        try {
            return Double.parseDouble(a.trim()) == Double.parseDouble(b.trim());
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    private static List<Hit> availableFirst(List<Hit> hits, String sku, String size) {
        List<Hit> sorted = new ArrayList<>(hits);
        sorted.sort(Comparator.comparing((Hit h) -> !holds(h.store, sku, size)));
        return sorted;
    }

    private static List<Hit> limit(List<Hit> hits, Integer max) {
        return max == null || max <= 0 || hits.size() <= max ? hits : hits.subList(0, max);
    }

    static String formatMiles(double miles) {
        return String.format(Locale.US, "%.1f mi", miles);
    }

    /** Great-circle distance in miles from a point to a store. */
    static double miles(double lat, double lng, JsonObject store) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(store.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(store.get("longitude").getAsDouble() - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private List<JsonObject> stores() {
        List<JsonObject> out = new ArrayList<>();
        if (state.seed.has("stores")) {
            for (JsonElement e : state.seed.getAsJsonArray("stores")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject store(String id) {
        if (id == null) return null;
        for (JsonObject s : stores()) {
            if (id.trim().equalsIgnoreCase(str(s, "id")) || id.trim().equalsIgnoreCase("03" + str(s, "id"))) return s;
        }
        return null;
    }

    private JsonObject product(String sku) {
        if (sku == null || !state.seed.has("products")) return null;
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            if (sku.equals(str(e.getAsJsonObject(), "sku"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static Double dbl(Request r, String name) {
        String v = r.query.get(name);
        if (v == null || v.isBlank()) return null;
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer integer(Request r, String name) {
        String v = r.query.get(name);
        if (v == null || v.isBlank()) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static <T> T first(T a, T b) {
        return a != null ? a : b;
    }

    private static String lower(JsonObject o, String name) {
        String v = str(o, name);
        return v == null ? "" : v.toLowerCase(Locale.ROOT);
    }

    private static String str(JsonObject o, String name) {
        return Customer.str(o, name);
    }
}
