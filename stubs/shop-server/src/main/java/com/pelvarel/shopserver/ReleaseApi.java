// Stand-in for the shop server's release calendar, launch store locator and launch reservation
// endpoints (see the app's WebServiceRequest: release-calendar, stores/launch-locator,
// release-reservation/v1/reservations). Head-start redemption is served by LoyaltyApi.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Releases come from seed "releases" (sku, releaseId, launchDate, reservationsStartAt/EndAt, stores,
 * online, rank, an optional SVG image) joined with the seed product of the sku.
 *
 * <p>Reservation status codes as the app reads them: none before entries open, 1 open, 12 entries locked, 0 locked with
 * winners selected, 2 submitted, 4 canceled, 3 lost, 5 waitlisted, 6 won, 7 expired, 8 declined,
 * 9 confirmed. A release's entries are drawn the first time one is read after its reservation
 * window has closed: entries in submission order win while the product has stock in the entered
 * size, the first entry after that per size is waitlisted, the rest lose.
 */
class ReleaseApi {
    private static final String RES = "/zgw/release-reservation/v1/reservations";
    /** The app parses these dates with "MMM dd yyyy HH:mm:ss Z" after removing "GMT". */
    static final DateTimeFormatter APP_DATE =
            DateTimeFormatter.ofPattern("MMM dd yyyy HH:mm:ss 'GMT'Z", Locale.US).withZone(ZoneOffset.UTC);
    static final int NOT_OPEN = 42001;
    static final int ALREADY_ENTERED = 42002;
    static final int INVALID_ENTRY = 42003;
    static final int WRONG_STATUS = 42004;
    static final int NOT_FOUND = 42040;

    private final ShopState state;
    private final Map<String, Reservation> reservations = new ConcurrentHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger(7000);

    /** One customer's entry for one release. */
    static final class Reservation {
        final String id;
        final String email;
        final String releaseId;
        final long createdAt;
        JsonObject size = new JsonObject();
        List<String> stores = new ArrayList<>();
        boolean online;
        int status = 2;
        String confirmationCode;

        Reservation(String id, String email, String releaseId, long createdAt) {
            this.id = id;
            this.email = email;
            this.releaseId = releaseId;
            this.createdAt = createdAt;
        }
    }

    ReleaseApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", "/api/v3/release-calendar", this::calendar);
        server.route("GET", "/api/v3/stores/launch-locator", this::launchLocator);
        server.route("GET", "/content/releases/{releaseId}.svg", this::image);
        server.route("POST", RES, this::submit);
        server.route("GET", RES + "/releases/{releaseId}", this::byRelease);
        server.route("GET", RES + "/{reservationId}", r -> withReservation(r, res -> Reply.ok(info(release(res.releaseId), res, customer(res)))));
        server.route("PATCH", RES + "/{reservationId}", this::update);
        server.route("DELETE", RES + "/{reservationId}", r -> change(r, 2, 4));
        server.route("POST", RES + "/{reservationId}/confirm", r -> change(r, 6, 9));
        server.route("POST", RES + "/{reservationId}/decline", r -> change(r, 6, 8));
        server.route("GET", "/zgw/customer-core/v1/customers/{customerId}/verification/access-token", this::accessToken);
        server.route("POST", "/zgw/customer-core/v1/customers/verification/challenge", this::challenge);
    }

    /** A release's SVG image (seed "image"): its product's silhouette in the product's colours. */
    private Reply image(Request r) {
        JsonObject release = release(r.param("releaseId"));
        if (release == null) return Reply.error(404, 40400, "NotFound", "No release " + r.param("releaseId"));
        JsonObject p = productOf(str(release, "sku"));
        String[] colors = String.valueOf(str(p, "color")).split("/");
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"300\" height=\"200\" viewBox=\"0 0 300 200\">"
                + "<title>" + String.valueOf(str(p, "model")).replace("&", "&amp;").replace("<", "&lt;") + "</title>"
                + "<path d=\"M20 150 L50 80 L130 95 L190 60 L250 115 L280 150 Z\" fill=\"" + fill(colors[0]) + "\"/>"
                + "<rect x=\"20\" y=\"150\" width=\"260\" height=\"18\" fill=\"" + fill(colors[colors.length - 1]) + "\"/></svg>";
        return Reply.bytes(svg.getBytes(java.nio.charset.StandardCharsets.UTF_8), "image/svg+xml");
    }

    /** A colour's name as an SVG colour: a plain colour keyword as it is, any other name an RGB colour made from it. */
    private static String fill(String colorName) {
        String name = colorName.trim().toLowerCase(Locale.ROOT);
        return name.matches("black|white|red|blue|green|pink|grey|yellow|orange") ? name : String.format("#%06x", name.hashCode() & 0xFFFFFF);
    }

    // ------------------------------------------------------------------ push verification (Twilio Verify)

    static final String VERIFY_SERVICE_SID = "VAshopserver0001";
    static final int FACTOR_NOT_FOUND = 90106;

    /**
     * TwilioAccessTokenWS for the signed-in customer's own id: the token the device's Verify SDK needs
     * to create its push factor.
     */
    private Reply accessToken(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        String id = r.param("customerId");
        if (!id.equals(c.cCoreCustomerId) && !id.equals(c.customerId)) {
            return Reply.error(403, 40300, "ForbiddenError", "This verification belongs to another customer.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", java.util.UUID.randomUUID().toString());
        // The access token here is just "AT" followed by a hex hash of the email and the current
        // time, and nothing signs it, whereas Twilio Verify gives the device's SDK a signed JWT
        // access token, which it uses to register its push factor.
        o.addProperty("accessToken", "AT" + Integer.toHexString((c.email + System.nanoTime()).hashCode()));
        o.addProperty("serviceSid", VERIFY_SERVICE_SID);
        o.addProperty("identity", id);
        o.addProperty("customerId", id);
        o.addProperty("factorType", "push");
        return Reply.ok(o);
    }

    /** Asks for a push challenge on a factor (TwilioChallengeWS); a request without factor is refused with 90106. */
    private Reply challenge(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        String factorId = str(r.json(), "factorId");
        if (factorId == null || factorId.isEmpty()) {
            return Reply.error(404, FACTOR_NOT_FOUND, "FactorNotFoundError", "The verification factor could not be found.");
        }
        // Any non-empty factor id gives an empty object here, with no push sent and no challenge
        // record kept, whereas Twilio Verify creates a challenge for the factor, notifies the
        // registered device and returns the challenge's details.
        return Reply.ok("{}");
    }

    // ------------------------------------------------------------------ calendar

    /** ReleaseListWS: every release (or the one of ?productId=, by release id or sku). */
    private Reply calendar(Request r) {
        Customer c = state.signedIn(r);
        String productId = r.query.get("productId");
        JsonArray list = new JsonArray();
        for (JsonObject release : releases()) {
            if (productId != null && !productId.isEmpty()
                    && !productId.equals(str(release, "releaseId")) && !productId.equals(str(release, "sku"))) continue;
            list.add(product(release, c));
        }
        JsonObject body = new JsonObject();
        body.add("releaseCalendarProducts", list);
        return Reply.ok(body);
    }

    /** ReleaseCalendarProductWS of a release, with the caller's reservation when it has one. */
    private JsonObject product(JsonObject release, Customer c) {
        JsonObject p = productOf(str(release, "sku"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(release, "sku"));
        o.addProperty("name", str(p, "model"));
        o.addProperty("gender", str(p, "gender"));
        o.addProperty("style", str(p, "color"));
        o.addProperty("image", str(release, "image") != null ? str(release, "image") : p.has("images") && p.getAsJsonArray("images").size() > 0 ? p.getAsJsonArray("images").get(0).getAsString() : null);
        o.addProperty("brandName", str(p, "brand"));
        o.addProperty("brandImage", str(p, "brand") == null ? null : "brands/" + str(p, "brand").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + ".png");
        o.addProperty("categoryName", p.has("categories") && p.getAsJsonArray("categories").size() > 0 ? p.getAsJsonArray("categories").get(0).getAsString() : null);
        o.addProperty("pdpLink", "/product/~/" + str(release, "sku") + ".html");
        o.addProperty("price", money(price(p)));
        o.addProperty("skuLaunchDate", appDate(str(release, "launchDate")));
        o.addProperty("rank", release.has("rank") ? release.get("rank").getAsInt() : 0);
        o.addProperty("outOfStock", false);
        if (str(release, "reservationsStartAt") != null) {
            o.add("reservation", info(release, c == null ? null : reservationOf(c, str(release, "releaseId")), c));
        }
        return o;
    }

    /** EventReservationInfoWS: the release's event plus, when given, the customer's entry. */
    private JsonObject info(JsonObject release, Reservation res, Customer c) {
        String releaseId = str(release, "releaseId");
        if (res != null) draw(releaseId);
        JsonObject p = productOf(str(release, "sku"));
        JsonObject o = new JsonObject();
        o.addProperty("productId", releaseId);
        o.addProperty("statusCode", res != null ? Integer.valueOf(res.status) : eventStatus(release));
        JsonObject event = new JsonObject();
        event.addProperty("eventId", releaseId);
        event.addProperty("reservationsStartAt", appDate(str(release, "reservationsStartAt")));
        event.addProperty("reservationsEndAt", appDate(str(release, "reservationsEndAt")));
        event.addProperty("assignmentStartsAt", appDate(str(release, "reservationsEndAt")));
        event.addProperty("awardingStartsAt", appDate(str(release, "reservationsEndAt")));
        event.addProperty("onlineRevealAt", appDate(str(release, "reservationsEndAt")));
        List<String> stores = strings(release, "stores");
        boolean online = release.has("online") && release.get("online").getAsBoolean();
        event.addProperty("storeEligible", stores.isEmpty() ? null : String.join(",", stores));
        event.addProperty("onlineEligible", online ? "true" : null);
        JsonObject procedures = new JsonObject();
        procedures.addProperty("fcfs", false);
        procedures.addProperty("reservations", !stores.isEmpty());
        event.add("storeProcedures", procedures);
        // Head starts are redeemed by LoyaltyApi with the "loyalty" seed's rules; the event states the same.
        JsonObject loyalty = state.seed.has("loyalty") ? state.seed.getAsJsonObject("loyalty") : new JsonObject();
        int redeemable = release.has("headStartsRedeemable") ? release.get("headStartsRedeemable").getAsInt()
                : loyalty.has("maxHeadStartsRedeemable") ? loyalty.get("maxHeadStartsRedeemable").getAsInt() : 3;
        event.addProperty("headStartsRedeemable", redeemable);
        event.addProperty("headStartXPointCost", release.has("headStartXPointCost") ? release.get("headStartXPointCost").getAsInt()
                : loyalty.has("headStartXPointCost") ? loyalty.get("headStartXPointCost").getAsInt() : 250);
        JsonObject tiers = new JsonObject();
        tiers.addProperty("X1", 0);
        tiers.addProperty("X2", 1);
        tiers.addProperty("X3", 2);
        event.add("headStartsAllottedByTier", tiers);
        event.addProperty("awardingAlgorithm", 1);
        o.add("event", event);
        JsonArray sizes = new JsonArray();
        JsonArray participating = new JsonArray();
        if (!stores.isEmpty()) participating.add("store");
        if (online) participating.add("online");
        if (p.has("sizes")) {
            for (JsonElement s : p.getAsJsonArray("sizes")) {
                JsonObject size = new JsonObject();
                size.addProperty("us", str(s.getAsJsonObject(), "size"));
                size.add("participating", participating.deepCopy());
                sizes.add(size);
            }
        }
        o.add("sizes", sizes);
        JsonArray prices = new JsonArray();
        JsonObject price = new JsonObject();
        price.addProperty("currencyIso", "USD");
        price.addProperty("formattedValue", money(price(p)));
        price.addProperty("priceType", "BUY");
        price.addProperty("value", price(p));
        prices.add(price);
        o.add("pricesFormatted", prices);
        JsonObject flags = new JsonObject();
        flags.addProperty("storeOnly", !online);
        flags.addProperty("webOnly", stores.isEmpty());
        o.add("flags", flags);
        o.addProperty("maxHeadStartsRedeemable", redeemable);
        o.addProperty("maxHeadStartsTotal", redeemable);
        o.addProperty("headStartsRedeemed", 0);
        o.addProperty("shouldShowHeadStart", c != null && c.loyaltyStatus);
        if (c != null) {
            o.addProperty("firstName", c.firstName);
            o.addProperty("lastName", c.lastName);
            o.addProperty("headStartsFromTier", "X3".equals(c.tier) ? 2 : "X2".equals(c.tier) ? 1 : 0);
        }
        if (res != null) {
            o.addProperty("reservationId", res.id);
            o.add("selectedSize", res.size.deepCopy());
            JsonArray selected = new JsonArray();
            for (String id : res.stores) {
                JsonObject s = store(id);
                if (s != null) selected.add(StoreApi.storeWS(s));
            }
            o.add("selectedStores", selected);
            o.addProperty("pickupStoreId", res.stores.isEmpty() ? null : res.stores.get(0));
            o.addProperty("storeParticipating", !res.stores.isEmpty());
            o.addProperty("onlineParticipating", res.online);
            if (res.confirmationCode != null) {
                o.addProperty("confirmationCode", res.confirmationCode);
                o.addProperty("confirmBy", appDate(str(release, "launchDate")));
            }
        }
        return o;
    }

    /**
     * The status of a release for someone without an entry: none before entries open, open (1) while
     * they are taken, locked with winners selected (0) once they have closed.
     */
    private Integer eventStatus(JsonObject release) {
        long now = System.currentTimeMillis();
        long start = millis(str(release, "reservationsStartAt"));
        long end = millis(str(release, "reservationsEndAt"));
        if (now < start) return null;
        return now < end ? 1 : 0;
    }

    // ------------------------------------------------------------------ launch stores

    /** StoreFinderSearchPageWS: the stores taking part in the launch of ?sku= (a sku or release id). */
    private Reply launchLocator(Request r) {
        String sku = r.query.get("sku");
        JsonArray stores = new JsonArray();
        for (JsonObject release : releases()) {
            if (sku != null && !sku.equals(str(release, "sku")) && !sku.equals(str(release, "releaseId"))) continue;
            for (String id : strings(release, "stores")) {
                JsonObject s = store(id);
                if (s != null) stores.add(StoreApi.storeWS(s));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("locationText", r.query.get("location"));
        body.add("stores", stores);
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ reservations

    /** A new entry (body SubmitReservationWS) while the release's window is open; one per customer and release. */
    private Reply submit(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject attributes = attributes(r);
        // The in-store form names the release by "sku", the online entry form by "launchEventId".
        String sku = str(attributes, "sku") != null ? str(attributes, "sku") : str(attributes, "launchEventId");
        JsonObject release = null;
        for (JsonObject candidate : releases()) {
            if (sku != null && (sku.equals(str(candidate, "sku")) || sku.equals(str(candidate, "releaseId")))) release = candidate;
        }
        if (release == null) return Reply.error(404, NOT_FOUND, "NotFoundError", "This release could not be found.");
        if (!Integer.valueOf(1).equals(eventStatus(release))) return Reply.error(400, NOT_OPEN, "ReservationClosedError", "Entries for this release are not open.");
        synchronized (reservations) {
            Reservation existing = reservationOf(c, str(release, "releaseId"));
            if (existing != null && existing.status != 4) {
                return Reply.error(409, ALREADY_ENTERED, "DuplicateReservationError", "You have already entered this release.");
            }
            Reservation res = existing != null ? existing
                    : new Reservation("RSV" + numbers.incrementAndGet(), c.email.toLowerCase(Locale.ROOT), str(release, "releaseId"), System.nanoTime());
            Reply invalid = apply(res, release, attributes);
            if (invalid != null) return invalid;
            res.status = 2;
            reservations.put(res.id, res);
            return Reply.ok(info(release, res, c));
        }
    }

    /** Changes size and stores of a submitted (or canceled) entry while the window is open. */
    private Reply update(Request r) {
        return withReservation(r, res -> {
            JsonObject release = release(res.releaseId);
            if (!Integer.valueOf(1).equals(eventStatus(release))) return Reply.error(400, NOT_OPEN, "ReservationClosedError", "Entries for this release are not open.");
            if (res.status != 2 && res.status != 4) return wrongStatus();
            Reply invalid = apply(res, release, attributes(r));
            if (invalid != null) return invalid;
            res.status = 2;
            return Reply.ok(info(release, res, customer(res)));
        });
    }

    /** The caller's entry for a release (404 when there is none). */
    private Reply byRelease(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject release = release(r.param("releaseId"));
        Reservation res = release == null ? null : reservationOf(c, str(release, "releaseId"));
        if (res == null) return Reply.error(404, NOT_FOUND, "NotFoundError", "No reservation for this release.");
        return Reply.ok(info(release, res, c));
    }

    /** Moves an entry from status {@code from} to {@code to} (cancel 2→4, confirm 6→9, decline 6→8). */
    private Reply change(Request r, int from, int to) {
        return withReservation(r, res -> {
            draw(res.releaseId);
            if (res.status != from) return wrongStatus();
            res.status = to;
            if (to == 9) res.confirmationCode = "LR" + res.id.substring(3) + res.stores.stream().findFirst().orElse("");
            if (to == 4 || to == 8) return Reply.ok("{}");
            return Reply.ok(info(release(res.releaseId), res, customer(res)));
        });
    }

    private Reply withReservation(Request r, java.util.function.Function<Reservation, Reply> action) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        Reservation res = reservations.get(r.param("reservationId"));
        if (res == null || !res.email.equalsIgnoreCase(c.email)) {
            return Reply.error(404, NOT_FOUND, "NotFoundError", "This reservation could not be found.");
        }
        synchronized (reservations) {
            return action.apply(res);
        }
    }

    /** Takes size and stores from the entry; the size must be one of the product's, stores the release's. */
    private Reply apply(Reservation res, JsonObject release, JsonObject attributes) {
        // The in-store form sends "sizes", the online entry form "size", both as sizes by size system.
        JsonObject size = attributes.has("sizes") && attributes.get("sizes").isJsonObject() ? attributes.getAsJsonObject("sizes")
                : attributes.has("size") && attributes.get("size").isJsonObject() ? attributes.getAsJsonObject("size") : null;
        String us = size == null ? str(attributes, "size") : str(size, "us");
        boolean known = false;
        JsonObject p = productOf(str(release, "sku"));
        if (p.has("sizes")) {
            for (JsonElement s : p.getAsJsonArray("sizes")) known |= str(s.getAsJsonObject(), "size").equals(us);
        }
        if (!known) return Reply.error(400, INVALID_ENTRY, "ValidationError", "Choose one of this release's sizes.");
        List<String> stores = new ArrayList<>();
        for (String key : new String[]{"stores", "storeIds"}) {
            if (attributes.has(key) && attributes.get(key).isJsonArray()) {
                for (JsonElement e : attributes.getAsJsonArray(key)) if (!stores.contains(e.getAsString())) stores.add(e.getAsString());
            }
        }
        boolean online = Boolean.TRUE.equals(bool(attributes, "onlineParticipating")) || stores.isEmpty();
        List<String> allowed = strings(release, "stores");
        if (!allowed.containsAll(stores)) return Reply.error(400, INVALID_ENTRY, "ValidationError", "A chosen store does not take part in this launch.");
        if (online && !(release.has("online") && release.get("online").getAsBoolean())) {
            return Reply.error(400, INVALID_ENTRY, "ValidationError", "Choose a store that takes part in this launch.");
        }
        JsonObject chosen = new JsonObject();
        chosen.addProperty("us", us);
        res.size = chosen;
        res.stores = stores;
        res.online = online;
        return null;
    }

    /** Draws the release's entries once its window has closed (see the class comment). */
    private void draw(String releaseId) {
        JsonObject release = release(releaseId);
        if (release == null || System.currentTimeMillis() < millis(str(release, "reservationsEndAt"))) return;
        synchronized (reservations) {
            List<Reservation> entries = new ArrayList<>();
            for (Reservation res : reservations.values()) if (res.releaseId.equals(releaseId) && res.status == 2) entries.add(res);
            if (entries.isEmpty()) return;
            entries.sort((a, b) -> Long.compare(a.createdAt, b.createdAt));
            Map<String, Integer> stock = new HashMap<>();
            JsonObject p = productOf(str(release, "sku"));
            if (p.has("sizes")) {
                for (JsonElement s : p.getAsJsonArray("sizes")) {
                    stock.put(str(s.getAsJsonObject(), "size"), s.getAsJsonObject().get("stock").getAsInt());
                }
            }
            for (Reservation res : reservations.values()) {
                if (res.releaseId.equals(releaseId) && (res.status == 6 || res.status == 9)) stock.merge(str(res.size, "us"), -1, Integer::sum);
            }
            Map<String, Boolean> waitlisted = new HashMap<>();
            for (Reservation res : entries) {
                String size = str(res.size, "us");
                int left = stock.getOrDefault(size, 0);
                if (left > 0) {
                    res.status = 6;
                    stock.put(size, left - 1);
                } else if (waitlisted.putIfAbsent(size, true) == null) {
                    res.status = 5;
                } else {
                    res.status = 3;
                }
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Reply wrongStatus() {
        return Reply.error(409, WRONG_STATUS, "ReservationStatusError", "This reservation can no longer be changed.");
    }

    private static JsonObject attributes(Request r) {
        JsonObject b = r.json();
        JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
        return data.has("attributes") && data.get("attributes").isJsonObject() ? data.getAsJsonObject("attributes") : new JsonObject();
    }

    private List<JsonObject> releases() {
        List<JsonObject> out = new ArrayList<>();
        if (state.seed.has("releases")) for (JsonElement e : state.seed.getAsJsonArray("releases")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject release(String releaseId) {
        for (JsonObject r : releases()) {
            if (r.has("releaseId") && str(r, "releaseId").equals(releaseId) || str(r, "sku") != null && str(r, "sku").equals(releaseId)) return r;
        }
        return null;
    }

    private Reservation reservationOf(Customer c, String releaseId) {
        for (Reservation res : reservations.values()) {
            if (res.email.equalsIgnoreCase(c.email) && res.releaseId.equals(releaseId)) return res;
        }
        return null;
    }

    private Customer customer(Reservation res) {
        return state.customer(res.email);
    }

    private JsonObject productOf(String sku) {
        if (state.seed.has("products")) {
            for (JsonElement e : state.seed.getAsJsonArray("products")) {
                if (sku != null && sku.equals(str(e.getAsJsonObject(), "sku"))) return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject store(String id) {
        if (state.seed.has("stores")) {
            for (JsonElement e : state.seed.getAsJsonArray("stores")) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double price(JsonObject p) {
        if (!p.has("price")) return 0;
        JsonObject price = p.getAsJsonObject("price");
        return price.has("sale") ? price.get("sale").getAsDouble() : price.get("list").getAsDouble();
    }

    private static String money(double value) {
        return String.format(Locale.US, "$%.2f", value);
    }

    private static long millis(String iso) {
        return iso == null ? Long.MAX_VALUE : Instant.parse(iso).toEpochMilli();
    }

    static String appDate(String iso) {
        return iso == null ? null : APP_DATE.format(Instant.parse(iso));
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) for (JsonElement e : o.getAsJsonArray(name)) out.add(e.getAsString());
        return out;
    }

    private static Boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
