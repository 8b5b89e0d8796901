// Stand-in for the shop server's product-page endpoints (see the app's WebServiceRequest):
// product core PDP by sku, the image-set of a product, potential loyalty points and wish lists.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;
import com.pelvarel.shopserver.ShopState.WishList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Product detail pages and wish lists. A product's colourways are the catalogue products with the
 * same model name; a size is in stock while the seed gives it stock above 0. Wish lists belong to
 * the signed-in customer; each customer starts with one empty list, "Favorites".
 */
class ProductApi {
    private static final String WISHLISTS = "/zgw/carts/co-cart-aggregation-service/wishlists";
    /** The error code the app reads as "product not available" (shows the out-of-stock page). */
    static final int PRODUCT_NOT_FOUND = 20006;

    private final ShopState state;
    /** Wish lists per customer email, in creation order (kept in the state, read by tests). */
    private final Map<String, List<WishList>> wishLists;
    private final AtomicInteger nextWishList = new AtomicInteger(1);

    ProductApi(ShopState state) {
        this.state = state;
        this.wishLists = state.wishLists;
    }

    void register(ShopServer server) {
        server.route("GET", "/zgw/product-core/v1/pdp/sku/{sku}", this::pdp);
        server.route("GET", "/is/image/{folder}/{sku}", this::imageSet);
        server.route("GET", "/api/v3/products/model/{sku}", this::legacyDetail);
        server.route("POST", "/api/v[345]/users/loyalty/potential-points", this::potentialPoints);
        server.route("GET", WISHLISTS, this::getWishLists);
        server.route("POST", WISHLISTS, this::createWishList);
        server.route("PUT", WISHLISTS + "/entries", this::addToWishList);
        server.route("DELETE", WISHLISTS + "/entries", this::removeFromWishList);
        server.route("DELETE", WISHLISTS + "/{wishListId}", this::deleteWishList);
        server.route("PUT", WISHLISTS + "/{wishListId}/name", this::renameWishList);
    }

    // ------------------------------------------------------------------ catalogue

    JsonObject product(String sku) {
        if (sku == null || !state.seed.has("products")) return null;
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (sku.equalsIgnoreCase(AccountApi.str(p, "sku"))) return p;
        }
        return null;
    }

    /** The product and the other products of its model, the product first. */
    private List<JsonObject> colorways(JsonObject product) {
        List<JsonObject> all = new ArrayList<>();
        all.add(product);
        String model = AccountApi.str(product, "model");
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p != product && model != null && model.equals(AccountApi.str(p, "model"))) all.add(p);
        }
        return all;
    }

    private static String money(double value, String currency) {
        String symbol = "EUR".equals(currency) ? "€" : "GBP".equals(currency) ? "£" : "$";
        return symbol + String.format(Locale.US, "%.2f", value);
    }

    private static JsonObject price(JsonObject product) {
        JsonObject p = product.getAsJsonObject("price");
        double list = p.get("list").getAsDouble();
        double sale = p.has("sale") ? p.get("sale").getAsDouble() : list;
        String currency = AccountApi.str(p, "currency");
        JsonObject o = new JsonObject();
        o.addProperty("currencyIso", currency);
        o.addProperty("listPrice", list);
        o.addProperty("salePrice", sale);
        o.addProperty("formattedListPrice", money(list, currency));
        o.addProperty("formattedSalePrice", money(sale, currency));
        return o;
    }

    private static JsonObject inventory(boolean available) {
        JsonObject o = new JsonObject();
        o.addProperty("inventoryAvailable", available);
        o.addProperty("storeInventoryAvailable", available);
        o.addProperty("warehouseInventoryAvailable", available);
        return o;
    }

    /** A numeric key for one size of a product: the sku's digits and the size's position. */
    private static long webKey(String sku, int sizeIndex) {
        String digits = sku.replaceAll("\\D", "");
        return (digits.isEmpty() ? 0 : Long.parseLong(digits)) * 100 + sizeIndex + 1;
    }

    /** GET /zgw/product-core/v1/pdp/sku/{sku}: PCorePDPWS {id, model, style, inventory, sizes, styleVariants}. */
    private Reply pdp(Request r) {
        String sku = r.param("sku");
        JsonObject product = product(sku);
        if (product == null) {
            return Reply.error(404, PRODUCT_NOT_FOUND, "ProductNotFoundError", "Product " + sku + " is not available.");
        }
        sku = AccountApi.str(product, "sku");
        JsonObject price = price(product);

        JsonObject model = new JsonObject();
        model.addProperty("number", AccountApi.str(product, "modelNumber"));
        model.addProperty("name", AccountApi.str(product, "model"));
        model.addProperty("brand", AccountApi.str(product, "brand"));
        model.addProperty("description", AccountApi.str(product, "description"));
        JsonArray genders = new JsonArray();
        if (AccountApi.str(product, "gender") != null) genders.add(AccountApi.str(product, "gender"));
        model.add("genders", genders);

        JsonObject flags = new JsonObject();
        flags.addProperty("saleProduct", price.get("salePrice").getAsDouble() < price.get("listPrice").getAsDouble());
        flags.addProperty("newProduct", false);
        flags.addProperty("excludedFromDiscount", false);
        flags.addProperty("mapEnabled", false);
        flags.addProperty("freeShipping", price.get("salePrice").getAsDouble() >= 100);
        JsonObject launch = new JsonObject();
        JsonObject seedLaunch = product.has("launch") && product.get("launch").isJsonObject() ? product.getAsJsonObject("launch") : null;
        launch.addProperty("launchProduct", seedLaunch != null);
        if (seedLaunch != null) {
            String date = AccountApi.str(seedLaunch, "date");
            if (date == null) date = AccountApi.str(seedLaunch, "launchDate");
            launch.addProperty("launchDate", date);
        }

        JsonObject style = new JsonObject();
        style.addProperty("sku", sku);
        style.addProperty("color", AccountApi.str(product, "color"));
        style.add("price", price);
        style.add("flagsAndRestrictions", flags);
        style.add("launchAttributes", launch);

        JsonArray sizes = new JsonArray();
        boolean any = false;
        JsonArray seedSizes = product.getAsJsonArray("sizes");
        for (int i = 0; i < seedSizes.size(); i++) {
            JsonObject s = seedSizes.get(i).getAsJsonObject();
            boolean inStock = s.get("stock").getAsInt() > 0;
            any |= inStock;
            JsonObject size = new JsonObject();
            size.addProperty("size", AccountApi.str(s, "size"));
            size.addProperty("strippedSize", AccountApi.str(s, "size"));
            size.addProperty("productWebKey", webKey(sku, i));
            size.addProperty("active", true);
            size.add("price", price);
            size.add("inventory", inventory(inStock));
            sizes.add(size);
        }

        JsonArray variants = new JsonArray();
        for (JsonObject p : colorways(product)) {
            for (JsonElement e : p.getAsJsonArray("sizes")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("sku", AccountApi.str(p, "sku"));
                v.addProperty("color", AccountApi.str(p, "color"));
                v.addProperty("style", AccountApi.str(p, "model"));
                v.addProperty("size", AccountApi.str(s, "size"));
                v.add("price", price(p));
                v.add("inventory", inventory(s.get("stock").getAsInt() > 0));
                variants.add(v);
            }
        }

        JsonObject body = new JsonObject();
        body.addProperty("id", sku);
        body.add("model", model);
        body.add("style", style);
        body.add("inventory", inventory(any));
        body.add("sizes", sizes);
        body.add("styleVariants", variants);
        return Reply.ok(body);
    }

    /**
     * GET /api/v3/products/model/{sku} (the older product page): ProductDetailWS with one variant
     * attribute per colourway, one sellable unit per colourway size ("inStock"/"outOfStock") and
     * the colourways' image sets.
     */
    private Reply legacyDetail(Request r) {
        JsonObject product = product(r.param("sku"));
        if (product == null) {
            return Reply.error(404, PRODUCT_NOT_FOUND, "ProductNotFoundError", "Product " + r.param("sku") + " is not available.");
        }
        JsonArray attributes = new JsonArray();
        JsonArray units = new JsonArray();
        JsonArray images = new JsonArray();
        for (JsonObject p : colorways(product)) {
            String sku = AccountApi.str(p, "sku");
            JsonObject price = price(p);
            JsonObject productPrice = new JsonObject();
            productPrice.addProperty("currencyIso", price.get("currencyIso").getAsString());
            productPrice.addProperty("value", price.get("salePrice").getAsDouble());
            productPrice.addProperty("formattedValue", price.get("formattedSalePrice").getAsString());
            productPrice.addProperty("originalPrice", price.get("listPrice").getAsDouble());
            productPrice.addProperty("formattedOriginalPrice", price.get("formattedListPrice").getAsString());
            productPrice.addProperty("priceType", "BUY");
            JsonObject attribute = new JsonObject();
            attribute.addProperty("id", sku);
            attribute.addProperty("type", "style");
            attribute.addProperty("code", sku);
            attribute.addProperty("sku", sku);
            attribute.addProperty("description", AccountApi.str(p, "color"));
            attribute.add("price", productPrice);
            attribute.addProperty("freeShipping", price.get("salePrice").getAsDouble() >= 100);
            attributes.add(attribute);
            for (JsonElement e : p.getAsJsonArray("sizes")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject style = new JsonObject();
                style.addProperty("id", sku);
                style.addProperty("type", "style");
                JsonObject size = new JsonObject();
                size.addProperty("type", "size");
                size.addProperty("value", AccountApi.str(s, "size"));
                JsonArray unitAttributes = new JsonArray();
                unitAttributes.add(style);
                unitAttributes.add(size);
                JsonObject unitPrice = new JsonObject();
                unitPrice.addProperty("currencyIso", price.get("currencyIso").getAsString());
                unitPrice.addProperty("value", price.get("salePrice").getAsDouble());
                unitPrice.addProperty("formattedValue", price.get("formattedSalePrice").getAsString());
                unitPrice.addProperty("formattedOriginalPrice", price.get("formattedListPrice").getAsString());
                JsonObject unit = new JsonObject();
                unit.addProperty("code", sku + "-" + AccountApi.str(s, "size"));
                unit.addProperty("stockLevelStatus", s.get("stock").getAsInt() > 0 ? "inStock" : "outOfStock");
                unit.add("attributes", unitAttributes);
                unit.add("price", unitPrice);
                units.add(unit);
            }
            JsonArray variations = new JsonArray();
            if (p.has("images")) {
                for (JsonElement e : p.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("format", "zoom");
                    image.addProperty("url", e.getAsString());
                    variations.add(image);
                }
            }
            JsonObject imageSet = new JsonObject();
            imageSet.addProperty("code", sku);
            imageSet.add("variations", variations);
            images.add(imageSet);
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", AccountApi.str(product, "model"));
        body.addProperty("description", AccountApi.str(product, "description"));
        body.addProperty("modelNumber", AccountApi.str(product, "modelNumber"));
        body.addProperty("isNewProduct", false);
        body.addProperty("isSaleProduct", price(product).get("salePrice").getAsDouble() < price(product).get("listPrice").getAsDouble());
        body.add("variantAttributes", attributes);
        body.add("sellableUnits", units);
        body.add("images", images);
        return Reply.ok(body);
    }

    /** GET /is/image/{folder}/{sku}?req=set,json: the Scene7-style image set of the product's images. */
    private Reply imageSet(Request r) {
        JsonObject product = product(r.param("sku"));
        if (product == null) return Reply.error(404, 404, "NotFound", "Unknown image set.");
        JsonArray items = new JsonArray();
        if (product.has("images")) {
            for (JsonElement e : product.getAsJsonArray("images")) {
                JsonObject name = new JsonObject();
                name.addProperty("n", e.getAsString());
                JsonObject item = new JsonObject();
                item.add("i", name);
                item.addProperty("type", "img");
                items.add(item);
            }
        }
        JsonObject set = new JsonObject();
        set.addProperty("pv", "1.0");
        set.addProperty("type", "img_set");
        set.addProperty("n", r.param("folder") + "/" + AccountApi.str(product, "sku"));
        set.add("item", items);
        JsonObject body = new JsonObject();
        body.add("set", set);
        return Reply.ok("/*jsonp*/s7jsonResponse(" + ShopServer.GSON.toJson(body) + ",\"\");");
    }

    /**
     * POST .../users/loyalty/potential-points {sku, quantity, price}: 10 points per whole currency
     * unit of price × quantity (the product's sale price when no price is sent).
     */
    private Reply potentialPoints(Request r) {
        JsonObject b = r.json();
        String sku = AccountApi.str(b, "sku");
        double price = b.has("price") && !b.get("price").isJsonNull() ? b.get("price").getAsDouble() : -1;
        JsonObject product = product(sku);
        if (price < 0) {
            if (product == null) return Reply.error(400, 30601, "ProductNotFoundError", "Product " + sku + " was not found.");
            price = price(product).get("salePrice").getAsDouble();
        }
        int quantity = b.has("quantity") && !b.get("quantity").isJsonNull() ? Math.max(1, b.get("quantity").getAsInt()) : 1;
        JsonObject body = new JsonObject();
        body.addProperty("points", String.valueOf((long) Math.floor(price * quantity) * 10));
        body.addProperty("sku", sku);
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ wish lists

    /** The signed-in customer's lists (made with the default list on first use), or null. */
    private List<WishList> lists(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return null;
        synchronized (wishLists) {
            return wishLists.computeIfAbsent(c.email, k -> {
                List<WishList> l = new ArrayList<>();
                l.add(new WishList("WL" + nextWishList.getAndIncrement(), "Favorites"));
                return l;
            });
        }
    }

    private static Reply signInRequired() {
        return Reply.error(401, 401, "UnauthorizedError", "Please sign in to use wish lists.");
    }

    private static WishList find(List<WishList> lists, String id) {
        for (WishList w : lists) if (w.id.equals(id)) return w;
        return null;
    }

    private static JsonObject json(WishList w) {
        JsonArray products = new JsonArray();
        for (Map.Entry<String, String> e : w.products.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("wishListId", w.id);
            p.addProperty("sku", e.getKey());
            p.addProperty("size", e.getValue());
            products.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("wishlistId", w.id);
        o.addProperty("name", w.name);
        o.add("products", products);
        return o;
    }

    /** GET wishlists: WishListResponseWS {wishLists: [{wishlistId, name, products}]}. */
    private Reply getWishLists(Request r) {
        List<WishList> lists = lists(r);
        if (lists == null) return signInRequired();
        JsonArray all = new JsonArray();
        synchronized (wishLists) {
            for (WishList w : lists) all.add(json(w));
        }
        JsonObject body = new JsonObject();
        body.add("wishLists", all);
        return Reply.ok(body);
    }

    /** POST wishlists {name}: a new empty list; names must be non-blank and unique per customer. */
    private Reply createWishList(Request r) {
        List<WishList> lists = lists(r);
        if (lists == null) return signInRequired();
        String name = r.jsonString("name");
        if (name == null || name.isBlank()) return Reply.error(400, 400, "ValidationError", "A wish list needs a name.");
        synchronized (wishLists) {
            for (WishList w : lists) {
                if (w.name.equalsIgnoreCase(name.trim())) {
                    return Reply.error(400, 400, "ValidationError", "You already have a list named " + w.name + ".");
                }
            }
            WishList w = new WishList("WL" + nextWishList.getAndIncrement(), name.trim());
            lists.add(w);
            JsonObject body = new JsonObject();
            body.addProperty("wishlistId", w.id);
            body.addProperty("name", w.name);
            return Reply.ok(body);
        }
    }

    /** PUT wishlists/entries {wishListId, sku, size}: adds (or re-sizes) the product in that list. */
    private Reply addToWishList(Request r) {
        List<WishList> lists = lists(r);
        if (lists == null) return signInRequired();
        String sku = r.jsonString("sku");
        if (product(sku) == null) return Reply.error(400, 30601, "ProductNotFoundError", "Product " + sku + " was not found.");
        synchronized (wishLists) {
            WishList w = find(lists, r.jsonString("wishListId"));
            if (w == null) return Reply.error(404, 404, "NotFoundError", "Wish list not found.");
            w.products.put(AccountApi.str(product(sku), "sku"), r.jsonString("size"));
        }
        return Reply.status(200, "");
    }

    /** DELETE wishlists/entries {wishListId, sku}: removes the product; 404 when it is not in the list. */
    private Reply removeFromWishList(Request r) {
        List<WishList> lists = lists(r);
        if (lists == null) return signInRequired();
        String sku = r.jsonString("sku");
        synchronized (wishLists) {
            WishList w = find(lists, r.jsonString("wishListId"));
            if (w == null) return Reply.error(404, 404, "NotFoundError", "Wish list not found.");
            String key = null;
            for (String s : w.products.keySet()) if (s.equalsIgnoreCase(sku)) key = s;
            if (key == null) return Reply.error(404, 404, "NotFoundError", "Product " + sku + " is not in this list.");
            w.products.remove(key);
        }
        return Reply.status(200, "");
    }

    /** DELETE wishlists/{wishListId}. */
    private Reply deleteWishList(Request r) {
        List<WishList> lists = lists(r);
        if (lists == null) return signInRequired();
        synchronized (wishLists) {
            WishList w = find(lists, r.param("wishListId"));
            if (w == null) return Reply.error(404, 404, "NotFoundError", "Wish list not found.");
            lists.remove(w);
        }
        return Reply.status(200, "");
    }

    /** PUT wishlists/{wishListId}/name {name}: renames the list (same name rules as POST) and answers it as in GET. */
    private Reply renameWishList(Request r) {
        List<WishList> lists = lists(r);
        if (lists == null) return signInRequired();
        String name = r.jsonString("name");
        if (name == null || name.isBlank()) return Reply.error(400, 400, "ValidationError", "A wish list needs a name.");
        synchronized (wishLists) {
            WishList w = find(lists, r.param("wishListId"));
            if (w == null) return Reply.error(404, 404, "NotFoundError", "Wish list not found.");
            for (WishList other : lists) {
                if (other != w && other.name.equalsIgnoreCase(name.trim())) {
                    return Reply.error(400, 400, "ValidationError", "You already have a list named " + other.name + ".");
                }
            }
            w.name = name.trim();
            return Reply.ok(json(w));
        }
    }
}
