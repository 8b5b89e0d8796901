// Stand-in for the shop server's loyalty (FLX), VIP and order-history endpoints (see the app's
// WebServiceRequest "loyalty", "vip", "orders" and "loyalty activities" blocks and the head-start
// redemption of the release-reservation service).
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joining FLX, merging a VIP account into FLX, the earn-points activities (available and earned),
 * VIP offers, linking an in-store VIP number, head-start redemption with points, and the customer's
 * order history and order details.
 *
 * <p>Seed (key "loyalty" of seed.json): "activities" (the catalogue of ways to earn points, each
 * with an "id"), "earned" (customer e-mail to the activity ids already earned), "offers" (VIP
 * offers), "headStartXPointCost" and "maxHeadStartsRedeemable" (head-start redemption rules),
 * "vipNumbers" (in-store VIP numbers that can be linked), "orders" (customer e-mail to orders,
 * added to that customer's {@code orders}) and "flxCashRewards" (FLX cash rewards: id, points, value
 * in dollars, fewest points first; redeemed at checkout by CartApi).
 *
 * <p>An order in {@link Customer#orders} has the app's OrderDetailsWS form: orderNumber, orderDate
 * (yyyy-MM-dd), status, orderTotalFormatted, netAmountFormatted, shipAmountFormatted,
 * taxAmountFormatted, discountAmount(+Formatted), giftCardAmount(+Formatted),
 * loyaltyCashAmount(+Formatted), billContact {firstName, lastName, street1, street2, city, state,
 * zip, countryCode, phone, email}, shipAddresses [{index, firstName, lastName, street1, street2,
 * city, state, zip, countryCode, phone}], lineItems [{lineItemIndex, sku, productNumber,
 * productDescription, size, orderQuantity, unitPriceFormatted, itemStatus, fullfillmentType,
 * shipToIndex (a shipped line's address in shipAddresses), trackingLink}], paymentAuth
 * {authAmounts [{paymentType, authAmount}]}, payment {authorizations [{paymentType, attributes
 * {cardType, cardLast4}}]}. The history lists them newest first.
 */
class LoyaltyApi {
    private static final String V = "/api/v[345]";
    /** The FLX terms-and-conditions version a join must accept. */
    static final String FLX_TC_VERSION = "2.0";
    /** Error code whose message the app shows as it comes (head-start redemption refused). */
    static final int HEAD_START_REFUSED = 41020;

    private final ShopState state;
    private final JsonObject seed;
    /** Head starts redeemed per reservation id. */
    private final Map<String, Integer> headStartsRedeemed = new ConcurrentHashMap<>();

    LoyaltyApi(ShopState state) {
        this.state = state;
        this.seed = state.seed.has("loyalty") ? state.seed.getAsJsonObject("loyalty") : new JsonObject();
        if (seed.has("orders")) {
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("orders").entrySet()) {
                Customer c = state.customer(entry.getKey());
                if (c == null) continue;
                synchronized (c.orders) {
                    for (JsonElement order : entry.getValue().getAsJsonArray()) c.orders.add(order.deepCopy());
                }
            }
        }
    }

    void register(ShopServer server) {
        server.route("PUT", V + "/users/loyalty", this::join);
        server.route("POST", "/api/v[34]/users/loyalty/merge", this::merge);
        server.route("GET", "/api/v3/users/loyalty/activities/available", r -> activities(r, false));
        server.route("GET", "/api/v3/users/loyalty/activities/earned", r -> activities(r, true));
        server.route("GET", "/api/v3/users/vip/offers", this::vipOffers);
        server.route("POST", "/api/v[34]/users/vip", this::registerVip);
        server.route("POST", "/zgw/release-reservation/v1/reservations/{reservationId}/head-starts", this::redeemHeadStarts);
        server.route("POST", "/api/v3/users/orders/history", this::orderHistory);
        server.route("GET", "/api/v3/users/orders/{orderNumber}", this::orderDetails);
    }

    // ------------------------------------------------------------------ join / merge

    /** Joins FLX (RegisterLoyaltyWS: flxTcVersion, loyaltyFlxEmailOptIn, loyaltyStatus). */
    private Reply join(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject b = r.json();
        if (!AccountApi.bool(b, "loyaltyStatus")) {
            return Reply.error(400, 14002, "ValidationError", "Joining FLX needs loyaltyStatus true.");
        }
        if (!FLX_TC_VERSION.equals(AccountApi.str(b, "flxTcVersion"))) {
            return Reply.error(400, 14003, "TermsNotAcceptedError", "Please accept the FLX terms and conditions.");
        }
        if (c.loyaltyStatus) {
            return Reply.error(409, 14004, "AlreadyLoyaltyMemberError", "You are already an FLX member.");
        }
        enroll(c, AccountApi.str(b, "flxTcVersion"));
        return Reply.ok(new JsonObject());
    }

    /** A VIP member completes the account and becomes an FLX member (MergeAccountWS). */
    private Reply merge(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject b = r.json();
        if (c.loyaltyStatus) {
            return Reply.error(409, 14004, "AlreadyLoyaltyMemberError", "You are already an FLX member.");
        }
        if (!c.vipUser) {
            return Reply.error(400, 14005, "NotVipMemberError", "Only a VIP account can be merged into FLX.");
        }
        for (String field : new String[]{"firstName", "lastName", "birthday", "phoneNumber", "postalCode"}) {
            if (AccountApi.isBlank(AccountApi.str(b, field))) {
                return Reply.error(400, 13003, "ValidationError", field + " is required.");
            }
        }
        if (!FLX_TC_VERSION.equals(AccountApi.str(b, "flxTcVersion"))) {
            return Reply.error(400, 14003, "TermsNotAcceptedError", "Please accept the FLX terms and conditions.");
        }
        c.firstName = AccountApi.str(b, "firstName").trim();
        c.lastName = AccountApi.str(b, "lastName").trim();
        c.birthday = AccountApi.str(b, "birthday").trim();
        c.phoneNumber = AccountApi.str(b, "phoneNumber").trim();
        c.postalCode = AccountApi.str(b, "postalCode").trim();
        enroll(c, AccountApi.str(b, "flxTcVersion"));
        return Reply.ok(new JsonObject());
    }

    private static void enroll(Customer c, String tcVersion) {
        c.loyaltyStatus = true;
        c.flxTcVersion = tcVersion;
        if (c.flxNumber == null) c.flxNumber = String.format("FLX%07d", Integer.parseInt(c.customerId.substring(1)));
        c.tier = "X1";
    }

    // ------------------------------------------------------------------ earn points

    /** The catalogue's activities the customer has (earned) or has not yet (available) earned. */
    private Reply activities(Request r, boolean earned) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        if (!c.loyaltyStatus) return notMember();
        JsonArray earnedIds = seed.has("earned") && seed.getAsJsonObject("earned").has(c.email.toLowerCase())
                ? seed.getAsJsonObject("earned").getAsJsonArray(c.email.toLowerCase()) : new JsonArray();
        JsonArray result = new JsonArray();
        JsonArray catalogue = seed.has("activities") ? seed.getAsJsonArray("activities") : new JsonArray();
        for (JsonElement element : catalogue) {
            JsonObject activity = element.getAsJsonObject();
            if (earnedIds.contains(activity.get("id")) == earned) result.add(activity);
        }
        return Reply.ok(result);
    }

    // ------------------------------------------------------------------ VIP

    private Reply vipOffers(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonArray offers = new JsonArray();
        if (c.vipUser || c.loyaltyStatus) {
            JsonArray all = seed.has("offers") ? seed.getAsJsonArray("offers") : new JsonArray();
            String today = LocalDate.now(ZoneOffset.UTC).toString();
            for (JsonElement element : all) {
                JsonObject offer = element.getAsJsonObject();
                String expires = AccountApi.str(offer, "expirationDate");
                if (expires == null || expires.substring(0, Math.min(10, expires.length())).compareTo(today) >= 0) {
                    offers.add(offer);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("offersResponse", offers);
        return Reply.ok(body);
    }

    /** Links an in-store VIP number (RegisterVipWS: firstName, lastName, email, vipNumber). */
    private Reply registerVip(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        String number = r.jsonString("vipNumber");
        JsonArray known = seed.has("vipNumbers") ? seed.getAsJsonArray("vipNumbers") : new JsonArray();
        if (number == null || !known.contains(new com.google.gson.JsonPrimitive(number.trim()))) {
            return Reply.error(400, 15001, "InvalidVipNumberError", "This VIP number could not be found.");
        }
        c.vipUser = true;
        return Reply.ok(new JsonObject());
    }

    // ------------------------------------------------------------------ head starts

    /**
     * Redeems head starts for a reservation with points: quantity x headStartXPointCost points,
     * refused (41020, with the message to show) above the reservation's limit or the balance.
     */
    private Reply redeemHeadStarts(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        if (!c.loyaltyStatus) return notMember();
        JsonObject b = r.json();
        JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
        int quantity = data.has("quantity") ? data.get("quantity").getAsInt() : 0;
        String reservationId = r.param("reservationId");
        int cost = seed.has("headStartXPointCost") ? seed.get("headStartXPointCost").getAsInt() : 250;
        int max = seed.has("maxHeadStartsRedeemable") ? seed.get("maxHeadStartsRedeemable").getAsInt() : 3;
        synchronized (c) {
            int already = headStartsRedeemed.getOrDefault(reservationId, 0);
            if (quantity <= 0) {
                return Reply.error(400, HEAD_START_REFUSED, "ValidationError", "Choose at least one head start.");
            }
            if (already + quantity > max) {
                return Reply.error(400, HEAD_START_REFUSED, "HeadStartLimitError",
                        "You can redeem at most " + (max - already) + " more head starts for this reservation.");
            }
            if ((long) quantity * cost > c.points) {
                return Reply.error(400, HEAD_START_REFUSED, "InsufficientPointsError",
                        "You don't have enough XPoints for " + quantity + " head starts.");
            }
            c.points -= quantity * cost;
            headStartsRedeemed.put(reservationId, already + quantity);
            JsonObject event = new JsonObject();
            event.addProperty("headStartXPointCost", cost);
            JsonObject body = new JsonObject();
            body.addProperty("reservationId", reservationId);
            body.add("event", event);
            body.addProperty("maxHeadStartsRedeemable", max - already - quantity);
            body.addProperty("maxHeadStartsTotal", max);
            body.addProperty("headStartsRedeemed", already + quantity);
            body.addProperty("shouldShowHeadStart", true);
            return Reply.ok(body);
        }
    }

    // ------------------------------------------------------------------ orders

    /** OrderHistoryWS: the customer and one activity per order (number, date, status, total, items), newest first. */
    private Reply orderHistory(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonArray activities = new JsonArray();
        synchronized (c.orders) {
            for (int i = c.orders.size() - 1; i >= 0; i--) {
                JsonObject order = c.orders.get(i).getAsJsonObject();
                JsonObject activity = new JsonObject();
                activity.addProperty("number", AccountApi.str(order, "orderNumber"));
                activity.addProperty("date", AccountApi.str(order, "orderDate"));
                activity.addProperty("status", AccountApi.str(order, "status"));
                activity.addProperty("orderTotalFormatted", AccountApi.str(order, "orderTotalFormatted"));
                activity.add("lineItems", order.has("lineItems") ? order.get("lineItems").deepCopy() : new JsonArray());
                activities.add(activity);
            }
        }
        JsonArray sorted = new JsonArray();
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        activities.forEach(list::add);
        list.sort((a, b) -> String.valueOf(AccountApi.str(b.getAsJsonObject(), "date"))
                .compareTo(String.valueOf(AccountApi.str(a.getAsJsonObject(), "date"))));
        list.forEach(sorted::add);
        JsonObject customer = new JsonObject();
        customer.addProperty("customerNumber", c.customerId.substring(1));
        customer.addProperty("firstName", c.firstName);
        customer.addProperty("lastName", c.lastName);
        customer.addProperty("email", c.email);
        JsonObject body = new JsonObject();
        body.add("customerInfo", customer);
        body.add("activities", sorted);
        return Reply.ok(body);
    }

    private Reply orderDetails(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        String number = r.param("orderNumber");
        synchronized (c.orders) {
            for (JsonElement element : c.orders) {
                JsonObject order = element.getAsJsonObject();
                if (number.equals(AccountApi.str(order, "orderNumber"))) return Reply.ok(order);
            }
        }
        return Reply.error(404, 16001, "OrderNotFoundError", "No order " + number + " was found for this account.");
    }

    /** The seed's FLX cash rewards, fewest points first. */
    static JsonArray flxCashRewards(ShopState state) {
        JsonObject loyalty = state.seed.has("loyalty") ? state.seed.getAsJsonObject("loyalty") : new JsonObject();
        return loyalty.has("flxCashRewards") ? loyalty.getAsJsonArray("flxCashRewards") : new JsonArray();
    }

    private static Reply notMember() {
        return Reply.error(404, 14001, "NotLoyaltyMemberError", "The customer is not a loyalty member.");
    }
}
