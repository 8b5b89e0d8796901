// Stand-in for the shop's older cart and order service (the app's "api/users/carts/{guid}/..."
// and "api/v2/users/orders" paths of WebServiceEndPointConstants, read by CartWebService): the
// older bag, its checkout (shipping address, delivery mode, billing address, card) and the order.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;
import com.pelvarel.shopserver.ShopState.Session;

import static com.pelvarel.shopserver.CartApi.money;
import static com.pelvarel.shopserver.CartApi.price;
import static com.pelvarel.shopserver.CartApi.round;
import static com.pelvarel.shopserver.CartApi.stock;
import static com.pelvarel.shopserver.CartApi.unitPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One cart per owner: "current" is the signed-in customer's cart, any other guid a guest cart.
 * Prices, stock, promo codes, gift cards, delivery modes and the tax rate come from the seed's
 * "products" and "checkout" entries. An order is declined unless a test set
 * {@link ShopState#paymentsApproved}; a placed order goes to the customer's {@code orders}.
 */
class LegacyCartApi {
    private static final String CARTS = "/api/users/carts/{guid}";

    private final ShopState state;
    private final Map<String, Cart> carts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(60000001);

    LegacyCartApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", CARTS, r -> with(r, c -> Reply.ok(json(c))));
        server.route("POST", CARTS + "/entries", this::addEntry);
        server.route("PUT", CARTS + "/entries", this::editEntry);
        server.route("DELETE", CARTS + "/entries/{entryNumber}", r -> with(r, c -> {
            c.entries.removeIf(e -> String.valueOf(e.number).equals(r.param("entryNumber")));
            return done();
        }));
        server.route("PUT", CARTS + "/email/{email}", r -> with(r, c -> { c.email = r.param("email"); return done(); }));
        server.route("POST", CARTS + "/vouchers", this::addVoucher);
        server.route("DELETE", CARTS + "/vouchers/{VoucherCode}", r -> with(r, c -> {
            c.vouchers.removeIf(v -> v.equalsIgnoreCase(r.param("VoucherCode")));
            return done();
        }));
        server.route("POST", CARTS + "/add-giftcard", this::addGiftCard);
        server.route("POST", CARTS + "/remove-giftcard", r -> with(r, c -> {
            c.giftCards.remove(AccountApi.str(r.json(), "svcNumber"));
            return done();
        }));
        server.route("POST", CARTS + "/addresses/shipping", r -> with(r, c -> {
            JsonObject a = r.json().getAsJsonObject("shippingAddress");
            if (a == null || AccountApi.str(a, "line1") == null) return Reply.error(400, 40101, "ValidationError", "Please enter a shipping address.");
            c.deliveryAddress = withId(a);
            return done();
        }));
        server.route("PUT", CARTS + "/addresses/shipping", this::useSavedAddress);
        server.route("GET", CARTS + "/deliverymodes", r -> with(r, c -> {
            JsonObject body = json(c);
            body.add("deliveryModes", modes(c));
            return Reply.ok(body);
        }));
        server.route("PUT", CARTS + "/deliverymode", r -> with(r, c -> {
            String code = AccountApi.str(r.json(), "deliveryModeId");
            if (mode(code) == null) return Reply.error(400, 40102, "ValidationError", "Unknown delivery mode " + code + ".");
            c.deliveryMode = code;
            return done();
        }));
        server.route("PUT", CARTS + "/set-billing", r -> with(r, c -> { c.paymentAddress = withId(r.json()); return done(); }));
        server.route("PUT", CARTS + "/payment-detail", this::setPayment);
        server.route("PUT", CARTS + "/paypal", r -> with(r, c -> Reply.error(402, 40103, "PaymentDeclinedError", "PayPal is not available.")));
        server.route("DELETE", CARTS + "/paypal", r -> with(r, c -> done()));
        server.route("GET", CARTS + "/payment-methods", r -> Reply.ok(new JsonArray()));
        server.route("POST", "/api/v2/users/orders", this::checkout);
        server.route("GET", "/api/v2/users/orders/{cartId}", r -> {
            JsonObject order = orders.get(r.param("cartId"));
            return order == null ? Reply.error(404, 40104, "NotFoundError", "Order not found.") : Reply.ok(order);
        });
    }

    // ------------------------------------------------------------------ state

    static final class Entry {
        final int number;
        final String sku;
        String size;
        int quantity;

        Entry(int number, String sku, String size, int quantity) {
            this.number = number;
            this.sku = sku;
            this.size = size;
            this.quantity = quantity;
        }
    }

    static final class Cart {
        final String guid = ShopState.token();
        final List<Entry> entries = new ArrayList<>();
        final List<String> vouchers = new ArrayList<>();
        final Map<String, JsonObject> giftCards = new ConcurrentHashMap<>();
        int nextEntry;
        JsonObject deliveryAddress;
        JsonObject paymentAddress;
        JsonObject payment;
        String deliveryMode;
        String email;
    }

    private interface Action {
        Reply apply(Cart cart);
    }

    /** "current" is the signed-in customer's cart (401 with no session); another guid a guest's. */
    private Reply with(Request r, Action action) {
        return with(r, r.param("guid"), action);
    }

    private Reply with(Request r, String guid, Action action) {
        Customer c = state.signedIn(r);
        Session s = state.session(r);
        String owner;
        if (!"current".equals(guid)) owner = "guest:" + guid;
        else if (c != null) owner = "customer:" + c.customerId;
        else if (s != null) owner = "session:" + s.id;
        else return AccountApi.unauthenticated();
        Cart cart = carts.computeIfAbsent(owner, k -> new Cart());
        if (c == null) carts.putIfAbsent("guest:" + cart.guid, cart); // a guest's cart is found again by its own guid
        synchronized (cart) {
            return action.apply(cart);
        }
    }

    private static Reply done() {
        return Reply.ok(new JsonObject());
    }

    private JsonObject product(String sku) {
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            if (sku.equals(AccountApi.str(e.getAsJsonObject(), "sku"))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject checkoutSeed() {
        return state.seed.getAsJsonObject("checkout");
    }

    private JsonObject mode(String code) {
        for (JsonElement e : checkoutSeed().getAsJsonArray("deliveryModes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject withId(JsonObject address) {
        JsonObject a = address.deepCopy();
        if (AccountApi.str(a, "id") == null) a.addProperty("id", ShopState.token());
        return a;
    }

    /** An older cart address as an order record names it (billContact, OrderShipAddressWS). */
    private static JsonObject contact(JsonObject address) {
        JsonObject to = new JsonObject();
        String[][] fields = {{"firstName", "firstName"}, {"lastName", "lastName"}, {"street1", "line1"}, {"street2", "line2"},
                {"city", "town"}, {"zip", "postalCode"}, {"phone", "phone"}, {"email", "email"}};
        for (String[] f : fields) to.addProperty(f[0], AccountApi.str(address, f[1]));
        if (address.has("region") && address.get("region").isJsonObject()) to.addProperty("state", AccountApi.str(address.getAsJsonObject("region"), "isocode").replaceFirst(".*-", ""));
        if (address.has("country") && address.get("country").isJsonObject()) to.addProperty("countryCode", AccountApi.str(address.getAsJsonObject("country"), "isocode"));
        return to;
    }

    // ------------------------------------------------------------------ bag

    /** productId is the product's sku followed by "-" or "_" and the size, e.g. "D1234100-10.0". */
    private Reply addEntry(Request r) {
        JsonObject b = r.json();
        String id = AccountApi.str(b, "productId");
        int quantity = b.has("productQuantity") ? b.get("productQuantity").getAsInt() : 1;
        int cut = id == null ? -1 : Math.max(id.lastIndexOf('-'), id.lastIndexOf('_'));
        JsonObject product = cut < 0 ? null : product(id.substring(0, cut));
        String size = cut < 0 ? null : id.substring(cut + 1);
        if (product == null || stock(product, size) < 0) return Reply.error(400, 40105, "ProductNotFoundError", "Product " + id + " was not found.");
        return with(r, c -> {
            Entry same = null;
            for (Entry e : c.entries) if (e.sku.equals(product.get("sku").getAsString()) && e.size.equals(size)) same = e;
            int total = quantity + (same == null ? 0 : same.quantity);
            if (total > stock(product, size)) return Reply.error(400, 40106, "InsufficientStockError", "Only " + stock(product, size) + " left in this size.");
            if (same == null) c.entries.add(new Entry(c.nextEntry++, product.get("sku").getAsString(), size, quantity));
            else same.quantity = total;
            return Reply.ok(json(c));
        });
    }

    /** Body: CartEditWS {entryNumber, quantity, size}; a quantity of 0 removes the entry. */
    private Reply editEntry(Request r) {
        JsonObject b = r.json();
        return with(r, c -> {
            for (Entry e : c.entries) {
                if (b.has("entryNumber") && e.number == b.get("entryNumber").getAsInt()) {
                    String size = AccountApi.isBlank(AccountApi.str(b, "size")) ? e.size : b.get("size").getAsString();
                    int quantity = b.has("quantity") ? b.get("quantity").getAsInt() : e.quantity;
                    if (quantity <= 0) {
                        c.entries.remove(e);
                        return done();
                    }
                    if (quantity > stock(product(e.sku), size)) return Reply.error(400, 40106, "InsufficientStockError", "Only " + Math.max(stock(product(e.sku), size), 0) + " left in this size.");
                    e.size = size;
                    e.quantity = quantity;
                    return done();
                }
            }
            return Reply.error(400, 40107, "ValidationError", "The bag has no such item.");
        });
    }

    private Reply addVoucher(Request r) {
        String code = AccountApi.str(r.json(), "voucherId");
        return with(r, c -> {
            for (JsonElement e : checkoutSeed().getAsJsonArray("promoCodes")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("code").getAsString().equalsIgnoreCase(code)) {
                    if (p.has("minSubtotal") && subTotal(c) < p.get("minSubtotal").getAsDouble()) {
                        return Reply.error(400, 40108, "VoucherOperationError", "This code needs a subtotal of " + money(p.get("minSubtotal").getAsDouble()) + ".");
                    }
                    if (!c.vouchers.contains(p.get("code").getAsString())) c.vouchers.add(p.get("code").getAsString());
                    return done();
                }
            }
            return Reply.error(400, 40109, "VoucherOperationError", "The promo code " + code + " is not valid.");
        });
    }

    private Reply addGiftCard(Request r) {
        JsonObject b = r.json();
        return with(r, c -> {
            for (JsonElement e : checkoutSeed().getAsJsonArray("giftCards")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("number").getAsString().equals(AccountApi.str(b, "svcNumber")) && g.get("pin").getAsString().equals(AccountApi.str(b, "pin"))) {
                    if (g.get("balance").getAsDouble() <= 0) return Reply.error(400, 40110, "GiftCardError", "This gift card has no balance.");
                    c.giftCards.put(g.get("number").getAsString(), g);
                    return done();
                }
            }
            return Reply.error(400, 40111, "GiftCardError", "The gift card number or PIN is not valid.");
        });
    }

    /** Body: UpdateShippingAddressWS {addressId}, an address of the signed-in customer's book. */
    private Reply useSavedAddress(Request r) {
        String id = AccountApi.str(r.json(), "addressId");
        Customer customer = state.signedIn(r);
        return with(r, c -> {
            if (customer != null) {
                for (JsonElement e : customer.addresses) {
                    if (id != null && id.equals(AccountApi.str(e.getAsJsonObject(), "id"))) {
                        c.deliveryAddress = e.getAsJsonObject().deepCopy();
                        return done();
                    }
                }
            }
            return Reply.error(400, 40112, "ValidationError", "The address was not found.");
        });
    }

    /** Body: PaymentDetailWS: a saved card's id, or a new card's number (or token) and expiry. */
    private Reply setPayment(Request r) {
        JsonObject b = r.json();
        Customer customer = state.signedIn(r);
        return with(r, c -> {
            JsonObject payment = null;
            String id = AccountApi.str(b, "id");
            if (id != null && customer != null) {
                for (JsonElement e : customer.cards) if (id.equals(AccountApi.str(e.getAsJsonObject(), "id"))) payment = e.getAsJsonObject().deepCopy();
            } else {
                String number = AccountApi.str(b, "flApiCCNumber") != null ? AccountApi.str(b, "flApiCCNumber") : AccountApi.str(b, "cardNumber");
                String month;
                String year;
                try {
                    number = open(number, "number");
                    month = open(AccountApi.str(b, "expiryMonth"), "expiryMonth");
                    year = open(AccountApi.str(b, "expiryYear"), "expiryYear");
                } catch (IllegalArgumentException e) {
                    return Reply.error(400, 40010, "EncryptionError", e.getMessage());
                }
                if (number != null && month != null) {
                    payment = new JsonObject();
                    payment.addProperty("id", ShopState.token());
                    payment.addProperty("cardNumber", "************" + number.substring(Math.max(number.length() - 4, 0)));
                    payment.addProperty("expiryMonth", month);
                    payment.addProperty("expiryYear", year);
                    if (b.has("cardType") && b.get("cardType").isJsonObject()) payment.add("cardType", b.get("cardType"));
                }
            }
            if (payment == null) return Reply.error(400, 40113, "ValidationError", "Please enter your card details.");
            if (c.paymentAddress != null) payment.add("billingAddress", c.paymentAddress);
            c.payment = payment;
            return done();
        });
    }

    /** A card field encrypted with this server's key (the app's card encryption or token) opened; a plain one as sent. */
    private String open(String field, String name) {
        return field != null && field.split("\\$").length == 3 ? state.payments.decrypt(field, name) : field;
    }

    // ------------------------------------------------------------------ totals

    private double subTotal(Cart c) {
        double sum = 0;
        for (Entry e : c.entries) sum += unitPrice(product(e.sku)) * e.quantity;
        return round(sum);
    }

    private double discount(Cart c) {
        double sub = subTotal(c);
        double off = 0;
        for (JsonElement e : checkoutSeed().getAsJsonArray("promoCodes")) {
            JsonObject p = e.getAsJsonObject();
            if (!c.vouchers.contains(p.get("code").getAsString())) continue;
            off += p.has("percent") ? sub * p.get("percent").getAsDouble() / 100 : p.get("amountOff").getAsDouble();
        }
        return round(Math.min(off, sub));
    }

    private double deliveryCost(Cart c) {
        JsonObject m = mode(c.deliveryMode == null ? "standard" : c.deliveryMode);
        if (m == null || c.entries.isEmpty()) return 0;
        return cost(c, m);
    }

    /** What a delivery mode charges this cart: nothing once the discounted subtotal reaches its freeOver. */
    private double cost(Cart c, JsonObject m) {
        if (m.has("freeOver") && subTotal(c) - discount(c) >= m.get("freeOver").getAsDouble()) return 0;
        return m.get("cost").getAsDouble();
    }

    private JsonObject modeJson(String code, List<Integer> entries) {
        JsonObject m = mode(code);
        JsonObject j = new JsonObject();
        j.addProperty("code", code);
        j.addProperty("name", m.get("name").getAsString());
        j.addProperty("description", m.get("description").getAsString());
        j.addProperty("deliveryCost", money(m.get("cost").getAsDouble()));
        JsonArray numbers = new JsonArray();
        for (Integer n : entries) numbers.add(n);
        j.add("entries", numbers);
        return j;
    }

    private JsonArray modes(Cart c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : checkoutSeed().getAsJsonArray("deliveryModes")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject j = new JsonObject();
            j.addProperty("code", m.get("code").getAsString());
            j.addProperty("name", m.get("name").getAsString());
            j.addProperty("description", m.get("description").getAsString());
            j.add("deliveryCost", price(cost(c, m)));
            all.add(j);
        }
        return all;
    }

    /** A base option of a cart line's product: the variant it selected, named and styled as the line. */
    private static JsonObject baseOption(String code, JsonObject line) {
        JsonObject selected = new JsonObject();
        selected.addProperty("code", code);
        selected.add("name", line.get("title"));
        selected.add("style", line.get("style"));
        JsonObject option = new JsonObject();
        option.add("selected", selected);
        return option;
    }

    /** The cart as CartWS reads it. */
    private JsonObject json(Cart c) {
        JsonObject j = new JsonObject();
        j.addProperty("code", c.guid);
        j.addProperty("guid", c.guid);
        JsonArray entries = new JsonArray();
        List<Integer> numbers = new ArrayList<>();
        String mode = c.deliveryMode == null ? "standard" : c.deliveryMode;
        int units = 0;
        for (Entry e : c.entries) {
            JsonObject p = product(e.sku);
            JsonObject line = new JsonObject();
            line.addProperty("entryNumber", e.number);
            line.addProperty("quantity", e.quantity);
            line.addProperty("code", e.sku + "-" + e.size);
            line.addProperty("sku", e.sku);
            line.addProperty("size", e.size);
            line.addProperty("title", AccountApi.str(p, "model") + " - " + AccountApi.str(p, "gender") + "'s");
            line.addProperty("style", AccountApi.str(p, "color"));
            JsonObject product = new JsonObject();
            product.addProperty("code", e.sku + "-" + e.size);
            product.addProperty("baseProduct", e.sku);
            product.addProperty("name", AccountApi.str(p, "model"));
            product.addProperty("size", e.size);
            // The older summary's row reads name, colour and size from the first base option (the size
            // variant); the older bag's product link reads the image from the second (the style variant).
            JsonObject sizeVariant = baseOption(e.sku + "-" + e.size, line);
            sizeVariant.getAsJsonObject("selected").addProperty("size", e.size);
            JsonObject styleVariant = baseOption(e.sku, line);
            JsonArray imageSet = new JsonArray();
            for (JsonElement i : p.getAsJsonArray("images")) imageSet.add("https://images.shop.example/is/image/" + i.getAsString());
            styleVariant.getAsJsonObject("selected").add("imageSet", imageSet);
            JsonArray baseOptions = new JsonArray();
            baseOptions.add(sizeVariant);
            baseOptions.add(styleVariant);
            product.add("baseOptions", baseOptions);
            line.add("product", product);
            line.add("basePrice", price(unitPrice(p)));
            line.add("priceData", price(unitPrice(p)));
            line.add("totalPrice", price(unitPrice(p) * e.quantity));
            line.add("deliveryMode", modes(c).get(mode.equals("express") ? 1 : 0));
            entries.add(line);
            numbers.add(e.number);
            units += e.quantity;
        }
        j.add("entries", entries);
        j.addProperty("totalUnitCount", units);
        j.addProperty("totalItems", c.entries.size());
        double sub = subTotal(c);
        double off = discount(c);
        double ship = deliveryCost(c);
        double tax = round((sub - off) * checkoutSeed().get("taxRate").getAsDouble());
        double total = round(sub - off + ship + tax);
        double giftCards = 0;
        JsonArray gifts = new JsonArray();
        for (JsonObject g : c.giftCards.values()) {
            double used = round(Math.min(g.get("balance").getAsDouble(), total - giftCards));
            giftCards += used;
            JsonObject info = new JsonObject();
            info.addProperty("svcNumber", g.get("number").getAsString());
            info.addProperty("balanceAmount", g.get("balance").getAsDouble());
            info.addProperty("deducedAmount", used);
            info.addProperty("formattedDeducedAmount", money(used));
            gifts.add(info);
        }
        j.add("subTotal", price(sub));
        j.add("totalDiscounts", price(off));
        j.add("deliveryCost", price(ship));
        j.add("totalTax", price(tax));
        j.add("totalPrice", price(total));
        j.add("totalPriceWithTax", price(total));
        j.add("giftCardPaymentInfo", gifts);
        JsonArray vouchers = new JsonArray();
        JsonArray coupons = new JsonArray();
        for (String v : c.vouchers) {
            vouchers.add(v);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("voucherCode", v);
            coupons.add(coupon);
        }
        j.add("appliedVouchers", vouchers);
        j.add("appliedCoupons", coupons);
        JsonObject groups = new JsonObject();
        if (!c.entries.isEmpty()) groups.add("shipToHomeDeliveryMode", modeJson(mode, numbers));
        j.add("deliveryModeGroups", groups);
        j.add("deliveryMode", c.entries.isEmpty() ? null : modes(c).get(mode.equals("express") ? 1 : 0));
        j.add("deliveryAddress", c.deliveryAddress);
        j.add("paymentAddress", c.paymentAddress);
        j.add("paymentInfo", c.payment);
        if (c.email != null) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", c.email);
            j.add("user", user);
        }
        return j;
    }

    // ------------------------------------------------------------------ order

    /** Body: CheckoutWS {guid, paymentId, securityCode, ...}: places the caller's current cart. */
    private Reply checkout(Request r) {
        JsonObject b = r.json();
        String guid = AccountApi.str(b, "guid");
        Customer customer = state.signedIn(r);
        return with(r, customer != null || guid == null ? "current" : guid, c -> {
            if (c.entries.isEmpty()) return Reply.error(400, 40114, "EmptyCartError", "Your bag is empty.");
            if (c.deliveryAddress == null) return Reply.error(400, 40115, "MissingShippingAddressError", "Please add a shipping address.");
            if (c.payment == null) return Reply.error(400, 40116, "MissingPaymentError", "Please choose how to pay.");
            if (!state.paymentsApproved) {
                return Reply.error(402, 40117, "PaymentDeclinedError", "Your payment was declined. Please use another payment method.");
            }
            for (Entry e : c.entries) {
                if (e.quantity > stock(product(e.sku), e.size)) return Reply.error(400, 40118, "CartChangedError", "An item in your bag is no longer available.");
            }
            JsonObject order = json(c);
            String number = String.valueOf(nextOrder.getAndIncrement());
            order.addProperty("code", number);
            // The older summary prints this as it comes ("Ordered on Dec. 17, 2026"); the history keeps yyyy-MM-dd.
            java.time.LocalDate today = java.time.LocalDate.now();
            order.addProperty("orderCreationDate", today.format(java.time.format.DateTimeFormatter.ofPattern("MMM. dd, yyyy", java.util.Locale.US)));
            order.addProperty("guestCustomer", customer == null);
            order.add("paymentInfo", c.payment);
            order.add("gfPaymentInfo", order.remove("giftCardPaymentInfo"));
            int points = customer != null && customer.loyaltyStatus
                    ? (int) Math.floor(order.getAsJsonObject("totalPriceWithTax").get("value").getAsDouble() * checkoutSeed().get("pointsPerDollar").getAsDouble())
                    : 0;
            order.addProperty("points", points > 0 ? String.valueOf(points) : null);
            for (Entry e : c.entries) {
                for (JsonElement s : product(e.sku).getAsJsonArray("sizes")) {
                    JsonObject size = s.getAsJsonObject();
                    if (size.get("size").getAsString().equals(e.size)) size.addProperty("stock", size.get("stock").getAsInt() - e.quantity);
                }
            }
            for (JsonElement g : order.getAsJsonArray("gfPaymentInfo")) {
                CartApi.spend(c.giftCards.get(AccountApi.str(g.getAsJsonObject(), "svcNumber")), g.getAsJsonObject().get("deducedAmount").getAsDouble());
            }
            orders.put(number, order);
            if (customer != null) {
                JsonObject history = new JsonObject();
                history.addProperty("orderNumber", number);
                history.addProperty("orderDate", today.toString());
                history.addProperty("status", "Processing");
                history.add("orderTotalFormatted", order.getAsJsonObject("totalPriceWithTax").get("formattedValue"));
                // What My orders' details read: the amounts, the lines and how it was paid.
                history.add("netAmountFormatted", order.getAsJsonObject("subTotal").get("formattedValue"));
                history.addProperty("discountAmount", order.getAsJsonObject("totalDiscounts").get("value").getAsString());
                history.add("discountAmountFormatted", order.getAsJsonObject("totalDiscounts").get("formattedValue"));
                history.add("shipAmountFormatted", order.getAsJsonObject("deliveryCost").get("formattedValue"));
                history.add("taxAmountFormatted", order.getAsJsonObject("totalTax").get("formattedValue"));
                double giftCards = 0;
                for (JsonElement g : order.getAsJsonArray("gfPaymentInfo")) giftCards += g.getAsJsonObject().get("deducedAmount").getAsDouble();
                history.addProperty("giftCardAmount", String.valueOf(round(giftCards)));
                history.addProperty("giftCardAmountFormatted", money(giftCards));
                JsonArray lines = new JsonArray();
                for (Entry e : c.entries) {
                    JsonObject line = CartApi.lineItem(lines.size(), e.sku, product(e.sku), e.size, e.quantity, "SHIP");
                    line.addProperty("shipToIndex", 0); // every line ships to the order's delivery address
                    lines.add(line);
                }
                history.add("lineItems", lines);
                JsonObject bill = c.paymentAddress != null ? c.paymentAddress : c.deliveryAddress;
                history.add("billContact", contact(bill));
                // Where the lines go (OrderShipAddressWS, index 0): the cart's delivery address as the order is placed.
                JsonObject shipTo = contact(c.deliveryAddress);
                shipTo.remove("email");
                shipTo.addProperty("index", 0);
                JsonArray shipAddresses = new JsonArray();
                shipAddresses.add(shipTo);
                history.add("shipAddresses", shipAddresses);
                // A saved card names its type and last four; a new one answers its number masked and a type only if the app sent one.
                JsonElement type = c.payment.get("cardType");
                String cardType = type == null || type.isJsonNull() ? "creditcard" : type.isJsonObject() ? AccountApi.str(type.getAsJsonObject(), "code") : type.getAsString();
                String card = AccountApi.str(c.payment, "cardNumberLastFour") != null ? AccountApi.str(c.payment, "cardNumberLastFour") : AccountApi.str(c.payment, "cardNumber");
                double total = order.getAsJsonObject("totalPriceWithTax").get("value").getAsDouble();
                CartApi.paid(history, total > giftCards ? "CREDITCARD" : null, cardType, card.substring(Math.max(card.length() - 4, 0)), total - giftCards, giftCards);
                customer.orders.add(history);
            }
            c.entries.clear();
            c.vouchers.clear();
            c.giftCards.clear();
            c.payment = c.paymentAddress = c.deliveryAddress = null; // the next order starts with a cart as new as the first one
            c.deliveryMode = c.email = null;
            return Reply.ok(order);
        });
    }
}
