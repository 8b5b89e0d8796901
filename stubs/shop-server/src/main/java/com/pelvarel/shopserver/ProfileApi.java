// Stand-in for the shop server's profile endpoints (see the app's WebServiceRequest): the
// customer's address book, address verification with suggestions, zip code lookup and the European
// address search; the shopping preference categories.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address book (list, add, change, delete, default billing/shipping), verification of an address
 * against the known zip codes (seed "zipCodes" and the stores' addresses), zip lookup and search.
 */
class ProfileApi {
    static final int MAX_ADDRESSES = 10;

    private final ShopState state;
    /** Known places: objects with postalCode, city, state (region short code), country. */
    private final List<JsonObject> places = new ArrayList<>();
    /** US state of each assigned 3-digit zip prefix (seed "zipPrefixes": state -> "lo-hi lo-hi ..."). */
    private final java.util.Map<String, String> prefixStates = new java.util.HashMap<>();
    /** The city of the military prefixes (seed "zipPrefixCities": APO or FPO -> ranges as above). */
    private final java.util.Map<String, String> prefixCities = new java.util.HashMap<>();
    private int nextAddressNumber = 1;

    ProfileApi(ShopState state) {
        this.state = state;
        if (state.seed.has("zipCodes")) {
            for (JsonElement e : state.seed.getAsJsonArray("zipCodes")) places.add(e.getAsJsonObject());
        }
        if (state.seed.has("stores")) {
            for (JsonElement e : state.seed.getAsJsonArray("stores")) places.add(e.getAsJsonObject());
        }
        readPrefixes("zipPrefixes", prefixStates);
        readPrefixes("zipPrefixCities", prefixCities);
        // Seeded address books ("addresses" of a seed customer).
        if (state.seed.has("customers")) {
            for (JsonElement e : state.seed.getAsJsonArray("customers")) {
                JsonObject o = e.getAsJsonObject();
                Customer c = state.customer(AccountApi.str(o, "email"));
                if (c == null || !o.has("addresses")) continue;
                for (JsonElement a : o.getAsJsonArray("addresses")) {
                    JsonObject address = a.getAsJsonObject().deepCopy();
                    address.addProperty("id", newId());
                    c.addresses.add(address);
                }
            }
        }
    }

    /** Each 3-digit prefix of the seed's [key].US ranges ("lo-hi lo-hi ...") -> the name they stand under. */
    private void readPrefixes(String key, java.util.Map<String, String> into) {
        JsonObject prefixes = seedTable(key, "US");
        for (String name : prefixes.keySet()) {
            for (String range : AccountApi.str(prefixes, name).split(" ")) {
                String[] ends = range.split("-");
                for (int p = Integer.parseInt(ends[0]); p <= Integer.parseInt(ends[ends.length - 1]); p++) into.put(String.format("%03d", p), name);
            }
        }
    }

    /** The seed's [key].[country] table; empty when the seed has none. */
    private JsonObject seedTable(String key, String country) {
        return state.seed.has(key) && state.seed.getAsJsonObject(key).has(country) ? state.seed.getAsJsonObject(key).getAsJsonObject(country) : new JsonObject();
    }

    void register(ShopServer server) {
        server.route("GET", "/api/users/addresses", this::list);
        server.route("POST", "/api/users/addresses", this::add);
        server.route("PUT", "/api/users/addresses/{addressId}", this::change);
        server.route("DELETE", "/api/users/addresses/{addressId}", this::delete);
        server.route("POST", "/api/v3/addresses/verification", this::verify);
        server.route("POST", "/api/v3/addresses/zipcode", this::zipCode);
        server.route("POST", "/api/v3/addresses/suggestions", this::suggestions);
        server.route("GET", "/api/v3/countries", this::countries);
        server.route("GET", "/api/v3/countries/{countryIsocode}/regions", this::regions);
        server.route("GET", "/api/v3/users/shopping-preferences", this::shoppingPreferences);
    }

    /** The shopping preference categories (seed "shoppingPreferences"): sections of options to pick from. */
    private Reply shoppingPreferences(Request r) {
        if (state.signedIn(r) == null) return AccountApi.unauthenticated();
        return Reply.ok(state.seed.has("shoppingPreferences") ? state.seed.getAsJsonArray("shoppingPreferences").deepCopy() : new JsonArray());
    }

    private synchronized String newId() {
        return "A" + (nextAddressNumber++);
    }

    // ------------------------------------------------------------------ address book

    /** All addresses, with the default billing and default shipping ones named apart. */
    private Reply list(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        synchronized (state) {
            return Reply.ok(book(c));
        }
    }

    private static JsonObject book(Customer c) {
        JsonObject body = new JsonObject();
        JsonArray all = new JsonArray();
        for (JsonElement e : c.addresses) {
            JsonObject a = e.getAsJsonObject();
            all.add(a);
            if (AccountApi.bool(a, "setAsDefaultBilling")) body.add("defaultBillingAddress", a);
            if (AccountApi.bool(a, "setAsDefaultShipping")) body.add("defaultShippingAddress", a);
        }
        body.add("addresses", all);
        body.add("additionalAddress", all);
        return body;
    }

    /** A new address; the first one of the book is both defaults. The answer is the saved address. */
    private Reply add(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject body = r.json();
        Reply invalid = checkAddress(body);
        if (invalid != null) return invalid;
        synchronized (state) {
            if (c.addresses.size() >= MAX_ADDRESSES) {
                return Reply.error(400, 13040, "AddressBookFullError", "The address book holds at most " + MAX_ADDRESSES + " addresses.");
            }
            JsonObject address = addressFrom(body, new JsonObject());
            address.addProperty("id", newId());
            boolean first = c.addresses.size() == 0;
            c.addresses.add(address);
            setDefaults(c, address, first || AccountApi.bool(body, "setAsDefaultBilling"), first || AccountApi.bool(body, "setAsDefaultShipping"));
            return Reply.ok(address);
        }
    }

    private Reply change(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject body = r.json();
        Reply invalid = checkAddress(body);
        if (invalid != null) return invalid;
        synchronized (state) {
            JsonObject address = find(c, r.param("addressId"));
            if (address == null) return Reply.error(404, 13041, "UnknownIdentifierError", "No such address.");
            addressFrom(body, address);
            // Unchecking a default keeps it while it is the only address.
            boolean billing = AccountApi.bool(body, "setAsDefaultBilling") || (c.addresses.size() == 1);
            boolean shipping = AccountApi.bool(body, "setAsDefaultShipping") || (c.addresses.size() == 1);
            setDefaults(c, address, billing, shipping);
            return Reply.ok(new JsonObject());
        }
    }

    /** Removes an address; a removed default passes to the first address left. */
    private Reply delete(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        synchronized (state) {
            JsonObject address = find(c, r.param("addressId"));
            if (address == null) return Reply.error(404, 13041, "UnknownIdentifierError", "No such address.");
            c.addresses.remove(address);
            if (c.addresses.size() > 0) {
                JsonObject first = c.addresses.get(0).getAsJsonObject();
                if (AccountApi.bool(address, "setAsDefaultBilling")) first.addProperty("setAsDefaultBilling", true);
                if (AccountApi.bool(address, "setAsDefaultShipping")) first.addProperty("setAsDefaultShipping", true);
            }
            return Reply.ok(new JsonObject());
        }
    }

    private static Reply checkAddress(JsonObject body) {
        for (String name : new String[]{"firstName", "lastName", "line1", "town", "postalCode"}) {
            String value = AccountApi.str(body, name);
            if (value == null || value.isBlank()) {
                return Reply.error(400, 13003, "ValidationError", name + " is required.");
            }
        }
        return null;
    }

    private static final String[] FIELDS = {"firstName", "lastName", "line1", "line2", "town", "postalCode", "phone",
            "email", "companyName", "regionFPO", "regionCode"};

    /** Copies the address fields of a request body onto [address]. */
    private static JsonObject addressFrom(JsonObject body, JsonObject address) {
        for (String name : FIELDS) {
            String value = AccountApi.str(body, name);
            if (value != null) address.addProperty(name, value.trim());
        }
        for (String name : new String[]{"country", "region"}) {
            if (body.has(name) && body.get(name).isJsonObject()) address.add(name, body.getAsJsonObject(name).deepCopy());
        }
        address.addProperty("isFPO", AccountApi.bool(body, "isFPO"));
        address.addProperty("visibleInAddressBook", true);
        return address;
    }

    /** Makes [address] the default billing and/or shipping address (the others lose that flag). */
    private static void setDefaults(Customer c, JsonObject address, boolean billing, boolean shipping) {
        for (JsonElement e : c.addresses) {
            JsonObject a = e.getAsJsonObject();
            if (billing) a.addProperty("setAsDefaultBilling", a == address);
            if (shipping) a.addProperty("setAsDefaultShipping", a == address);
        }
        if (!billing) address.addProperty("setAsDefaultBilling", false);
        if (!shipping) address.addProperty("setAsDefaultShipping", false);
        for (JsonElement e : c.addresses) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("defaultAddress", AccountApi.bool(a, "setAsDefaultBilling") && AccountApi.bool(a, "setAsDefaultShipping"));
        }
    }

    private static JsonObject find(Customer c, String id) {
        for (JsonElement e : c.addresses) {
            JsonObject a = e.getAsJsonObject();
            if (id != null && id.equals(AccountApi.str(a, "id"))) return a;
        }
        return null;
    }

    // ------------------------------------------------------------------ verification, zip, search

    private JsonObject place(String postalCode) {
        if (postalCode == null) return null;
        String zip = postalCode.trim();
        if (zip.length() > 5 && zip.charAt(5) == '-') zip = zip.substring(0, 5);
        for (JsonObject p : places) {
            if (zip.equalsIgnoreCase(AccountApi.str(p, "postalCode"))) return p;
        }
        return null;
    }

    /**
     * Accepted when the zip code is known and town and state match it; a known zip code with another
     * town or state is corrected (code 22) and the corrected address suggested; an unknown zip code is
     * not recognized (code 100) and nothing is suggested; a street line without a house number needs
     * one (code 492).
     */
    private Reply verify(Request r) {
        JsonObject body = r.json();
        String line1 = AccountApi.str(body, "line1");
        String town = AccountApi.str(body, "town");
        JsonObject region = body.has("region") && body.get("region").isJsonObject() ? body.getAsJsonObject("region") : new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("recordType", "S");
        JsonObject place = place(AccountApi.str(body, "postalCode"));
        if (line1 == null || !line1.matches(".*\\d.*")) {
            return Reply.ok(review(answer, "492", "A house number is required.", null));
        }
        if (place == null) {
            return Reply.ok(review(answer, "100", "The address could not be recognized.", null));
        }
        String city = AccountApi.str(place, "city");
        String st = AccountApi.str(place, "state");
        boolean sameTown = town != null && town.trim().equalsIgnoreCase(city);
        boolean sameState = st != null && st.equalsIgnoreCase(AccountApi.str(region, "isocodeShort"));
        JsonObject suggested = new JsonObject();
        suggested.addProperty("line1", line1.trim().toUpperCase(Locale.US));
        String line2 = AccountApi.str(body, "line2");
        if (line2 != null && !line2.isBlank()) suggested.addProperty("line2", line2.trim().toUpperCase(Locale.US));
        suggested.addProperty("town", city);
        suggested.addProperty("postalCode", AccountApi.str(place, "postalCode"));
        JsonObject suggestedRegion = new JsonObject();
        String country = AccountApi.str(place, "country") == null ? "US" : AccountApi.str(place, "country");
        suggestedRegion.addProperty("countryIso", country);
        suggestedRegion.addProperty("isocode", country + "-" + st);
        suggestedRegion.addProperty("isocodeShort", st);
        suggestedRegion.addProperty("name", AccountApi.str(place, "stateName") == null ? st : AccountApi.str(place, "stateName"));
        suggested.add("region", suggestedRegion);
        if (body.has("country") && body.get("country").isJsonObject()) suggested.add("country", body.getAsJsonObject("country").deepCopy());
        JsonArray suggestions = new JsonArray();
        suggestions.add(suggested);
        if (sameTown && sameState) {
            answer.addProperty("decision", "Accepted");
            answer.add("suggestedAddresses", suggestions);
            return Reply.ok(answer);
        }
        return Reply.ok(review(answer, "22", "The town or state was corrected.", suggestions));
    }

    private static JsonObject review(JsonObject answer, String code, String message, JsonArray suggestions) {
        answer.addProperty("decision", "Review");
        if (suggestions != null) answer.add("suggestedAddresses", suggestions);
        JsonObject error = new JsonObject();
        error.addProperty("subject", code);
        error.addProperty("message", message);
        error.addProperty("type", "AddressVerificationError");
        JsonArray list = new JsonArray();
        list.add(error);
        JsonObject errors = new JsonObject();
        errors.add("errors", list);
        answer.add("errors", errors);
        return answer;
    }

    /**
     * The city and state of a known zip code; of any other well-formed US one (5 digits or ZIP+4) the state of its
     * prefix, and for a military prefix its city too (APO or FPO with AA, AE or AP).
     */
    private Reply zipCode(Request r) {
        String zip = r.jsonString("zipCode") == null ? "" : r.jsonString("zipCode").trim();
        JsonObject place = place(zip);
        String st = place != null ? AccountApi.str(place, "state") : zip.matches("\\d{5}(-\\d{4})?") ? prefixStates.get(zip.substring(0, 3)) : null;
        if (st == null) return Reply.error(404, 13042, "UnknownZipCodeError", "Unknown zip code.");
        JsonObject answer = new JsonObject();
        if (place != null) answer.addProperty("city", AccountApi.str(place, "city"));
        else if (prefixCities.containsKey(zip.substring(0, 3))) answer.addProperty("city", prefixCities.get(zip.substring(0, 3)));
        answer.addProperty("state", st);
        return Reply.ok(answer);
    }

    /** The known places of the search's country whose street or town holds a word of the search. */
    private Reply suggestions(Request r) {
        JsonObject body = r.json();
        String search = AccountApi.str(body, "searchString");
        String country = body.has("country") && body.get("country").isJsonObject() ? AccountApi.str(body.getAsJsonObject("country"), "isocode") : null;
        JsonArray found = new JsonArray();
        if (search != null) {
            for (JsonObject p : places) {
                if (country != null && AccountApi.str(p, "country") != null && !country.equalsIgnoreCase(AccountApi.str(p, "country"))) continue;
                String text = (AccountApi.str(p, "line1") + " " + AccountApi.str(p, "city")).toLowerCase(Locale.ROOT);
                for (String word : search.toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (word.length() > 2 && text.contains(word)) {
                        JsonObject a = new JsonObject();
                        a.addProperty("line1", AccountApi.str(p, "line1"));
                        a.addProperty("town", AccountApi.str(p, "city"));
                        a.addProperty("postalCode", AccountApi.str(p, "postalCode"));
                        if (body.has("country")) a.add("country", body.get("country").deepCopy());
                        found.add(a);
                        break;
                    }
                }
            }
        }
        return Reply.ok(found);
    }

    // ------------------------------------------------------------------ countries and regions

    /** The countries of the known places ("zipCodes" and stores). */
    private Reply countries(Request r) {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonObject p : places) {
            String iso = AccountApi.str(p, "country") == null ? "US" : AccountApi.str(p, "country");
            if (seen.add(iso)) {
                JsonObject c = new JsonObject();
                c.addProperty("isocode", iso);
                c.addProperty("name", "US".equals(iso) ? "United States" : iso);
                list.add(c);
            }
        }
        JsonObject body = new JsonObject();
        body.add("countries", list);
        return Reply.ok(body);
    }

    /**
     * The regions (states) of a country: the seed's "regions" of it (the US: every state and DC), then those of the known
     * places, then its "armedForcesRegions" (the US: AA, AE, AP), whose isocode is the bare code, as the app's
     * RegionManagerUtils looks them up (no "US-").
     */
    private Reply regions(Request r) {
        String country = r.param("countryIsocode");
        JsonArray list = new JsonArray();
        String code = country.toUpperCase(Locale.ROOT);
        java.util.Map<String, String> names = new java.util.LinkedHashMap<>(); // short code -> name
        JsonObject seeded = seedTable("regions", code);
        for (String st : seeded.keySet()) names.put(st, AccountApi.str(seeded, st));
        for (JsonObject p : places) {
            String iso = AccountApi.str(p, "country") == null ? "US" : AccountApi.str(p, "country");
            String st = AccountApi.str(p, "state");
            if (iso.equalsIgnoreCase(country) && st != null) names.putIfAbsent(st, AccountApi.str(p, "stateName") == null ? st : AccountApi.str(p, "stateName"));
        }
        JsonObject armed = seedTable("armedForcesRegions", code);
        for (String st : armed.keySet()) names.put(st, AccountApi.str(armed, st));
        for (java.util.Map.Entry<String, String> e : names.entrySet()) {
            JsonObject region = new JsonObject();
            region.addProperty("countryIso", code);
            region.addProperty("isocode", armed.has(e.getKey()) ? e.getKey() : code + "-" + e.getKey());
            region.addProperty("isocodeShort", e.getKey());
            region.addProperty("name", e.getValue());
            list.add(region);
        }
        JsonObject body = new JsonObject();
        body.add("regions", list);
        return Reply.ok(body);
    }
}
