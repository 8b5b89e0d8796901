// Stand-in for the shop's cart service (the app's "/zgw/carts/..." co-cart aggregation and carts
// experience paths of WebServiceEndPointConstants): the bag, delivery modes, promo codes, gift
// cards, FLX cash rewards, addresses, guest e-mail, pickup person and order placement.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;
import com.pelvarel.shopserver.ShopState.Session;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Carts by owner (signed-in customer, else the session's guest cart; a guest cart joins the
 * customer's cart once the session signs in). Prices, promotions, gift cards, delivery modes and
 * the tax rate come from the seed's "products", "stores" and "checkout" entries. Placing an order
 * checks the payment like the app's payment stand-ins do: declined unless a test set
 * {@link ShopState#paymentsApproved}. Placed orders go to the customer's {@code orders}.
 */
class CartApi {
    /** The co-cart aggregation service, the carts experience service and its /api variant serve the same cart. */
    static final String CART = "/zgw/carts(?:/co-cart-aggregation-service|-experience/carts-experience-service|-experience/api)/site/{site}";
    static final String SHIP = "SHIP";
    static final String PICKUP = "PICKUP_IN_STORE";
    /** A pickup line at a store that lacks the size: shipped there (its stock is checked online). */
    static final String S2S = "SHIP_TO_STORE";

    private final ShopState state;
    private final Map<String, Cart> carts = new ConcurrentHashMap<>();
    private final AtomicInteger nextItem = new AtomicInteger(1);
    private final AtomicInteger nextOrder = new AtomicInteger(70000001);

    CartApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", CART + "/cart/getTotalIemCount", this::count);
        server.route("GET", CART + "/cart/getCart", r -> withCart(r, c -> Reply.ok(json(c))));
        server.route("GET", CART + "/cart/getUpdatedCart", r -> withCart(r, c -> Reply.ok(json(c))));
        server.route("POST", CART + "/cart/cartItems/addCartItem", this::addItem);
        server.route("PUT", CART + "/cart/cartItems/editCartItem", this::editItem);
        server.route("DELETE", CART + "/cart/cartItems/removeCartItem/{cartItemId}", this::removeItem);
        server.route("PUT", CART + "/cart/updateShipMethod", this::updateShipMethod);
        server.route("GET", CART + "/regionIsocodeShort/{region}/cart/getDeliveryModes", this::deliveryModes);
        server.route("PUT", CART + "/cart/deliveryMode", this::setDeliveryMode);
        server.route("POST", CART + "/cart/addPromoCode", this::addPromo);
        server.route("DELETE", CART + "/cart/removePromoCode", this::removePromo);
        server.route("POST", CART + "/cart/addGiftCard", this::addGiftCard);
        server.route("DELETE", CART + "/cart/removeGiftCard", this::removeGiftCard);
        server.route("POST", CART + "/cart/addLoyaltyPointsPayment/rewards/{rewardId}", this::addReward);
        server.route("DELETE", CART + "/cart/removeLoyaltyPointsPayment/rewards/{rewardId}", this::removeReward);
        server.route("PUT", CART + "/cart/address", this::setAddress);
        server.route("PUT", CART + "/cart/userInfo", this::setUser);
        server.route("PUT", CART + "/cart/pickUpPersonInfo", this::setPickupPerson);
        server.route("POST", CART + "/cart/placeOrder", this::placeOrder);
    }

    // ------------------------------------------------------------------ cart state

    static final class Item {
        final String id;
        final String sku;
        String size;
        int quantity;
        String fulfillment = SHIP;
        String storeId;

        Item(String id, String sku, String size, int quantity) {
            this.id = id;
            this.sku = sku;
            this.size = size;
            this.quantity = quantity;
        }
    }

    static final class Cart {
        final String id = ShopState.token();
        final List<Item> items = new ArrayList<>();
        final List<String> promoCodes = new ArrayList<>();
        /** Gift card number -> its seed entry. */
        final Map<String, JsonObject> giftCards = new LinkedHashMap<>();
        JsonObject shippingAddress;
        JsonObject billingAddress;
        String deliveryMode;
        JsonObject pickupPerson;
        String guestEmail;
        /** The signed-in owner (null for a guest cart) and the FLX cash reward applied (one at a time). */
        Customer customer;
        String rewardId;
    }

    private interface CartAction {
        Reply apply(Cart cart);
    }

    /** The caller's cart (made on first use); 401 without a session. */
    private Reply withCart(Request r, CartAction action) {
        Cart cart = cart(r);
        if (cart == null) return AccountApi.unauthenticated();
        synchronized (cart) {
            return action.apply(cart);
        }
    }

    private Cart cart(Request r) {
        Customer c = state.signedIn(r);
        Session s = state.session(r);
        if (c == null && s == null) return new Cart(); // no session yet: an empty cart that is not kept
        if (c == null) return carts.computeIfAbsent("session:" + s.id, k -> new Cart());
        Cart mine = carts.computeIfAbsent("customer:" + c.customerId, k -> new Cart());
        mine.customer = c;
        Cart guest = s == null ? null : carts.remove("session:" + s.id);
        if (guest != null) {
            synchronized (mine) {
                for (Item g : guest.items) {
                    Item same = find(mine, g.sku, g.size, g.fulfillment, g.storeId);
                    if (same != null) same.quantity += g.quantity;
                    else mine.items.add(g);
                }
                for (String code : guest.promoCodes) if (!mine.promoCodes.contains(code)) mine.promoCodes.add(code);
            }
        }
        return mine;
    }

    private static Item find(Cart cart, String sku, String size, String fulfillment, String storeId) {
        for (Item i : cart.items) {
            if (i.sku.equals(sku) && i.size.equals(size) && i.fulfillment.equals(fulfillment)
                    && java.util.Objects.equals(i.storeId, storeId)) return i;
        }
        return null;
    }

    private static Item item(Cart cart, String id) {
        if (id == null) return null;
        for (Item i : cart.items) if (i.id.equals(id)) return i;
        return null;
    }

    // ------------------------------------------------------------------ catalogue

    private JsonObject product(String sku) {
        if (sku == null || !state.seed.has("products")) return null;
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (sku.equals(AccountApi.str(p, "sku"))) return p;
        }
        return null;
    }

    private JsonObject store(String id) {
        if (id == null || !state.seed.has("stores")) return null;
        for (JsonElement e : state.seed.getAsJsonArray("stores")) {
            if (id.equals(AccountApi.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject checkout() {
        return state.seed.has("checkout") ? state.seed.getAsJsonObject("checkout") : new JsonObject();
    }

    private JsonArray checkoutList(String name) {
        JsonObject c = checkout();
        return c.has(name) ? c.getAsJsonArray(name) : new JsonArray();
    }

    static int stock(JsonObject product, String size) {
        for (JsonElement e : product.getAsJsonArray("sizes")) {
            JsonObject s = e.getAsJsonObject();
            if (size != null && size.equals(AccountApi.str(s, "size"))) return s.get("stock").getAsInt();
        }
        return -1;
    }

    static double unitPrice(JsonObject product) {
        JsonObject price = product.getAsJsonObject("price");
        return price.has("sale") ? price.get("sale").getAsDouble() : price.get("list").getAsDouble();
    }

    /** Checks sku, size, quantity and stock (over the cart's other lines of the same size too). */
    private Reply checkLine(Cart cart, Item self, String sku, String size, int quantity) {
        JsonObject product = product(sku);
        if (product == null) return Reply.error(400, 30601, "ProductNotFoundError", "Product " + sku + " was not found.");
        if (quantity < 1) return Reply.error(400, 30602, "ValidationError", "The quantity must be at least 1.");
        int stock = stock(product, size);
        if (stock < 0) return Reply.error(400, 30603, "ValidationError", "Size " + size + " is not available for this product.");
        int inCart = quantity;
        for (Item i : cart.items) if (i != self && i.sku.equals(sku) && i.size.equals(size)) inCart += i.quantity;
        if (inCart > stock) {
            return Reply.error(400, 30604, "InsufficientStockError",
                    stock == 0 ? "This size is out of stock." : "Only " + stock + " left in this size.");
        }
        return null;
    }

    // ------------------------------------------------------------------ bag

    private Reply count(Request r) {
        Cart cart = cart(r);
        int units = 0;
        int lines = 0;
        if (cart != null) {
            synchronized (cart) {
                for (Item i : cart.items) units += i.quantity;
                lines = cart.items.size();
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalItemCount", lines);
        body.addProperty("totalUnitCount", units);
        body.addProperty("site", r.param("site"));
        return Reply.ok(body);
    }

    /** Body: CCoreCartAddWS {sku, size, productQuantity, fulfillmentMode, pickupStore}; query may repeat sku/fulfillmentMode. */
    private Reply addItem(Request r) {
        JsonObject b = r.json();
        String sku = first(AccountApi.str(b, "sku"), r.query.get("sku"));
        String size = AccountApi.str(b, "size");
        int quantity = parseInt(AccountApi.str(b, "productQuantity"), 1);
        String fulfillment = fulfillment(first(AccountApi.str(b, "fulfillmentMode"), r.query.get("fulfillmentMode")));
        String storeId = AccountApi.str(b, "pickupStore");
        return withCart(r, cart -> {
            if (PICKUP.equals(fulfillment) && store(storeId) == null) {
                return Reply.error(400, 30605, "ValidationError", "Choose a store for pickup.");
            }
            Item same = find(cart, sku == null ? "" : sku, size == null ? "" : size, fulfillment, PICKUP.equals(fulfillment) ? storeId : null);
            Reply bad = checkLine(cart, same, sku, size, quantity + (same == null ? 0 : same.quantity));
            if (bad != null) return bad;
            if (same != null) {
                same.quantity += quantity;
            } else {
                Item i = new Item("CI" + nextItem.getAndIncrement(), sku, size, quantity);
                i.fulfillment = fulfillment;
                i.storeId = PICKUP.equals(fulfillment) ? storeId : null;
                cart.items.add(i);
            }
            return Reply.ok(json(cart));
        });
    }

    /** Body: CCoreCartEditItemWS {cartItemId, size, productQuantity, fulfillmentMode, locationId}. */
    private Reply editItem(Request r) {
        JsonObject b = r.json();
        return withCart(r, cart -> {
            Item i = item(cart, AccountApi.str(b, "cartItemId"));
            if (i == null) return Reply.error(404, 30606, "CartItemNotFoundError", "This item is no longer in your bag.");
            String size = first(AccountApi.str(b, "size"), i.size);
            int quantity = parseInt(AccountApi.str(b, "productQuantity"), i.quantity);
            Reply bad = checkLine(cart, i, i.sku, size, quantity);
            if (bad != null) return bad;
            String mode = AccountApi.str(b, "fulfillmentMode");
            if (mode != null) {
                String f = fulfillment(mode);
                String storeId = first(AccountApi.str(b, "locationId"), i.storeId);
                if (PICKUP.equals(f) && store(storeId) == null) {
                    return Reply.error(400, 30605, "ValidationError", "Choose a store for pickup.");
                }
                i.fulfillment = f;
                i.storeId = PICKUP.equals(f) ? storeId : null;
            }
            i.size = size;
            i.quantity = quantity;
            return Reply.ok(json(cart));
        });
    }

    private Reply removeItem(Request r) {
        return withCart(r, cart -> {
            Item i = item(cart, r.param("cartItemId"));
            if (i == null) return Reply.error(404, 30606, "CartItemNotFoundError", "This item is no longer in your bag.");
            cart.items.remove(i);
            return Reply.ok(json(cart));
        });
    }

    /** Body: CCoreCartAddWS {cartItemId, fulfillmentMode, pickupStore}: ship the line or pick it up in a store. */
    private Reply updateShipMethod(Request r) {
        JsonObject b = r.json();
        return withCart(r, cart -> {
            Item i = item(cart, AccountApi.str(b, "cartItemId"));
            if (i == null) return Reply.error(404, 30606, "CartItemNotFoundError", "This item is no longer in your bag.");
            String f = fulfillment(AccountApi.str(b, "fulfillmentMode"));
            String storeId = AccountApi.str(b, "pickupStore");
            if (PICKUP.equals(f) && store(storeId) == null) {
                return Reply.error(400, 30605, "ValidationError", "Choose a store for pickup.");
            }
            i.fulfillment = f;
            i.storeId = PICKUP.equals(f) ? storeId : null;
            return Reply.ok(json(cart));
        });
    }

    /** A line's type: a pickup line at a store that lacks its size (StoreApi's "bopis-standard") is shipped to the store. */
    private String type(Item i) {
        return PICKUP.equals(i.fulfillment) && !StoreApi.holds(store(i.storeId), i.sku, i.size) ? S2S : i.fulfillment;
    }

    private static String fulfillment(String mode) {
        if (mode == null) return SHIP;
        String m = mode.toUpperCase(Locale.ROOT);
        return m.startsWith("PICK") || m.equals("BOPIS") ? PICKUP : SHIP;
    }

    // ------------------------------------------------------------------ delivery modes

    private Reply deliveryModes(Request r) {
        return withCart(r, cart -> {
            JsonObject body = new JsonObject();
            body.add("deliveryModes", modes(cart, subTotal(cart)));
            return Reply.ok(body);
        });
    }

    /** Body: CCoreEditDeliveryModeWS {selectedDeliveryModeCode, cartItemId}. */
    private Reply setDeliveryMode(Request r) {
        String code = r.jsonString("selectedDeliveryModeCode");
        return withCart(r, cart -> {
            if (mode(code) == null) return Reply.error(400, 30620, "InvalidDeliveryModeError", "This delivery method is not available.");
            cart.deliveryMode = code;
            return Reply.ok(json(cart));
        });
    }

    private JsonObject mode(String code) {
        for (JsonElement e : checkoutList("deliveryModes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private String selectedMode(Cart cart) {
        if (cart.deliveryMode != null && mode(cart.deliveryMode) != null) return cart.deliveryMode;
        JsonArray modes = checkoutList("deliveryModes");
        return modes.size() == 0 ? null : modes.get(0).getAsJsonObject().get("code").getAsString();
    }

    /** A mode's cost: free at or over its "freeOver" subtotal. */
    private static double modeCost(JsonObject mode, double subTotal) {
        double cost = mode.get("cost").getAsDouble();
        return mode.has("freeOver") && subTotal >= mode.get("freeOver").getAsDouble() ? 0 : cost;
    }

    private JsonArray modes(Cart cart, double subTotal) {
        String selected = selectedMode(cart);
        JsonArray out = new JsonArray();
        for (JsonElement e : checkoutList("deliveryModes")) {
            out.add(modeJson(e.getAsJsonObject(), e.getAsJsonObject().get("code").getAsString().equals(selected), subTotal));
        }
        return out;
    }

    /** A ship-to-store line's one mode: the seed's "shipToStoreMode", selected. */
    private JsonArray shipToStoreModes() {
        JsonArray one = new JsonArray();
        one.add(modeJson(checkout().getAsJsonObject("shipToStoreMode"), true, 0));
        return one;
    }

    /** A seeded mode as the app reads it; estimatedDay is today plus the mode's "leadDays" business days (yyyy-MM-dd). */
    private static JsonObject modeJson(JsonObject m, boolean selected, double subTotal) {
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        for (int left = m.get("leadDays").getAsInt(); left > 0; ) {
            day = day.plusDays(1);
            if (day.getDayOfWeek().getValue() < 6) left--; // Monday to Friday
        }
        JsonObject o = new JsonObject();
        o.addProperty("deliveryModeCode", AccountApi.str(m, "code"));
        o.addProperty("name", AccountApi.str(m, "name"));
        o.addProperty("description", AccountApi.str(m, "description"));
        o.addProperty("estimatedDay", day.toString());
        o.add("deliveryCost", price(modeCost(m, subTotal)));
        o.addProperty("selected", selected);
        return o;
    }

    // ------------------------------------------------------------------ promo codes, gift cards

    private JsonObject promo(String code) {
        if (code == null) return null;
        for (JsonElement e : checkoutList("promoCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Body: CCoreCartPromoWS {promoCode}. */
    private Reply addPromo(Request r) {
        String code = r.jsonString("promoCode");
        return withCart(r, cart -> {
            JsonObject p = promo(code);
            if (p == null) {
                return Reply.error(400, 30630, "InvalidPromoCodeError", "The promo code " + (code == null ? "" : code.trim()) + " is not valid.");
            }
            String canonical = p.get("code").getAsString();
            if (cart.promoCodes.contains(canonical)) {
                return Reply.error(400, 30631, "PromoCodeAlreadyAppliedError", "The promo code " + canonical + " is already applied.");
            }
            double min = p.has("minSubtotal") ? p.get("minSubtotal").getAsDouble() : 0;
            if (subTotal(cart) < min) {
                return Reply.error(400, 30632, "PromoCodeNotEligibleError",
                        "The promo code " + canonical + " needs a subtotal of " + money(min) + ".");
            }
            cart.promoCodes.add(canonical);
            return Reply.ok(json(cart));
        });
    }

    private Reply removePromo(Request r) {
        String code = r.query.get("promoCode");
        return withCart(r, cart -> {
            boolean removed = cart.promoCodes.removeIf(c -> c.equalsIgnoreCase(code == null ? "" : code.trim()));
            if (!removed) return Reply.error(404, 30633, "PromoCodeNotAppliedError", "This promo code is not applied.");
            return Reply.ok(json(cart));
        });
    }

    /** Body: CCoreCartAddGiftCardWS {giftCardNumber, pin}. */
    private Reply addGiftCard(Request r) {
        String number = r.jsonString("giftCardNumber");
        String pin = r.jsonString("pin");
        return withCart(r, cart -> {
            JsonObject card = null;
            for (JsonElement e : checkoutList("giftCards")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("number").getAsString().equals(number == null ? null : number.replaceAll("[ -]", ""))) card = g;
            }
            if (card == null || pin == null || !card.get("pin").getAsString().equals(pin.replace("-", ""))) {
                return Reply.error(400, 30640, "InvalidGiftCardError", "The gift card number or PIN is not valid.");
            }
            if (card.get("balance").getAsDouble() <= 0) {
                return Reply.error(400, 30641, "GiftCardNoBalanceError", "This gift card has no balance left.");
            }
            if (cart.giftCards.containsKey(card.get("number").getAsString())) {
                return Reply.error(400, 30642, "GiftCardAlreadyAppliedError", "This gift card is already applied.");
            }
            cart.giftCards.put(card.get("number").getAsString(), card);
            return Reply.ok(json(cart));
        });
    }

    private Reply removeGiftCard(Request r) {
        String number = r.query.get("giftCardNumber");
        return withCart(r, cart -> {
            if (number == null || cart.giftCards.remove(number.replace(" ", "")) == null) {
                return Reply.error(404, 30643, "GiftCardNotAppliedError", "This gift card is not applied.");
            }
            return Reply.ok(json(cart));
        });
    }

    // ------------------------------------------------------------------ FLX cash rewards

    /** The seed's FLX cash reward with this id when the cart's owner is a member with the points for it. */
    private JsonObject reward(Cart cart, String id) {
        if (cart.customer == null || !cart.customer.loyaltyStatus || id == null) return null;
        for (JsonElement e : LoyaltyApi.flxCashRewards(state)) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(AccountApi.str(r, "id")) && r.get("points").getAsInt() <= cart.customer.points) return r;
        }
        return null;
    }

    /** Applies a reward in place of the one applied before. */
    private Reply addReward(Request r) {
        return withCart(r, cart -> {
            if (reward(cart, r.param("rewardId")) == null) {
                return Reply.error(400, 30680, "InvalidRewardError", "This FLX cash reward is not available to you.");
            }
            cart.rewardId = r.param("rewardId");
            return Reply.ok(json(cart));
        });
    }

    private Reply removeReward(Request r) {
        return withCart(r, cart -> {
            if (!r.param("rewardId").equals(cart.rewardId)) return Reply.error(404, 30681, "RewardNotAppliedError", "This FLX cash reward is not applied.");
            cart.rewardId = null;
            return Reply.ok(json(cart));
        });
    }

    /** FlxCashRewardsWS: the member's points and the rewards they cover, else how many more points the first one needs. */
    private JsonObject loyaltyInfo(Cart cart) {
        JsonObject info = new JsonObject();
        info.addProperty("availablePoints", cart.customer.points);
        JsonArray rewards = new JsonArray();
        JsonArray table = LoyaltyApi.flxCashRewards(state);
        for (JsonElement e : table) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("points").getAsInt() > cart.customer.points) continue; // the points don't cover it
            JsonObject reward = new JsonObject();
            reward.addProperty("id", AccountApi.str(seed, "id"));
            reward.addProperty("value", AccountApi.str(seed, "value"));
            reward.addProperty("numberOfPoints", seed.get("points").getAsInt());
            reward.addProperty("selected", seed.get("id").getAsString().equals(cart.rewardId));
            rewards.add(reward);
        }
        info.add("rewards", rewards);
        if (rewards.size() == 0 && table.size() > 0) {
            JsonObject first = table.get(0).getAsJsonObject();
            info.addProperty("message", String.format(Locale.US, "Earn %,d more XPoints to unlock $%s in FLX cash.",
                    first.get("points").getAsInt() - cart.customer.points, AccountApi.str(first, "value")));
        }
        return info;
    }

    // ------------------------------------------------------------------ addresses, contact, pickup person

    /** Body: CCoreCartAddressWS; isShipping/shippingAddress and isBilling/billingAddress say which one (both when neither). */
    private Reply setAddress(Request r) {
        JsonObject a = r.json();
        for (String field : new String[]{"firstName", "lastName", "line1", "postalCode"}) {
            if (AccountApi.isBlank(AccountApi.str(a, field))) {
                return Reply.error(400, 30650, "ValidationError", field + " is required.");
            }
        }
        if (AccountApi.isBlank(first(AccountApi.str(a, "town"), AccountApi.str(a, "city")))) {
            return Reply.error(400, 30650, "ValidationError", "town is required.");
        }
        if (AccountApi.isBlank(AccountApi.str(a, "city"))) a.addProperty("city", AccountApi.str(a, "town")); // the app sends town, shows city
        boolean shipping = AccountApi.bool(a, "isShipping") || AccountApi.bool(a, "shippingAddress");
        boolean billing = AccountApi.bool(a, "isBilling") || AccountApi.bool(a, "billingAddress");
        if (!shipping && !billing) shipping = billing = true;
        boolean ship = shipping;
        boolean bill = billing;
        return withCart(r, cart -> {
            if (ship) cart.shippingAddress = a.deepCopy();
            if (bill) cart.billingAddress = a.deepCopy();
            if (cart.guestEmail == null && !AccountApi.isBlank(AccountApi.str(a, "email"))) cart.guestEmail = AccountApi.str(a, "email");
            return Reply.ok(json(cart));
        });
    }

    /** Body: CCoreCartUserWS; a guest's e-mail for the order. */
    private Reply setUser(Request r) {
        String email = r.jsonString("email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(400, 30660, "ValidationError", "Please enter a valid e-mail address.");
        }
        return withCart(r, cart -> {
            cart.guestEmail = email.trim();
            return Reply.ok(new JsonObject());
        });
    }

    /** Body: CCoreCartUserWS {firstName, lastName, email, phone}: who collects the pickup items. */
    private Reply setPickupPerson(Request r) {
        JsonObject p = r.json();
        for (String field : new String[]{"firstName", "lastName", "email"}) {
            if (AccountApi.isBlank(AccountApi.str(p, field))) {
                return Reply.error(400, 30670, "ValidationError", field + " is required.");
            }
        }
        return withCart(r, cart -> {
            cart.pickupPerson = p.deepCopy();
            return Reply.ok(json(cart));
        });
    }

    // ------------------------------------------------------------------ place order

    /** Body: CCoreCartOrderWS {payment{creditCardPayment|thirdPartyPayment}, billingAddress, shippingAddress}. */
    private Reply placeOrder(Request r) {
        JsonObject order = r.json();
        Customer customer = state.signedIn(r);
        return withCart(r, cart -> {
            if (cart.items.isEmpty()) return Reply.error(400, 30610, "EmptyCartError", "Your bag is empty.");
            for (Item i : cart.items) {
                Reply bad = checkLine(cart, i, i.sku, i.size, i.quantity);
                if (bad != null) return Reply.error(400, 30611, "CartChangedError", "An item in your bag is no longer available: " + i.sku + " size " + i.size + ".");
            }
            boolean ships = fulfils(cart, SHIP);
            boolean picks = fulfils(cart, PICKUP);
            if (ships && cart.shippingAddress == null) {
                return Reply.error(400, 30612, "MissingShippingAddressError", "Please add a shipping address.");
            }
            if (picks && cart.pickupPerson == null) {
                return Reply.error(400, 30613, "MissingPickupPersonError", "Please add who will pick up the order.");
            }
            String email = customer != null ? customer.email : cart.guestEmail;
            if (email == null) return Reply.error(400, 30614, "MissingEmailError", "Please add your e-mail address.");
            Totals t = totals(cart);
            JsonObject payment = order.has("payment") && order.get("payment").isJsonObject() ? order.getAsJsonObject("payment") : new JsonObject();
            String cardType = null;
            String lastFour = null;
            String paymentType = null; // CREDITCARD or the third party's type, as the order's details read it
            if (t.balance > 0) {
                JsonObject card = payment.has("creditCardPayment") && payment.get("creditCardPayment").isJsonObject()
                        ? payment.getAsJsonObject("creditCardPayment") : null;
                JsonObject third = payment.has("thirdPartyPayment") && payment.get("thirdPartyPayment").isJsonObject()
                        ? payment.getAsJsonObject("thirdPartyPayment") : null;
                if (card != null) {
                    paymentType = "CREDITCARD";
                    if (AccountApi.bool(card, "saved")) {
                        JsonObject saved = customer == null ? null : savedCard(customer, AccountApi.str(card, "id"));
                        if (saved == null) return Reply.error(400, 32701, "PaymentNotFoundError", "The saved card was not found.");
                        cardType = first(AccountApi.str(saved, "cardType"), AccountApi.str(card, "cardType"));
                        lastFour = AccountApi.str(saved, "cardNumberLastFour");
                    } else if (AccountApi.isBlank(AccountApi.str(card, "encryptedCardNumber"))) {
                        return Reply.error(400, 32702, "ValidationError", "Please enter your card details.");
                    } else {
                        String number; // the digits, when the card was encrypted with this server's key
                        try { number = state.payments.decrypt(AccountApi.str(card, "encryptedCardNumber"), "number"); } catch (IllegalArgumentException e) { number = null; }
                        cardType = number == null ? AccountApi.str(card, "cardType") : first(AccountApi.str(card, "cardType"), PaymentApi.cardType(number)[0]);
                        lastFour = number == null ? null : number.substring(Math.max(number.length() - 4, 0));
                    }
                    if (AccountApi.isBlank(AccountApi.str(card, "encryptedSecurityCode"))) {
                        return Reply.error(400, 32703, "ValidationError", "Please enter the card's security code.");
                    }
                } else if (third != null && !AccountApi.isBlank(AccountApi.str(third, "paymentType"))) {
                    paymentType = cardType = AccountApi.str(third, "paymentType");
                } else {
                    return Reply.error(400, 32704, "MissingPaymentError", "Please choose how to pay.");
                }
                if (!state.paymentsApproved) {
                    return Reply.error(402, 32705, "PaymentDeclinedError",
                            "Your payment was declined. Please use another payment method.");
                }
            }
            JsonObject summary = placed(cart, customer, email, t, paymentType, cardType, lastFour);
            if (!ships) summary.remove("shippingAddress"); // nothing ships: no ship-to address
            // the next order starts with a cart as new as the first one
            cart.items.clear();
            cart.promoCodes.clear();
            cart.giftCards.clear();
            cart.deliveryMode = null;
            cart.pickupPerson = null;
            cart.shippingAddress = null;
            cart.billingAddress = null;
            cart.guestEmail = null;
            cart.rewardId = null;
            return Reply.ok(summary);
        });
    }

    private static JsonObject savedCard(Customer c, String id) {
        if (id == null) return null;
        for (JsonElement e : c.cards) {
            JsonObject card = e.getAsJsonObject();
            if (id.equals(AccountApi.str(card, "id")) || id.equals(AccountApi.str(card, "paymentId"))) return card;
        }
        return null;
    }

    /** Records the order (stock, gift card balances, loyalty points, the customer's orders) and answers its summary. */
    private JsonObject placed(Cart cart, Customer customer, String email, Totals t, String paymentType, String cardType, String lastFour) {
        String number = String.valueOf(nextOrder.getAndIncrement());
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        String date = now.toLocalDate().toString(); // yyyy-MM-dd, as the seeded orders
        JsonObject summary = json(cart);
        int units = 0;
        JsonArray lines = new JsonArray();
        int index = 0;
        for (Item i : cart.items) {
            units += i.quantity;
            JsonObject product = product(i.sku);
            for (JsonElement e : product.getAsJsonArray("sizes")) {
                JsonObject s = e.getAsJsonObject();
                if (i.size.equals(AccountApi.str(s, "size"))) s.addProperty("stock", s.get("stock").getAsInt() - i.quantity);
            }
            String type = type(i);
            JsonObject line = lineItem(index++, i.sku, product, i.size, i.quantity, type);
            line.addProperty("itemGroupStatus", "Processing");
            line.addProperty("s2s", S2S.equals(type));
            if (SHIP.equals(i.fulfillment)) line.addProperty("shipToIndex", 0); // the order's ship-to address below
            JsonObject store = PICKUP.equals(i.fulfillment) ? store(i.storeId) : null;
            if (store != null) { // LineItemWS.addressLocation (MyOrderDetailsAddress): the pickup store
                JsonObject at = new JsonObject();
                at.addProperty("isStorePickUp", true);
                at.addProperty("storeName", AccountApi.str(store, "name"));
                at.addProperty("street1", AccountApi.str(store, "line1"));
                at.addProperty("city", AccountApi.str(store, "city"));
                at.addProperty("state", AccountApi.str(store, "state"));
                at.addProperty("zip", AccountApi.str(store, "postalCode"));
                line.add("addressLocation", at);
            }
            lines.add(line);
        }
        double giftCardAmount = 0;
        for (Map.Entry<String, Double> g : t.giftCardAmounts.entrySet()) {
            spend(cart.giftCards.get(g.getKey()), g.getValue());
            giftCardAmount += g.getValue();
        }
        int points = 0;
        if (customer != null && customer.loyaltyStatus) {
            points = (int) Math.floor(t.total * checkout().get("pointsPerDollar").getAsDouble());
            customer.points += points;
            customer.lifetimePoints += points;
        }
        if (t.reward != null) customer.points -= t.reward.get("points").getAsInt(); // the FLX cash reward spends its points
        JsonObject bill = cart.billingAddress != null ? cart.billingAddress : cart.shippingAddress;
        JsonObject billContact = bill != null ? contact(bill) : new JsonObject();
        if (bill == null) {
            billContact.addProperty("firstName", customer != null ? customer.firstName : null);
            billContact.addProperty("lastName", customer != null ? customer.lastName : null);
        }
        billContact.addProperty("email", email);
        // Where the shipped lines go (OrderShipAddressWS, index 0): the cart's shipping address as the order is placed.
        JsonArray shipAddresses = new JsonArray();
        JsonObject ship = cart.shippingAddress;
        if (ship != null && fulfils(cart, SHIP)) {
            JsonObject to = contact(ship);
            to.addProperty("index", 0);
            shipAddresses.add(to);
        }

        // The customer's order history record (OrderDetailsWS / OrderActivityItemWS shape).
        JsonObject record = new JsonObject();
        record.addProperty("orderNumber", number);
        record.addProperty("number", number);
        record.addProperty("orderDate", date);
        record.addProperty("date", date);
        record.addProperty("status", "Processing");
        record.addProperty("orderTotalFormatted", money(t.total));
        record.addProperty("netAmountFormatted", money(t.subTotal));
        record.addProperty("discountAmount", String.valueOf(t.discount));
        record.addProperty("discountAmountFormatted", money(t.discount));
        record.addProperty("shipAmountFormatted", money(t.delivery));
        record.addProperty("taxAmountFormatted", money(t.tax));
        record.addProperty("giftCardAmount", String.valueOf(round(giftCardAmount)));
        record.addProperty("giftCardAmountFormatted", money(giftCardAmount));
        record.addProperty("loyaltyCashAmount", String.valueOf(t.loyaltyCash));
        record.addProperty("loyaltyCashAmountFormatted", money(t.loyaltyCash));
        record.add("billContact", billContact);
        record.add("shipAddresses", shipAddresses);
        record.add("lineItems", lines);
        paid(record, paymentType, cardType, lastFour, t.balance, giftCardAmount);
        record.addProperty("points", points);
        if (customer != null) customer.orders.add(record);

        // The answer: CCoreCartOrderSummaryWS.
        summary.remove("cartItems");
        summary.addProperty("orderNumber", number);
        // The confirmation reads this date as TimeUtils.DATE_FORMAT_GMT ("MMM dd yyyy HH:mm:ss Z").
        summary.addProperty("orderCreationDate", now.format(DateTimeFormatter.ofPattern("MMM dd yyyy HH:mm:ss Z", Locale.US)));
        summary.addProperty("totalItems", cart.items.size());
        summary.addProperty("totalUnitCount", units);
        int shipUnits = 0;
        for (Item i : cart.items) if (SHIP.equals(i.fulfillment)) shipUnits += i.quantity;
        summary.addProperty("shipItemsQuantity", shipUnits);
        summary.addProperty("points", String.valueOf(points));
        JsonObject pricing = new JsonObject();
        pricing.add("subTotal", price(t.subTotal));
        pricing.add("totalPrice", price(t.total));
        pricing.add("totalPriceWithTax", price(t.total));
        pricing.add("totalTax", price(t.tax));
        pricing.add("totalDiscounts", price(t.discount));
        pricing.add("deliveryCost", price(t.delivery));
        pricing.add("totalBalanceWithTax", price(t.balance));
        pricing.add("totalAmountDeductedFromGiftcard", price(round(giftCardAmount)));
        summary.add("orderPricing", pricing);
        // Each shipped line carries the delivery mode chosen for the order (the confirmation's "Arrives in ...").
        for (JsonElement m : modes(cart, t.subTotal)) {
            if (!m.getAsJsonObject().get("selected").getAsBoolean()) continue;
            for (JsonElement g : summary.getAsJsonArray("fulfillmentGroupings")) {
                if (!"SHIP".equals(AccountApi.str(g.getAsJsonObject(), "fulfillmentType"))) continue;
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("orderEntries")) e.getAsJsonObject().add("deliveryMode", m);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", customer != null ? customer.cCoreCustomerId : email);
        user.addProperty("email", email);
        user.addProperty("firstName", customer != null ? customer.firstName : AccountApi.str(billContact, "firstName"));
        user.addProperty("lastName", customer != null ? customer.lastName : AccountApi.str(billContact, "lastName"));
        user.addProperty("userType", customer != null ? "REGISTERED" : "GUEST");
        summary.add("user", user);
        JsonObject captured = new JsonObject();
        JsonObject type = new JsonObject();
        type.addProperty("code", cardType);
        captured.add("cardType", type);
        captured.addProperty("cardNumber", lastFour);
        captured.add("amountCaptured", price(t.balance));
        JsonObject pay = new JsonObject();
        pay.add("capturedPayment", captured);
        if (t.reward != null) {
            JsonObject flxCash = new JsonObject();
            flxCash.addProperty("authAmount", t.loyaltyCash);
            pay.add("loyaltyCashPaymentResponseInfo", flxCash);
        }
        summary.add("payment", pay);
        return summary;
    }

    /** A cart address as an order record names it (billContact, OrderShipAddressWS). */
    private static JsonObject contact(JsonObject address) {
        JsonObject to = new JsonObject();
        to.addProperty("firstName", AccountApi.str(address, "firstName"));
        to.addProperty("lastName", AccountApi.str(address, "lastName"));
        to.addProperty("street1", AccountApi.str(address, "line1"));
        to.addProperty("street2", AccountApi.str(address, "line2"));
        to.addProperty("city", first(AccountApi.str(address, "town"), AccountApi.str(address, "city")));
        to.addProperty("state", AccountApi.str(address, "regionIsocodeShort"));
        to.addProperty("zip", AccountApi.str(address, "postalCode"));
        to.addProperty("countryCode", AccountApi.str(address, "countryIsocode"));
        to.addProperty("phone", AccountApi.str(address, "phone"));
        return to;
    }

    /** One line of an order record, as My orders' details read it (LineItemWS), still processing. */
    static JsonObject lineItem(int index, String sku, JsonObject product, String size, int quantity, String fulfillment) {
        JsonObject line = new JsonObject();
        line.addProperty("lineItemIndex", index);
        line.addProperty("sku", sku);
        line.addProperty("productNumber", sku);
        line.addProperty("productDescription", AccountApi.str(product, "model"));
        line.addProperty("size", size);
        line.addProperty("orderQuantity", quantity);
        line.addProperty("unitPriceFormatted", money(unitPrice(product)));
        line.addProperty("itemStatus", "Processing");
        line.addProperty("fullfillmentType", fulfillment);
        return line;
    }

    /**
     * How an order record was paid, as My orders' details read it: paymentAuth.authAmounts (the
     * amount each payment took) and payment.authorizations (the type, and a card's type and last four).
     */
    static void paid(JsonObject record, String paymentType, String cardType, String lastFour, double balance, double giftCards) {
        JsonArray amounts = new JsonArray();
        JsonArray authorizations = new JsonArray();
        if (paymentType != null) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("cardType", cardType);
            attributes.addProperty("cardLast4", lastFour);
            paidBy(amounts, authorizations, paymentType, paymentType, balance).add("attributes", attributes);
        }
        if (giftCards > 0) paidBy(amounts, authorizations, "giftCard", "GIFTCARD", giftCards);
        JsonObject auth = new JsonObject();
        auth.add("authAmounts", amounts);
        record.add("paymentAuth", auth);
        JsonObject payment = new JsonObject();
        payment.add("authorizations", authorizations);
        record.add("payment", payment);
    }

    /** Adds what one payment took and its authorization; answers the authorization. */
    private static JsonObject paidBy(JsonArray amounts, JsonArray authorizations, String amountType, String authorizationType, double paid) {
        JsonObject amount = new JsonObject();
        amount.addProperty("paymentType", amountType);
        amount.addProperty("authAmount", String.valueOf(round(paid)));
        amounts.add(amount);
        JsonObject authorization = new JsonObject();
        authorization.addProperty("paymentType", authorizationType);
        authorizations.add(authorization);
        return authorization;
    }

    // ------------------------------------------------------------------ totals and JSON

    static final class Totals {
        double subTotal;
        double discount;
        double delivery;
        double tax;
        double total;
        double balance;
        /** The applied FLX cash reward (null when none) and what it pays. */
        JsonObject reward;
        double loyaltyCash;
        final Map<String, Double> giftCardAmounts = new LinkedHashMap<>();
        final Map<String, Double> promoAmounts = new LinkedHashMap<>();
    }

    private double subTotal(Cart cart) {
        double sum = 0;
        for (Item i : cart.items) sum += unitPrice(product(i.sku)) * i.quantity;
        return round(sum);
    }

    /**
     * Subtotal; promotions ("percent" off or "amountOff", each on what is left); delivery by the
     * selected mode when a line ships; tax at the seed's rate on the discounted goods plus delivery;
     * an applied FLX cash reward pays its value (at most the total), gift cards what they can of the
     * rest; what is left is the balance.
     */
    private Totals totals(Cart cart) {
        Totals t = new Totals();
        t.subTotal = subTotal(cart);
        double left = t.subTotal;
        for (String code : cart.promoCodes) {
            JsonObject p = promo(code);
            double off = p.has("percent") ? round(left * p.get("percent").getAsDouble() / 100.0)
                    : Math.min(left, p.get("amountOff").getAsDouble());
            t.promoAmounts.put(code, off);
            left = round(left - off);
        }
        t.discount = round(t.subTotal - left);
        boolean ships = fulfils(cart, SHIP);
        JsonObject mode = mode(selectedMode(cart));
        t.delivery = ships && mode != null ? modeCost(mode, t.subTotal) : 0;
        double rate = checkout().has("taxRate") ? checkout().get("taxRate").getAsDouble() : 0;
        t.tax = round((left + t.delivery) * rate);
        t.total = round(left + t.delivery + t.tax);
        double due = t.total;
        t.reward = reward(cart, cart.rewardId);
        t.loyaltyCash = t.reward == null ? 0 : round(Math.min(due, t.reward.get("value").getAsDouble()));
        due = round(due - t.loyaltyCash);
        for (JsonObject card : cart.giftCards.values()) {
            double use = round(Math.min(due, card.get("balance").getAsDouble()));
            t.giftCardAmounts.put(card.get("number").getAsString(), use);
            due = round(due - use);
        }
        t.balance = due;
        return t;
    }

    /** The cart as the app's CCoreCartWS reads it. */
    JsonObject json(Cart cart) {
        Totals t = totals(cart);
        JsonObject o = new JsonObject();
        o.addProperty("cartId", cart.id);
        JsonArray items = new JsonArray();
        int units = 0;
        for (Item i : cart.items) {
            units += i.quantity;
            JsonObject product = product(i.sku);
            String type = type(i);
            JsonObject it = new JsonObject();
            it.addProperty("cartItemId", i.id);
            it.addProperty("sku", i.sku);
            it.addProperty("name", AccountApi.str(product, "model"));
            it.addProperty("size", i.size);
            it.addProperty("quantity", i.quantity);
            it.addProperty("colorway", AccountApi.str(product, "color"));
            it.addProperty("gender", AccountApi.str(product, "gender"));
            it.addProperty("fulfillmentType", type);
            it.addProperty("freeShipping", false);
            it.addProperty("excludedFromDiscount", false);
            JsonArray sizes = new JsonArray();
            for (JsonElement e : product.getAsJsonArray("sizes")) {
                JsonObject sz = e.getAsJsonObject();
                if (sz.get("stock").getAsInt() > 0 || i.size.equals(AccountApi.str(sz, "size"))) sizes.add(AccountApi.str(sz, "size"));
            }
            it.add("availableSizes", sizes);
            double unit = unitPrice(product);
            double list = product.getAsJsonObject("price").get("list").getAsDouble();
            JsonObject priceData = price(round(unit * i.quantity));
            priceData.addProperty("originalPrice", round(list * i.quantity));
            priceData.addProperty("formattedOriginalPrice", money(list * i.quantity));
            it.add("priceData", priceData);
            JsonObject info = new JsonObject();
            info.addProperty("name", AccountApi.str(product, "model"));
            info.addProperty("sku", i.sku);
            info.addProperty("size", i.size);
            info.addProperty("productType", "PRODUCT");
            info.addProperty("skuExclusions", false);
            info.addProperty("launchProduct", false);
            it.add("productInfo", info);
            if (PICKUP.equals(i.fulfillment)) {
                JsonObject store = store(i.storeId);
                JsonObject pos = new JsonObject();
                pos.addProperty("displayName", AccountApi.str(store, "name"));
                JsonObject address = new JsonObject();
                address.addProperty("firstName", AccountApi.str(store, "name")); // the order confirmation's pickup block title
                address.addProperty("line1", AccountApi.str(store, "line1"));
                address.addProperty("town", AccountApi.str(store, "city"));
                address.addProperty("city", AccountApi.str(store, "city"));
                address.addProperty("regionIsocodeShort", AccountApi.str(store, "state"));
                address.addProperty("postalCode", AccountApi.str(store, "postalCode"));
                address.addProperty("countryIsocode", AccountApi.str(store, "country"));
                address.addProperty("phone", AccountApi.str(store, "phone"));
                pos.add("address", address);
                it.add("deliveryPointOfService", pos);
                it.addProperty("pickupStoreId", i.storeId);
            }
            if (!PICKUP.equals(type)) it.add("deliveryModes", S2S.equals(type) ? shipToStoreModes() : modes(cart, t.subTotal));
            items.add(it);
        }
        o.add("cartItems", items);
        o.addProperty("totalUnitCount", units);
        o.add("subTotal", price(t.subTotal));
        o.add("totalPrice", price(t.total));
        o.add("totalTax", price(t.tax));
        o.add("totalDiscounts", price(t.discount));
        o.add("totalBalanceWithTax", price(t.balance));
        o.add("deliveryCost", price(t.delivery));
        if (cart.shippingAddress != null) o.add("shippingAddress", cart.shippingAddress);
        if (cart.billingAddress != null) o.add("billingAddress", cart.billingAddress);
        if (cart.pickupPerson != null) o.add("pickUpPersonInfo", cart.pickupPerson);
        // The checkout's cart-level delivery speeds (when something ships) and the guest's contact.
        if (fulfils(cart, SHIP)) o.add("deliveryModeOptions", modes(cart, t.subTotal));
        if (cart.guestEmail != null) {
            JsonObject user = new JsonObject();
            user.addProperty("email", cart.guestEmail);
            o.add("user", user);
        }
        JsonArray coupons = new JsonArray();
        JsonArray applied = new JsonArray();
        for (Map.Entry<String, Double> p : t.promoAmounts.entrySet()) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("code", p.getKey());
            coupons.add(coupon);
            JsonObject promotion = new JsonObject();
            promotion.addProperty("code", p.getKey());
            promotion.addProperty("description", AccountApi.str(promo(p.getKey()), "description"));
            promotion.add("discountAmount", price(p.getValue()));
            applied.add(promotion);
        }
        o.add("appliedCoupons", coupons);
        JsonObject promotions = new JsonObject();
        promotions.add("appliedOrderPromotions", applied);
        o.add("promotions", promotions);
        JsonArray giftCards = new JsonArray();
        for (Map.Entry<String, Double> g : t.giftCardAmounts.entrySet()) {
            JsonObject gc = new JsonObject();
            gc.addProperty("giftCardNumber", g.getKey());
            gc.add("amount", price(g.getValue()));
            gc.add("balance", price(round(cart.giftCards.get(g.getKey()).get("balance").getAsDouble() - g.getValue())));
            // The checkout screen's names: the card's balance before this order and what the order takes from it.
            gc.add("balanceAmount", price(cart.giftCards.get(g.getKey()).get("balance").getAsDouble()));
            gc.add("amountToBeDeducted", price(g.getValue()));
            giftCards.add(gc);
        }
        JsonObject gfPaymentInfo = new JsonObject();
        gfPaymentInfo.add("giftCardPayment", giftCards);
        gfPaymentInfo.add("totalAmountToBeDeducted", price(round(t.giftCardAmounts.values().stream().mapToDouble(Double::doubleValue).sum())));
        JsonObject payments = new JsonObject();
        // Without gift cards the cart has no gift card payment at all (the checkout shows its gift card row only then).
        if (giftCards.size() > 0) payments.add("gfPaymentInfo", gfPaymentInfo);
        if (t.reward != null) {
            JsonObject flxCash = new JsonObject();
            flxCash.addProperty("rewardId", cart.rewardId);
            flxCash.addProperty("points", t.reward.get("points").getAsInt());
            flxCash.add("amount", price(t.loyaltyCash));
            flxCash.addProperty("value", String.valueOf(t.loyaltyCash));
            flxCash.addProperty("formattedValue", money(t.loyaltyCash));
            payments.add("loyaltyPointsPayment", flxCash);
        }
        if (cart.customer != null && cart.customer.loyaltyStatus) o.add("loyaltyInfo", loyaltyInfo(cart));
        o.add("cartPayments", payments);
        JsonArray groupings = new JsonArray();
        for (String f : new String[]{SHIP, PICKUP}) {
            JsonArray ids = new JsonArray();
            JsonArray entries = new JsonArray();
            for (int k = 0; k < cart.items.size(); k++) {
                Item i = cart.items.get(k);
                if (!f.equals(i.fulfillment)) continue;
                ids.add(i.id);
                JsonObject item = items.get(k).getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.add("productDetails", item.get("productInfo"));
                entry.add("productInfo", item.get("productInfo"));
                entry.addProperty("quantity", i.quantity);
                entry.add("priceData", item.get("priceData"));
                JsonObject fulfillment = new JsonObject();
                fulfillment.add("fulfillmentType", item.get("fulfillmentType"));
                entry.add("fulfillment", fulfillment);
                if (S2S.equals(AccountApi.str(item, "fulfillmentType"))) entry.add("deliveryMode", item.getAsJsonArray("deliveryModes").get(0));
                if (item.has("deliveryPointOfService")) entry.add("storeAddress", item.get("deliveryPointOfService"));
                entries.add(entry);
            }
            if (ids.size() == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("fulfillmentType", f.equals(SHIP) ? "SHIP" : "PICK");
            g.addProperty("deliveryModeCode", f.equals(SHIP) ? selectedMode(cart) : "pickup");
            g.add("cartItemIds", ids);
            g.add("orderEntries", entries);
            groupings.add(g);
        }
        o.add("fulfillmentGroupings", groupings);
        JsonArray types = new JsonArray();
        for (JsonElement e : checkoutList("paymentTypes")) types.add(e.getAsString());
        o.add("eligiblePaymentTypesForCart", types);
        o.addProperty("loyaltyRewardRemoved", false);
        return o;
    }

    static JsonObject price(double value) {
        JsonObject p = new JsonObject();
        p.addProperty("currencyIso", "USD");
        p.addProperty("value", round(value));
        p.addProperty("formattedValue", money(value));
        return p;
    }

    static String money(double value) {
        return String.format(Locale.US, "$%,.2f", round(value));
    }

    /** Takes what an order used off a gift card's balance. */
    static void spend(JsonObject card, double used) {
        card.addProperty("balance", round(card.get("balance").getAsDouble() - used));
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    private static int parseInt(String s, int fallback) {
        if (s == null || s.isBlank()) return fallback;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether a line of the cart is fulfilled so (SHIP, PICKUP). */
    private static boolean fulfils(Cart cart, String fulfillment) {
        return cart.items.stream().anyMatch(i -> fulfillment.equals(i.fulfillment));
    }

    private static String first(String a, String b) {
        return a != null && !a.isBlank() ? a : b;
    }
}
