// Stand-in for the older Java app's servers (com.pelvarel.mobileapp data/AccountManager, DataMgr,
// StateTransfer, login/CreateAccountFragment): the retailer API (api.retailer.example: web/VIP
// accounts, device verification, feedback, release calendar, launches, store locations, app
// version, inventory), the cross-channel state transfer (api.example), the ziptastic zip look-up,
// the maps geocode look-up and the retailer site's content pages (terms, privacy, rules, FAQ). The
// app reaches them through its "LegacyApiHost" setting.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web accounts are seeded from the seed's "legacy" entry (password given in plain text, kept as
 * the MD5 hex the app sends). Releases, launches and stores come from the shared "releases",
 * "products" and "stores" entries; zip look-ups from "zipCodes".
 */
public class LegacyApi {
    private static final String CUSTOMERS = "/(?:API|api)/v3/Customers";
    private static final Pattern LEGACY_PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+&-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private final ShopState state;
    /** Web accounts by lower-case e-mail: the account JSON as the app maps it, plus "md5" and "authKey". */
    public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** VIP members signed up in a store, with no web account yet, by VIP number (seed "legacy.storeVips"). */
    public final Map<String, JsonObject> storeVips = new ConcurrentHashMap<>();
    /** Codes e-mailed for account verification, by lower-case e-mail. */
    public final Map<String, String> verificationCodes = new ConcurrentHashMap<>();
    /** SMS codes sent for device verification, by phone number; verified numbers by phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> verifiedPhones = new ConcurrentHashMap<>();
    /** Forgot-password e-mails sent. */
    public final List<String> passwordEmails = new CopyOnWriteArrayList<>();
    /** Feedback posts received (app version, body). */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** Lowest app versionCode still supported. */
    public volatile int minimumVersionCode;
    private final AtomicInteger nextId = new AtomicInteger(100300);

    LegacyApi(ShopState state) {
        this.state = state;
        state.legacy = this;
        JsonObject legacy = state.seed.has("legacy") ? state.seed.getAsJsonObject("legacy") : new JsonObject();
        minimumVersionCode = legacy.has("minimumVersionCode") ? legacy.get("minimumVersionCode").getAsInt() : 0;
        if (legacy.has("webAccounts")) {
            for (JsonElement e : legacy.getAsJsonArray("webAccounts")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("md5", md5(a.remove("password").getAsString()));
                accounts.put(a.get("email").getAsString().toLowerCase(Locale.US), a);
            }
        }
        if (legacy.has("storeVips")) {
            for (JsonElement e : legacy.getAsJsonArray("storeVips")) {
                storeVips.put(e.getAsJsonObject().get("vipAccount").getAsString(), e.getAsJsonObject().deepCopy());
            }
        }
    }

    private static final Pattern OWN_POSTS = Pattern.compile("^/(?:API|api)/(?:v3/Customers|DeviceVerification|Feedback|v2/CrossChannel)/?.*");

    /** The retailer API's writing paths (they carry no shop session or CSRF token). */
    static boolean ownsPath(String path) {
        return OWN_POSTS.matcher(path).matches();
    }

    void register(ShopServer server) {
        server.route("POST", CUSTOMERS + "/WebAccount/Authenticate", this::authenticate);
        server.route("POST", CUSTOMERS + "/WebAccount", this::createWebAccount);
        server.route("POST", CUSTOMERS + "/WebAccount/ExistingVIP", this::createForExistingVip);
        server.route("PUT", CUSTOMERS + "/WebAccount/LinkToVIP", this::linkToVip);
        server.route("PUT", CUSTOMERS + "/WebAccount/ForgotPassword", this::forgotPassword);
        server.route("PUT", CUSTOMERS + "/WebAccount/Verify", this::verify);
        server.route("POST", CUSTOMERS + "/VIP", this::createVip);
        server.route("GET", CUSTOMERS + "/VIP/{store}/{vip}/{phone}/{mobile}/{email}", this::findVip);
        server.route("POST", CUSTOMERS + "/VIP/{company}/{vip}/offers/availability", this::offers);
        server.route("GET", "/(?:API|api)/DeviceVerification/{account}/{phone}", this::deviceStatus);
        server.route("POST", "/(?:API|api)/DeviceVerification", this::sendSms);
        server.route("PUT", "/(?:API|api)/DeviceVerification", this::checkPin);
        server.route("POST", "/(?:API|api)/Feedback/{company}/apps/{version}", this::feedback);
        server.route("GET", "/(?:API|api)/AppVersion/{app}/Android/{version}", this::appVersion);
        server.route("GET", "/api/v2/productlaunch/ReleaseCalendar/{company}", this::releaseCalendar);
        server.route("GET", "/api/v2/productlaunch/launches/{company}", this::launches);
        server.route("GET", "/api/v2/productlaunch/launches/{company}/{procedure}", this::procedure);
        server.route("GET", "/api/v1/product/skus/{sku}/availability/{company}", this::availability);
        server.route("GET", "/api/v2/Stores/StoreLocations/{company}/{lat}/{lng}/{radius}", this::storeLocations);
        server.route("POST", "/API/v2/CrossChannel/StateTransfer", this::stateTransfer);
        server.route("GET", "/v2/US/{zip}", this::ziptastic);
        server.route("GET", "/maps/api/geocode/json", this::geocode);
        server.route("GET", "/content/generalContent.cfm", this::content);
    }

    // ------------------------------------------------------------------ web accounts

    private Reply authenticate(Request r) {
        JsonObject b = r.json();
        JsonObject a = account(str(b, "email"));
        if (a == null || !a.get("md5").getAsString().equalsIgnoreCase(str(b, "password"))) {
            JsonObject none = new JsonObject();
            none.add("webCustomerId", null);
            return Reply.ok(none);
        }
        JsonObject reply = publicAccount(a);
        if (b.has("needsAuthKey") && b.get("needsAuthKey").getAsBoolean()) {
            String key = UUID.randomUUID().toString().replace("-", "");
            a.addProperty("authKey", key);
            reply.addProperty("authKey", key);
        }
        return Reply.ok(reply);
    }

    /** New web account (plus VIP entry when vipStoreNumber is sent): {"Success", "errors", "webCustomerId"}. */
    private Reply createWebAccount(Request r) {
        JsonObject b = r.json();
        String email = str(b, "email");
        String password = str(b, "password");
        JsonArray errors = new JsonArray();
        if (email == null || !EMAIL.matcher(email).matches()) errors.add("WA1010");
        else if (account(email) != null) errors.add("WA1005");
        if (password == null || !LEGACY_PASSWORD.matcher(password).matches() || !password.equals(str(b, "confirmPassword"))) errors.add("WA1002");
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", errors.size() == 0);
        reply.add("errors", errors);
        if (errors.size() > 0) return Reply.ok(reply);

        JsonObject a = new JsonObject();
        String id = "WA" + nextId.incrementAndGet();
        a.addProperty("webCustomerId", id);
        for (String k : new String[]{"email", "firstName", "lastName", "dateOfBirth", "primaryPhone", "mobilePhone"}) {
            if (b.has(k)) a.add(k, b.get(k));
        }
        if (b.has("address")) a.add("address", b.get("address"));
        a.addProperty("md5", md5(password));
        if (b.has("vipStoreNumber") && !b.get("vipStoreNumber").isJsonNull()) {
            a.add("vipCustomer", newVip(a, str(b, "gender"), str(b, "dateOfBirth")));
        }
        accounts.put(email.toLowerCase(Locale.US), a);
        verificationCodes.put(email.toLowerCase(Locale.US), String.valueOf(100000 + Math.abs(id.hashCode()) % 900000));
        reply.addProperty("webCustomerId", id);
        return Reply.ok(reply);
    }

    private Reply createForExistingVip(Request r) {
        JsonObject b = r.json();
        String email = str(b, "email");
        String password = str(b, "password");
        if (email == null || account(email) != null || password == null || !LEGACY_PASSWORD.matcher(password).matches()
                || !password.equals(str(b, "confirmPassword"))) {
            return Reply.status(400, new JsonObject());
        }
        JsonObject vip = findVipRecord(null, email);
        if (vip == null || !String.valueOf(str(vip, "lastName")).equalsIgnoreCase(str(b, "lastName"))) {
            return Reply.status(404, new JsonObject());
        }
        JsonObject a = new JsonObject();
        a.addProperty("webCustomerId", "WA" + nextId.incrementAndGet());
        a.addProperty("email", email);
        a.add("firstName", vip.get("firstName"));
        a.add("lastName", vip.get("lastName"));
        a.add("vipCustomer", vip);
        a.addProperty("md5", md5(password));
        accounts.put(email.toLowerCase(Locale.US), a);
        storeVips.remove(str(vip, "vipAccount"));
        return Reply.ok(publicAccount(a));
    }

    private Reply linkToVip(Request r) {
        JsonObject a = signedIn(r);
        if (a == null) return Reply.status(401, new JsonObject());
        JsonObject b = r.json();
        JsonObject vip = findVipRecord(str(b, "vipAccount"), null);
        if (vip == null) return Reply.status(404, new JsonObject());
        a.add("vipCustomer", vip);
        storeVips.remove(str(vip, "vipAccount"));
        return Reply.ok(publicAccount(a));
    }

    private Reply forgotPassword(Request r) {
        String email = str(r.json(), "email");
        boolean known = email != null && account(email) != null;
        if (known) passwordEmails.add(email);
        JsonObject reply = new JsonObject();
        reply.addProperty("Response", String.valueOf(known));
        return Reply.ok(reply);
    }

    private Reply verify(Request r) {
        JsonObject b = r.json();
        String email = str(b, "email");
        String code = email == null ? null : verificationCodes.get(email.toLowerCase(Locale.US));
        if (code == null || !code.equals(str(b, "verificationCode"))) return Reply.status(400, new JsonObject());
        verificationCodes.remove(email.toLowerCase(Locale.US));
        JsonObject reply = new JsonObject();
        reply.addProperty("verified", true);
        return Reply.ok(reply);
    }

    // ------------------------------------------------------------------ VIP

    private Reply createVip(Request r) {
        JsonObject a = signedIn(r);
        if (a == null) return Reply.status(401, new JsonObject());
        JsonObject b = r.json();
        JsonObject vip = newVip(a, str(b, "gender"), str(b, "dateOfBirth"));
        if (b.has("address")) vip.add("address", b.get("address"));
        if (b.has("vipMessageSubscriptions")) vip.add("vipMessageSubscriptions", b.get("vipMessageSubscriptions"));
        a.add("vipCustomer", vip);
        return Reply.ok(vip);
    }

    private Reply findVip(Request r) {
        if (signedIn(r) == null) return Reply.status(401, new JsonObject());
        String vipNumber = "NA".equals(r.param("vip")) ? null : r.param("vip");
        String email = "NA".equals(r.param("email")) ? null : decode(r.param("email"));
        JsonObject vip = findVipRecord(vipNumber, email);
        if (vip == null) return Reply.status(404, new JsonObject());
        JsonArray found = new JsonArray();
        found.add(vip);
        JsonObject reply = new JsonObject();
        reply.add("matchingCustomers", found);
        return Reply.ok(reply);
    }

    /**
     * Availability of the member's offers: each CPC the app holds is "available" while the member
     * still has it unused; seeded offers the app does not hold yet come back as "newOffer".
     */
    private Reply offers(Request r) {
        JsonObject a = signedIn(r);
        if (a == null || !a.has("vipCustomer")) return Reply.status(401, new JsonObject());
        JsonObject vip = a.getAsJsonObject("vipCustomer");
        if (!r.param("vip").equals(str(vip, "vipAccount"))) return Reply.status(404, new JsonObject());
        JsonArray held = com.google.gson.JsonParser.parseString(r.body()).getAsJsonArray();
        List<String> heldCpcs = new ArrayList<>();
        for (JsonElement e : held) heldCpcs.add(str(e.getAsJsonObject(), "CPC"));
        JsonArray values = new JsonArray();
        JsonArray promotions = vip.has("promotions") ? vip.getAsJsonArray("promotions") : new JsonArray();
        for (JsonElement e : promotions) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.add("CPC", offer.get("CPC"));
            if (heldCpcs.contains(str(offer, "CPC"))) {
                v.addProperty("status", "available");
            } else {
                v.addProperty("status", "newOffer");
                v.add("offer", offer);
            }
            values.add(v);
        }
        JsonObject reply = new JsonObject();
        reply.add("Values", values);
        return Reply.ok(reply);
    }

    // ------------------------------------------------------------------ device verification

    private Reply deviceStatus(Request r) {
        JsonObject reply = new JsonObject();
        reply.addProperty("webCustomerId", r.param("account"));
        reply.addProperty("status", r.param("account").equals(verifiedPhones.get(r.param("phone"))) ? "valid" : "unverified");
        return Reply.ok(reply);
    }

    private Reply sendSms(Request r) {
        JsonObject b = r.json();
        String phone = str(b, "mobilePhone");
        if (phone == null || !phone.matches("\\d{10,11}")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "invalid phone number");
            return Reply.status(400, reply);
        }
        String code = String.format(Locale.US, "%04d", Math.abs((phone + str(b, "webAccountId")).hashCode()) % 10000);
        smsCodes.put(phone, code);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "sent");
        return Reply.ok(reply);
    }

    private Reply checkPin(Request r) {
        JsonObject b = r.json();
        String phone = str(b, "mobilePhone");
        String account = str(b, "webAccountId");
        boolean valid = phone != null && smsCodes.containsKey(phone) && smsCodes.get(phone).equals(str(b, "code"));
        if (valid) {
            smsCodes.remove(phone);
            verifiedPhones.put(phone, account);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("webCustomerId", account);
        reply.addProperty("status", valid ? "valid" : "invalid");
        return Reply.ok(reply);
    }

    // ------------------------------------------------------------------ feedback, app version

    private Reply feedback(Request r) {
        JsonObject b = r.json();
        if (!b.has("customerFeedBack") || !b.getAsJsonObject("customerFeedBack").has("message")) {
            return Reply.status(400, new JsonObject());
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("appVersion", r.param("version"));
        stored.add("body", b);
        feedback.add(stored);
        JsonObject reply = new JsonObject();
        reply.addProperty("received", true);
        return Reply.status(201, reply);
    }

    private Reply appVersion(Request r) {
        int version;
        try {
            version = Integer.parseInt(r.param("version"));
        } catch (NumberFormatException e) {
            return Reply.status(400, new JsonObject());
        }
        JsonObject reply = new JsonObject();
        boolean current = version >= minimumVersionCode;
        reply.addProperty("current", current);
        reply.addProperty("title", current ? "" : "Update Available");
        reply.addProperty("message", current ? "" : "This version of the app is no longer supported. Please update to the latest version.");
        return Reply.ok(reply);
    }

    // ------------------------------------------------------------------ releases, launches, stores

    /** The shared releases, grouped by launch day: {"releases":[{"date","products":[...]}]}. */
    private Reply releaseCalendar(Request r) {
        Map<String, JsonArray> byDay = new TreeMap<>();
        for (JsonElement e : state.seed.getAsJsonArray("releases")) {
            JsonObject release = e.getAsJsonObject();
            JsonObject product = product(str(release, "sku"));
            if (product == null) continue;
            String launch = str(release, "launchDate");
            JsonObject p = new JsonObject();
            p.add("sku", release.get("sku"));
            p.add("model", product.get("model"));
            p.add("name", product.get("model"));
            p.add("color", product.get("color"));
            p.add("brand", product.get("brand"));
            p.addProperty("launchDateTimeUTC", launch.replace("Z", ".000Z"));
            p.addProperty("showLaunchCountdown", String.valueOf(release.has("reservationsStartAt") && !release.get("reservationsStartAt").isJsonNull()));
            p.addProperty("price", String.format(Locale.US, "%.2f", product.getAsJsonObject("price").get("sale").getAsDouble()));
            JsonArray sizes = new JsonArray();
            JsonObject sizeInfo = new JsonObject();
            sizeInfo.add("gender", product.get("gender"));
            StringBuilder sizeList = new StringBuilder();
            int stock = 0;
            for (JsonElement s : product.getAsJsonArray("sizes")) {
                if (sizeList.length() > 0) sizeList.append(", ");
                sizeList.append(str(s.getAsJsonObject(), "size"));
                stock += s.getAsJsonObject().get("stock").getAsInt();
            }
            sizeInfo.addProperty("sizes", sizeList.toString());
            sizeInfo.addProperty("width", "D");
            sizes.add(sizeInfo);
            p.add("availableSizes", sizes);
            p.addProperty("availableInventory", String.valueOf(stock));
            if (release.has("online") && release.get("online").getAsBoolean()) {
                p.addProperty("buyNowURL", "https://www.shop.example/product/" + str(release, "sku") + ".html");
            }
            byDay.computeIfAbsent(launch.substring(0, 10), d -> new JsonArray()).add(p);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> day : byDay.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("date", day.getKey());
            g.add("products", day.getValue());
            groups.add(g);
        }
        JsonObject reply = new JsonObject();
        reply.add("releases", groups);
        return Reply.ok(reply);
    }

    /** One entry per release and store carrying it: {"launches":[{productSku, launchDateTimeUTC, storeId, ...}]}. */
    private Reply launches(Request r) {
        JsonArray launches = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("releases")) {
            JsonObject release = e.getAsJsonObject();
            String launch = str(release, "launchDate");
            for (JsonElement storeId : release.getAsJsonArray("stores")) {
                JsonObject store = store(storeId.getAsString());
                JsonObject l = new JsonObject();
                l.add("productSku", release.get("sku"));
                // the launches feed's time format: the day, a literal T00:00:00, then hours and minutes
                l.addProperty("launchDateTimeUTC", launch.substring(0, 10) + "T00:00:00" + launch.substring(11, 16));
                l.add("corpSku", release.get("sku"));
                l.add("storeId", storeId);
                l.add("phone", store == null ? null : store.get("phone"));
                l.addProperty("procedure", release.has("reservationsStartAt") && !release.get("reservationsStartAt").isJsonNull() ? "reservation" : "default");
                launches.add(l);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("launches", launches);
        return Reply.ok(reply);
    }

    private Reply procedure(Request r) {
        JsonObject reply = new JsonObject();
        boolean reservation = "reservation".equals(r.param("procedure"));
        reply.addProperty("procedureTitle", reservation ? "Reservation Launch" : "First Come, First Served");
        reply.addProperty("procedureText", reservation
                ? "Reserve your size in the app before the reservation window closes, then pick up at the store on launch day."
                : "Product is sold in store on launch day while supplies last.");
        return Reply.ok(reply);
    }

    private Reply availability(Request r) {
        JsonObject product = product(r.param("sku"));
        int stock = 0;
        if (product != null) {
            for (JsonElement s : product.getAsJsonArray("sizes")) stock += s.getAsJsonObject().get("stock").getAsInt();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("available", stock > 0);
        return Reply.ok(reply);
    }

    /** Stores within radius miles of lat/lng (the app computes and sorts by distance). */
    private Reply storeLocations(Request r) {
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
            radius = Double.parseDouble(r.param("radius"));
        } catch (NumberFormatException e) {
            return Reply.status(400, new JsonArray());
        }
        JsonArray stores = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            double sLat = s.get("latitude").getAsDouble(), sLng = s.get("longitude").getAsDouble();
            if (miles(lat, lng, sLat, sLng) > radius) continue;
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("name", s.get("name"));
            o.add("division", s.get("division"));
            o.add("address1", s.get("line1"));
            o.add("city", s.get("city"));
            o.add("state", s.get("state"));
            o.add("postal_code", s.get("postalCode"));
            o.add("country", s.get("country"));
            o.add("phone", s.get("phone"));
            o.addProperty("latitude", String.valueOf(sLat));
            o.addProperty("longitude", String.valueOf(sLng));
            o.addProperty("status", "open");
            o.addProperty("shipToStoreEligible", "true");
            stores.add(o);
        }
        return Reply.ok(stores);
    }

    private Reply stateTransfer(Request r) {
        JsonObject b = r.json();
        String user = str(b, "userId");
        String password = str(b, "password");
        JsonObject a = user == null ? null : account(user);
        if (a == null || password == null || !a.get("md5").getAsString().equalsIgnoreCase(password)) {
            return Reply.status(401, new JsonObject());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("documentKey", UUID.randomUUID().toString());
        return Reply.ok(reply);
    }

    /** City and state of a US zip code (ziptastic's answer), 404 for an unknown one. */
    private Reply ziptastic(Request r) {
        for (JsonElement e : state.seed.getAsJsonArray("zipCodes")) {
            JsonObject z = e.getAsJsonObject();
            if (r.param("zip").equals(str(z, "postalCode"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("country", str(z, "country"));
                reply.addProperty("state", str(z, "stateName"));
                reply.addProperty("state_short", str(z, "state"));
                reply.addProperty("city", str(z, "city").toUpperCase(Locale.US));
                return Reply.ok(reply);
            }
        }
        return Reply.status(404, new JsonObject());
    }

    /** Geocode of a zip code or city: the centre of the seeded stores there. */
    private Reply geocode(Request r) {
        // Unlike the public maps geocoding API, which resolves any free-form address and needs an
        // API key, this stub reads only the "address" query value, ignores every other parameter,
        // and finds a place only when it exactly matches (ignoring case) a seeded store's postal
        // code or city. A hit yields one result whose geometry.location is the average of those
        // stores' coordinates, with none of the address components or formatted address a real
        // reply carries.
        String address = r.query.getOrDefault("address", "").trim();
        double lat = 0, lng = 0;
        int n = 0;
        for (JsonElement e : state.seed.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (address.equalsIgnoreCase(str(s, "postalCode")) || address.equalsIgnoreCase(str(s, "city"))) {
                lat += s.get("latitude").getAsDouble();
                lng += s.get("longitude").getAsDouble();
                n++;
            }
        }
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        if (n > 0) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", lat / n);
            location.addProperty("lng", lng / n);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            results.add(result);
        }
        reply.add("results", results);
        reply.addProperty("status", n > 0 ? "OK" : "ZERO_RESULTS");
        return Reply.ok(reply);
    }

    /** A content page of the retailer's site (terms, privacy, rules, FAQ) by its alias, as HTML; 404 for an unknown one. */
    private Reply content(Request r) {
        JsonObject pages = state.seed.getAsJsonObject("legacyContent");
        String alias = r.query.getOrDefault("alias", "");
        if (!pages.has(alias)) return Reply.status(404, new JsonObject());
        JsonObject page = pages.getAsJsonObject(alias);
        String html = "<html><head><title>" + str(page, "title") + "</title></head><body><h1>" + str(page, "title")
                + "</h1><p>" + str(page, "text") + "</p></body></html>";
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject account(String email) {
        return email == null ? null : accounts.get(email.toLowerCase(Locale.US));
    }

    /** The signed-in account of an OAuth 1.0 request: its consumer key is the account e-mail holding an auth key. */
    private JsonObject signedIn(Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("OAuth ")) return null;
        Matcher m = Pattern.compile("oauth_consumer_key=\"([^\"]*)\"").matcher(header);
        // Only the presence of an oauth_signature parameter is checked, never its value, timestamp
        // or nonce, whereas an OAuth 1.0 server recomputes and verifies the signature. Here the
        // URL-decoded consumer key alone picks the account, and that account must hold an
        // "authKey".
        if (!m.find() || !header.contains("oauth_signature=\"")) return null;
        JsonObject a = account(decode(m.group(1)));
        return a != null && a.has("authKey") ? a : null;
    }

    private JsonObject publicAccount(JsonObject a) {
        JsonObject p = a.deepCopy();
        p.remove("md5");
        p.remove("authKey");
        return p;
    }

    private JsonObject newVip(JsonObject a, String gender, String dob) {
        JsonObject vip = new JsonObject();
        vip.addProperty("vipStoreNumber", "25273");
        vip.addProperty("vipAccount", "VIP" + nextId.incrementAndGet());
        vip.add("email", a.get("email"));
        vip.add("firstName", a.get("firstName"));
        vip.add("lastName", a.get("lastName"));
        vip.addProperty("dateOfBirth", dob);
        vip.addProperty("gender", gender);
        vip.addProperty("vipStatus", "Regular VIP");
        // a VIP record always carries its dates and address (the app's mapping needs them)
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        vip.addProperty("dateRegistered", today.toString());
        vip.addProperty("lastVipSystemUpdateUTC", today.toString());
        vip.addProperty("dollarsExpireDate", today.plusYears(1).toString());
        vip.add("address", a.has("address") ? a.get("address").deepCopy() : new JsonObject());
        vip.add("primaryPhone", a.get("primaryPhone"));
        vip.add("mobilePhone", a.get("mobilePhone"));
        vip.addProperty("dollarsSpent", 0);
        vip.addProperty("dollarsNeeded", 500);
        vip.addProperty("dollarsLifetimeSpent", 0);
        vip.add("promotions", new JsonArray());
        return vip;
    }

    private JsonObject findVipRecord(String vipNumber, String email) {
        List<JsonObject> vips = new ArrayList<>(storeVips.values());
        for (JsonObject a : accounts.values()) {
            if (a.has("vipCustomer")) vips.add(a.getAsJsonObject("vipCustomer"));
        }
        for (JsonObject vip : vips) {
            if ((vipNumber == null || vipNumber.equals(str(vip, "vipAccount")))
                    && (email == null || email.equalsIgnoreCase(str(vip, "email")))
                    && (vipNumber != null || email != null)) {
                return vip;
            }
        }
        return null;
    }

    private JsonObject product(String sku) {
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject store(String id) {
        for (JsonElement e : state.seed.getAsJsonArray("stores")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
