// Stand-in for the welsavel retail SDK's server (com.welsavel.sdk and its launch-locator plug-in):
// the SDK's /mobile protocol. POSTs carry "j[<infoPacket>,{"request_type":..,..}]" to /mobile or to
// the REST path /mobile/<clientId>/<platformId>/<releaseId>/<request_type>; GETs carry the request's
// fields as query parameters on the REST path. Every answer is a JSON array whose first element is
// the response object (or {"apiError": {code, message}}).
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Seed key "welsavel": {"client": {"id", "name", "key"}, "appConfig": {"ttl": seconds, "config_map": {..}},
 * "products": [SDK products as the plug-in reads them (launches): grpid, name, brand, .., "child_products"
 * [{grpid, PIID, sku, ..}], "store_ids": [store ids that carry it], "supplemental_data": {..}],
 * "beacons": {"enabled", "region_uuid", "optin_title", "optin_message", "optin_url", "beacons": [{major, minor, uuid,
 * store_id, campaign_id, position, name}], "campaigns": [{id, title, message, script_type, script_value}]},
 * }; geofences are made around the shop's stores. The shop's own "products", "categories" and "stores" are served
 * too, turned into the SDK's form (grpid = the digits of the sku, prices in cents, one product
 * instance per store that stocks it, distances in miles x 100).
 */
class WelsavelApi {

    private static final String REST = "/mobile/{clientId}/{platformId}/{releaseId}/{type}";
    private static final double EARTH_MILES = 3958.8;

    private final ShopState state;
    /** SDK sessions by JSESSIONID: {"user_id", "type", "csrf"}. */
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Shopping-list (entry) records by device id. */
    final Map<String, List<JsonObject>> shoppingLists = new LinkedHashMap<>();
    /** Tracking events received, oldest first. */
    final List<JsonObject> events = new ArrayList<>();
    private long nextListId = 1000;

    WelsavelApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("POST", "/mobile", this::handle);
        server.route("POST", REST, this::handle);
        server.route("GET", REST, this::handle);
        server.route("POST", REST + "/{sub}", this::handle);
        server.route("GET", REST + "/{sub}", this::handle);
    }

    private JsonObject seed() {
        return state.seed.has("welsavel") ? state.seed.getAsJsonObject("welsavel") : new JsonObject();
    }

    // ------------------------------------------------------------------ protocol

    private static Reply answer(JsonObject body) {
        JsonArray array = new JsonArray();
        array.add(body);
        return Reply.ok(array);
    }

    static Reply apiError(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("apiError", error);
        JsonArray array = new JsonArray();
        array.add(body);
        return Reply.status(status, array);
    }

    /** The request's body "j[info, req]" as [info, req]; query parameters fill what the packet lacks. */
    private static JsonObject[] parse(Request r, String body) {
        JsonObject info = new JsonObject();
        JsonObject req = new JsonObject();
        if (body != null && body.startsWith("j")) {
            JsonArray packet = JsonParser.parseString(body.substring(1)).getAsJsonArray();
            if (packet.size() > 0 && packet.get(0).isJsonObject()) info = packet.get(0).getAsJsonObject();
            if (packet.size() > 1 && packet.get(1).isJsonObject()) req = packet.get(1).getAsJsonObject();
        }
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (!req.has(q.getKey())) req.addProperty(q.getKey(), q.getValue());
        }
        return new JsonObject[]{info, req};
    }

    private Reply handle(Request r) {
        String body = r.rawBody();
        JsonObject[] packet = parse(r, body);
        JsonObject info = packet[0];
        JsonObject req = packet[1];
        String type = str(req, "request_type");
        if (type == null) {
            type = r.param("type");
        }
        if (type == null) {
            return apiError(400, 400, "No request_type");
        }
        type = type.replaceAll("/+$", "");
        // The client: its id in the path or the info packet; its key as dev_key unless the request is signed.
        JsonObject client = seed().has("client") ? seed().getAsJsonObject("client") : new JsonObject();
        String clientId = r.param("clientId") != null ? r.param("clientId") : str(info, "clienttype_id");
        if (clientId == null || !clientId.equals(str(client, "id"))) {
            return apiError(404, 404, "Unknown client " + clientId);
        }
        String signature = r.header("X-GPS-Signature");
        if (signature == null || signature.isEmpty()) {
            String key = req.has("dev_key") ? str(req, "dev_key") : str(info, "dev_key");
            if (key == null || !key.equals(str(client, "key"))) {
                return apiError(403, 403, "Invalid client key");
            }
        }
        switch (type) {
            case "app_config":
                return appConfig();
            case "session":
            case "device_session":
                return session(r, req, type);
            case "logout":
                return logout(r, req);
            case "search":
                return "store_location".equals(str(req, "query")) ? storeSearch(req, info) : productSearch(req, info);
            case "browse":
                return browse();
            case "retrieve_pi":
                return retrievePi(req, info);
            case "stores":
                return stores(req, info);
            case "msl_fetch":
                return mslFetch(info);
            case "msl_add":
                return mslAdd(req, info);
            case "msl_delete":
                return mslDelete(req, info);
            case "metrics":
                return metrics(req);
            case "beacons":
                return beacons();
            case "geofences":
                return geofences(req, info);
            case "trigger_inside_geofence":
                return triggerInsideGeofence(req);
            default:
                return apiError(404, 404, "Unknown request_type " + type);
        }
    }

    // ------------------------------------------------------------------ config and sessions

    private Reply appConfig() {
        JsonObject config = seed().has("appConfig") ? seed().getAsJsonObject("appConfig") : new JsonObject();
        JsonObject out = new JsonObject();
        out.add("config_map", config.has("config_map") ? config.get("config_map") : new JsonObject());
        out.addProperty("ttl", config.has("ttl") ? config.get("ttl").getAsLong() : 3600);
        return answer(out);
    }

    private static String cookieSession(Request r) {
        String cookie = r.header("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("JSESSIONID")) return kv[1];
        }
        return null;
    }

    /** Renews the session named in the request (packet or cookie) or opens a new one; a "session" request binds its user. */
    private synchronized Reply session(Request r, JsonObject req, String type) {
        String id = str(req, "session_id");
        if (id == null || !sessions.containsKey(id)) id = cookieSession(r);
        if (id == null || !sessions.containsKey(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, new JsonObject());
        }
        JsonObject s = sessions.get(id);
        s.addProperty("type", type);
        if (type.equals("session")) {
            if (!req.has("user_id")) return apiError(400, 400, "user_id required");
            s.add("user_id", req.get("user_id"));
        }
        String csrf = UUID.randomUUID().toString();
        s.addProperty("csrf", csrf);
        JsonObject out = new JsonObject();
        out.addProperty("CSRFToken", csrf);
        return answer(out).header("Set-Cookie", "JSESSIONID=" + id + "; Path=/mobile");
    }

    private synchronized Reply logout(Request r, JsonObject req) {
        String id = str(req, "session_id");
        if (id == null) id = cookieSession(r);
        JsonObject out = new JsonObject();
        out.addProperty("logged_out", id != null && sessions.remove(id) != null);
        return answer(out);
    }

    // ------------------------------------------------------------------ catalog

    /** The shop's products in the SDK's form, then the seeded SDK products (launches). */
    List<JsonObject> catalog() {
        List<JsonObject> out = new ArrayList<>();
        if (state.seed.has("products")) {
            for (JsonElement e : state.seed.getAsJsonArray("products")) {
                out.add(sdkProduct(e.getAsJsonObject()));
            }
        }
        if (seed().has("products")) {
            for (JsonElement e : seed().getAsJsonArray("products")) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    static long grpid(String sku) {
        String digits = sku.replaceAll("\\D", "");
        return digits.isEmpty() ? Math.abs(sku.hashCode()) : Long.parseLong(digits);
    }

    private JsonObject sdkProduct(JsonObject p) {
        String sku = p.get("sku").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("grpid", grpid(sku));
        out.addProperty("name", p.get("model").getAsString());
        out.addProperty("brand", str(p, "brand"));
        out.addProperty("sku", sku);
        out.addProperty("retailerproductid", sku);
        String description = str(p, "description");
        out.addProperty("short_descr", description);
        out.addProperty("long_descr", description);
        JsonObject price = p.getAsJsonObject("price");
        double amount = price.has("sale") ? price.get("sale").getAsDouble() : price.get("list").getAsDouble();
        out.addProperty("price", Math.round(amount * 100));
        if (p.has("images") && p.getAsJsonArray("images").size() > 0) {
            out.addProperty("image_url", p.getAsJsonArray("images").get(0).getAsString());
        }
        out.add("keywords", p.has("categories") ? p.get("categories") : new JsonArray());
        JsonArray storeIds = new JsonArray();
        for (JsonObject store : shopStores()) {
            JsonObject inventory = store.getAsJsonObject("inventory");
            if (inventory != null && inventory.has(sku) && inventory.getAsJsonArray(sku).size() > 0) {
                storeIds.add(store.get("id").getAsString());
            }
        }
        out.add("store_ids", storeIds);
        return out;
    }

    private List<JsonObject> shopStores() {
        List<JsonObject> out = new ArrayList<>();
        if (state.seed.has("stores")) {
            for (JsonElement e : state.seed.getAsJsonArray("stores")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A shop store in the SDK's form (Store / StoreInfo fields). */
    private static JsonObject sdkStore(JsonObject s) {
        JsonObject out = new JsonObject();
        out.addProperty("store_id", Integer.parseInt(s.get("id").getAsString()));
        out.addProperty("store_name", str(s, "name"));
        out.addProperty("store_street_addr", str(s, "line1"));
        out.addProperty("store_street_addr2", s.has("line2") ? str(s, "line2") : "");
        out.addProperty("store_city", str(s, "city"));
        out.addProperty("store_state", str(s, "state"));
        out.addProperty("store_zipcode", str(s, "postalCode"));
        out.addProperty("store_phone", str(s, "phone"));
        out.addProperty("store_hours", str(s, "hours"));
        out.add("store_latitude", s.get("latitude"));
        out.add("store_longitude", s.get("longitude"));
        return out;
    }

    /** Where the search is centred: latitude/longitude, the device's position for "USEGPS", a known zip code; null for an online search. */
    private double[] center(JsonObject req, JsonObject info) {
        Double lat = num(req, "latitude");
        Double lon = num(req, "longitude");
        if (lat != null && lon != null) return new double[]{lat, lon};
        String zip = str(req, "zipcode");
        if ("USEGPS".equals(zip)) {
            Double ilat = num(info, "latitude");
            Double ilon = num(info, "longitude");
            return ilat == null || ilon == null ? null : new double[]{ilat, ilon};
        }
        if (zip != null && !zip.equals("99999")) {
            for (JsonObject store : shopStores()) {
                if (zip.equals(str(store, "postalCode"))) {
                    return new double[]{store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()};
                }
            }
        }
        return null;
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_MILES * Math.asin(Math.sqrt(a));
    }

    /** Stores within max_dist (miles x 100) of the centre, nearest first, each with its "dist" (miles x 100); all stores for an online search. */
    private List<JsonObject> storesNear(double[] center, JsonObject req) {
        Double maxDist = num(req, "max_dist");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject store : shopStores()) {
            JsonObject s = sdkStore(store);
            long dist = 0;
            if (center != null) {
                dist = Math.round(miles(center[0], center[1], store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()) * 100);
                if (maxDist != null && maxDist > 0 && dist > maxDist) continue;
            }
            s.addProperty("dist", dist);
            out.add(s);
        }
        out.sort(Comparator.comparingLong(s -> s.get("dist").getAsLong()));
        return out;
    }

    private static boolean matches(JsonObject product, String query) {
        if (query == null || query.isBlank()) return true;
        String text = (str(product, "name") + " " + str(product, "brand") + " " + str(product, "short_descr") + " "
                + product.get("keywords") + " " + product.get("supplemental_data")).toLowerCase(Locale.US);
        for (String word : query.toLowerCase(Locale.US).split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    /** The product with one instance ("pis") per nearby store that carries it, nearest first. */
    private static JsonObject withInstances(JsonObject product, List<JsonObject> near) {
        JsonArray pis = new JsonArray();
        JsonArray storeIds = product.has("store_ids") ? product.getAsJsonArray("store_ids") : new JsonArray();
        long grpid = product.get("grpid").getAsLong();
        for (JsonObject store : near) {
            if (!storeIds.contains(new JsonPrimitive(store.get("store_id").getAsString()))
                    && !storeIds.contains(store.get("store_id"))) continue;
            JsonObject pi = new JsonObject();
            long piid = grpid * 100000L + store.get("store_id").getAsLong();
            pi.addProperty("PIID", piid);
            pi.addProperty("piid", piid);
            pi.addProperty("grpid", grpid);
            pi.add("store_id", store.get("store_id"));
            pi.add("dist", store.get("dist"));
            pi.addProperty("in_stock", 1);
            pi.add("sku", product.get("sku"));
            if (product.has("price")) pi.add("price", product.get("price"));
            pis.add(pi);
        }
        JsonObject out = product.deepCopy();
        out.add("pis", pis);
        return out;
    }

    private Reply productSearch(JsonObject req, JsonObject info) {
        double[] center = center(req, info);
        List<JsonObject> near = storesNear(center, req);
        String query = str(req, "query");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : catalog()) {
            if (!matches(product, query)) continue;
            JsonObject p = withInstances(product, near);
            // A local search keeps only products some nearby store carries.
            if (center != null && p.getAsJsonArray("pis").size() == 0) continue;
            found.add(p);
        }
        Double maxResults = num(req, "max_results");
        if (maxResults != null && maxResults > 0 && found.size() > maxResults) found = found.subList(0, maxResults.intValue());
        int offset = num(req, "offset") == null ? 0 : num(req, "offset").intValue();
        int perPage = num(req, "items_per_page") == null ? found.size() : num(req, "items_per_page").intValue();
        // offset counts pages from 1 for the SDK's catalog, items from 0 for the plug-in's list
        int from = Math.max(0, offset > 0 ? (offset - 1) * perPage : 0);
        List<JsonObject> page = from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + perPage));
        JsonArray products = new JsonArray();
        JsonArray brands = new JsonArray();
        for (JsonObject p : page) {
            products.add(p);
            JsonElement brand = p.get("brand");
            if (brand != null && !brand.isJsonNull() && !brands.contains(brand)) brands.add(brand);
        }
        JsonArray stores = new JsonArray();
        for (JsonObject s : near) {
            for (JsonObject p : page) {
                if (p.getAsJsonArray("pis").toString().contains("\"store_id\":" + s.get("store_id").getAsString() + ",")) {
                    stores.add(s);
                    break;
                }
            }
        }
        JsonObject filters = new JsonObject();
        filters.add("brand", brands);
        JsonObject out = new JsonObject();
        out.add("products", products);
        out.add("stores", stores);
        out.add("ris_filter_keys", filters);
        out.addProperty("total_results", found.size());
        out.addProperty("apply_distance_sort", center != null);
        return answer(out);
    }

    /** Stores near the centre: each as a store and as a product instance carrying its distance. */
    private Reply storeSearch(JsonObject req, JsonObject info) {
        double[] center = center(req, info);
        List<JsonObject> near = storesNear(center, req);
        Double maxResults = num(req, "max_results");
        if (maxResults != null && maxResults > 0 && near.size() > maxResults) near = near.subList(0, maxResults.intValue());
        JsonArray products = new JsonArray();
        JsonArray stores = new JsonArray();
        for (JsonObject s : near) {
            JsonObject pi = new JsonObject();
            pi.add("store_id", s.get("store_id"));
            pi.add("dist", s.get("dist"));
            JsonArray pis = new JsonArray();
            pis.add(pi);
            JsonObject product = new JsonObject();
            product.add("pis", pis);
            products.add(product);
            stores.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        out.add("stores", stores);
        return answer(out);
    }

    /** The shop's category tree as browse branches. */
    private Reply browse() {
        JsonArray all = state.seed.has("categories") ? state.seed.getAsJsonArray("categories") : new JsonArray();
        JsonObject out = new JsonObject();
        out.add("branches", branches(all, null));
        return answer(out);
    }

    private static JsonArray branches(JsonArray all, String parent) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            String p = str(c, "parent");
            if (parent == null ? p != null : !parent.equals(p)) continue;
            JsonObject b = new JsonObject();
            b.addProperty("browseid", i + 1);
            b.add("title", c.get("name"));
            b.add("query", c.get("id"));
            b.add("branches", branches(all, str(c, "id")));
            out.add(b);
        }
        return out;
    }

    /** One product by grpid (a size's grpid finds its parent) with its instances; a requested piid comes first. */
    private Reply retrievePi(JsonObject req, JsonObject info) {
        Double grpid = num(req, "grpid");
        if (grpid == null) return apiError(400, 400, "grpid required");
        JsonObject product = findProduct(grpid.longValue());
        if (product == null) return apiError(404, 404, "No product " + grpid.longValue());
        JsonObject out = withInstances(product, storesNear(center(req, info), new JsonObject()));
        Double piid = num(req, "piid");
        if (piid != null && piid > 0) {
            JsonArray sorted = new JsonArray();
            for (JsonElement pi : out.getAsJsonArray("pis")) {
                if (pi.getAsJsonObject().get("piid").getAsLong() == piid.longValue()) sorted.add(pi);
            }
            for (JsonElement pi : out.getAsJsonArray("pis")) {
                if (pi.getAsJsonObject().get("piid").getAsLong() != piid.longValue()) sorted.add(pi);
            }
            out.add("pis", sorted);
        }
        return answer(out);
    }

    static JsonObject childOf(JsonObject product, long grpid) {
        if (!product.has("child_products")) return null;
        for (JsonElement c : product.getAsJsonArray("child_products")) {
            JsonObject child = c.getAsJsonObject();
            if (child.has("grpid") && child.get("grpid").getAsLong() == grpid) return child;
        }
        return null;
    }

    JsonObject findProduct(long grpid) {
        for (JsonObject p : catalog()) {
            if (p.get("grpid").getAsLong() == grpid || childOf(p, grpid) != null) return p;
        }
        return null;
    }

    /** The plug-in's store lookup: the store by store_id, with its distance from the device. */
    private Reply stores(JsonObject req, JsonObject info) {
        String id = str(req, "store_id");
        JsonArray out = new JsonArray();
        for (JsonObject s : storesNear(center(req, info), new JsonObject())) {
            if (id == null || id.equals(s.get("store_id").getAsString())) out.add(s);
        }
        JsonObject body = new JsonObject();
        body.add("stores", out);
        return answer(body);
    }

    // ------------------------------------------------------------------ shopping list (entries)

    private static String device(JsonObject info) {
        String d = str(info, "device_id");
        return d == null ? "" : d;
    }

    private synchronized Reply mslFetch(JsonObject info) {
        JsonArray recs = new JsonArray();
        for (JsonObject rec : shoppingLists.getOrDefault(device(info), new ArrayList<>())) recs.add(rec);
        JsonObject out = new JsonObject();
        out.add("msl_recs", recs);
        return answer(out);
    }

    /** Enters the device for each (size grpid, store) pair; a pair already entered keeps its record. */
    private synchronized Reply mslAdd(JsonObject req, JsonObject info) {
        JsonArray in = req.has("msl_recs") ? req.getAsJsonArray("msl_recs") : new JsonArray();
        List<JsonObject> list = shoppingLists.computeIfAbsent(device(info), k -> new ArrayList<>());
        JsonArray added = new JsonArray();
        for (JsonElement e : in) {
            JsonObject wanted = e.getAsJsonObject();
            long grpid = wanted.get("grpid").getAsLong();
            long storeId = wanted.get("store_id").getAsLong();
            JsonObject parent = findProduct(grpid);
            if (parent == null) return apiError(404, 404, "No product " + grpid);
            JsonObject rec = null;
            for (JsonObject existing : list) {
                if (existing.get("grpid").getAsLong() == grpid && existing.get("store_id").getAsLong() == storeId) rec = existing;
            }
            if (rec == null) {
                rec = new JsonObject();
                long id = nextListId++;
                rec.addProperty("slid", id);
                rec.addProperty("sliid", id);
                rec.addProperty("grpid", grpid);
                rec.addProperty("piid", grpid * 100000L + storeId);
                rec.addProperty("store_id", storeId);
                // The entry remembers the size (the child product's) and its grpid.
                JsonObject recSupplemental = new JsonObject();
                JsonObject child = childOf(parent, grpid);
                if (child != null && child.has("supplemental_data") && child.getAsJsonObject("supplemental_data").has("size")) {
                    recSupplemental.add("size", child.getAsJsonObject("supplemental_data").get("size"));
                }
                recSupplemental.addProperty("GRPID", String.valueOf(grpid));
                rec.add("supplemental_data", recSupplemental);
                JsonObject p = new JsonObject();
                p.add("name", parent.get("name"));
                p.add("image_url", parent.get("image_url"));
                p.add("supplemental_data", parent.has("supplemental_data") ? parent.get("supplemental_data") : new JsonObject());
                rec.add("parent", p);
                JsonObject mslSupplemental = new JsonObject();
                mslSupplemental.addProperty("storeids", String.valueOf(storeId));
                rec.add("msl_supplemental", mslSupplemental);
                rec.add("perks", new JsonArray());
                list.add(rec);
            }
            added.add(rec);
        }
        JsonObject out = new JsonObject();
        out.add("msl_recs", added);
        return answer(out);
    }

    private synchronized Reply mslDelete(JsonObject req, JsonObject info) {
        JsonArray ids = req.has("msl_ids") ? req.getAsJsonArray("msl_ids") : new JsonArray();
        List<JsonObject> list = shoppingLists.getOrDefault(device(info), new ArrayList<>());
        int removed = 0;
        for (JsonElement e : ids) {
            long sliid = e.getAsJsonObject().get("sliid").getAsLong();
            int before = list.size();
            list.removeIf(rec -> rec.get("sliid").getAsLong() == sliid);
            removed += before - list.size();
        }
        JsonObject out = new JsonObject();
        out.addProperty("deleted", removed);
        return answer(out);
    }

    // ------------------------------------------------------------------ metrics, beacons, geofences

    private synchronized Reply metrics(JsonObject req) {
        int received = 0;
        if (req.has("events")) {
            for (JsonElement e : req.getAsJsonArray("events")) {
                events.add(e.getAsJsonObject());
                received++;
            }
        } else if (req.has("event_type")) {
            events.add(req);
            received++;
        }
        if (received == 0) return apiError(400, 400, "No tracking events");
        JsonObject out = new JsonObject();
        out.addProperty("received", received);
        return answer(out);
    }

    /** The client's beacon setup as FetchedBeacons reads it: enabled flag, opt-in texts, beacons, campaigns. */
    private Reply beacons() {
        JsonObject b = seed().has("beacons") && seed().get("beacons").isJsonObject() ? seed().getAsJsonObject("beacons").deepCopy() : new JsonObject();
        if (!b.has("enabled")) b.addProperty("enabled", 0);
        if (!b.has("beacons")) b.add("beacons", new JsonArray());
        if (!b.has("campaigns")) b.add("campaigns", new JsonArray());
        return answer(b);
    }

    /** One geofence around each store (FetchGeofencesResponse / GeofenceItem keys), nearest first. */
    private Reply geofences(JsonObject req, JsonObject info) {
        double[] center = center(req, info);
        if (center == null) {
            Double lat = num(info, "latitude");
            Double lon = num(info, "longitude");
            if (lat != null && lon != null) center = new double[]{lat, lon};
        }
        JsonArray fences = new JsonArray();
        for (JsonObject store : storesNear(center, new JsonObject())) {
            JsonObject f = new JsonObject();
            f.add("FenceID", store.get("store_id"));
            f.add("DestinationID", store.get("store_id"));
            f.add("Name", store.get("store_name"));
            f.addProperty("Latitude", store.get("store_latitude").getAsString());
            f.addProperty("Longitude", store.get("store_longitude").getAsString());
            f.addProperty("FenceRadius", 200);
            f.addProperty("MessageID", 0);
            f.addProperty("Type", "store");
            f.addProperty("Distance", store.get("dist").getAsLong() / 100.0);
            fences.add(f);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", "true");
        out.addProperty("error", "");
        out.add("geofences", fences);
        return answer(out);
    }

    private synchronized Reply triggerInsideGeofence(JsonObject req) {
        events.add(req);
        JsonObject out = new JsonObject();
        out.addProperty("success", "true");
        return answer(out);
    }

    // ------------------------------------------------------------------ helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return null;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
