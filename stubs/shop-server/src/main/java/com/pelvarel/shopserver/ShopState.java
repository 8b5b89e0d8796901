// Stand-in for the shop server's data: the in-memory state of the shop-server stand-in, seeded
// from seed.json (catalogue, stores, releases, customers) plus sessions and carts made at run time.
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Everything the stand-in knows. Thread-safe enough for one app and its tests (synchronized members). */
public class ShopState {
    /** Lifetime of an access token (ms). */
    public static final long TOKEN_LIFETIME_MS = 30 * 60 * 1000L;
    /** Lifetime of an activation or password-reset token (ms). */
    public static final long LINK_LIFETIME_MS = 24 * 60 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seed file as loaded: "products", "categories", "stores", "releases", "customers". */
    public final JsonObject seed;
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Cart entries by cart owner (customer e-mail, or "session:" + session id for guests). */
    final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    private int nextCustomerNumber = 1000;
    /** The payment provider's answer to order placement (CartApi): declined unless a test sets it. */
    public volatile boolean paymentsApproved;
    /** Saved cards, card-encryption keys and the OTP codes texted to customers (PaymentApi). */
    public PaymentApi payments;
    /** The older Java app's endpoints and their state (web/VIP accounts, SMS codes, feedback). */
    public LegacyApi legacy;

    public ShopState(JsonObject seed) {
        this.seed = seed;
        JsonArray seededCustomers = seed.has("customers") ? seed.getAsJsonArray("customers") : new JsonArray();
        for (JsonElement element : seededCustomers) {
            Customer c = Customer.fromSeed(element.getAsJsonObject(), nextCustomerNumber++);
            customers.put(c.email.toLowerCase(), c);
        }
    }

    /**
     * The shipped seed: the classpath resource /shopserver/seed.json, else the file named by the
     * system property "shopserver.seed", else stubs/shop-server/src/main/resources/shopserver/seed.json
     * under the working directory (or its stubs/shop-server parent layout).
     */
    public static ShopState fromSeed() {
        try (InputStream in = ShopState.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in != null) return new ShopState(parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (IOException ignored) {
            // fall through to the file locations
        }
        String property = System.getProperty("shopserver.seed");
        Path[] candidates = {
                property == null ? null : Paths.get(property),
                Paths.get("stubs/shop-server/src/main/resources/shopserver/seed.json"),
                Paths.get("src/main/resources/shopserver/seed.json"),
        };
        for (Path p : candidates) {
            if (p != null && Files.isRegularFile(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    return new ShopState(parse(r));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read seed " + p, e);
                }
            }
        }
        throw new IllegalStateException("seed.json not found (classpath /shopserver/seed.json or -Dshopserver.seed)");
    }

    private static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    // ---------------------------------------------------------------- customers

    public synchronized Customer customer(String email) {
        return email == null ? null : customers.get(email.trim().toLowerCase());
    }

    public synchronized Collection<Customer> customers() {
        return customers.values();
    }

    synchronized Customer addCustomer(String email, String password) {
        Customer c = new Customer(email.trim(), nextCustomerNumber++);
        c.setPassword(password);
        customers.put(c.email.toLowerCase(), c);
        return c;
    }

    synchronized Customer customerByActivationToken(String token) {
        if (token == null) return null;
        for (Customer c : customers.values()) if (token.equals(c.activationToken)) return c;
        return null;
    }

    synchronized Customer customerByResetToken(String token) {
        if (token == null) return null;
        for (Customer c : customers.values()) if (token.equals(c.resetToken)) return c;
        return null;
    }

    /** The last activation token made for a customer (what the activation e-mail would carry). */
    public synchronized String activationToken(String email) {
        Customer c = customer(email);
        return c == null ? null : c.activationToken;
    }

    /** The last password-reset token made for a customer (what the reset e-mail would carry). */
    public synchronized String resetToken(String email) {
        Customer c = customer(email);
        return c == null ? null : c.resetToken;
    }

    // ---------------------------------------------------------------- sessions

    /** Lets every signed-in session's access token run out (as after its lifetime); sessions stay signed in. */
    public synchronized void expireAccessTokens() {
        for (Session s : sessions.values()) if (s.customerEmail != null) s.issuedAt = 0;
    }

    Session newSession() {
        Session s = new Session(token(), token(), token());
        sessions.put(s.id, s);
        return s;
    }

    /** The session of a request: by X-FLAPI-SESSION-ID, else by the bearer token. */
    Session session(ShopServer.Request request) {
        String id = request.header("X-FLAPI-SESSION-ID");
        Session s = id == null ? null : sessions.get(id);
        if (s != null) return s;
        String bearer = bearer(request);
        if (bearer == null) return null;
        for (Session candidate : sessions.values()) {
            if (bearer.equals(candidate.accessToken)) return candidate;
        }
        return null;
    }

    /** The signed-in customer of a request: a valid bearer token, or a signed-in session. */
    Customer signedIn(ShopServer.Request request) {
        String bearer = bearer(request);
        long now = System.currentTimeMillis();
        if (bearer != null) {
            for (Session s : sessions.values()) {
                if (bearer.equals(s.accessToken) && s.customerEmail != null) {
                    return now < s.issuedAt + TOKEN_LIFETIME_MS ? customer(s.customerEmail) : null;
                }
            }
            return null;
        }
        Session s = session(request);
        return s == null || s.customerEmail == null ? null : customer(s.customerEmail);
    }

    private static String bearer(ShopServer.Request request) {
        String auth = request.header("Authorization");
        return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    /**
     * Requests that change state (not GET/HEAD) must name a session (X-FLAPI-SESSION-ID) and carry
     * its CSRF token (X-CSRF-Token); the session endpoints themselves are GETs.
     */
    ShopServer.Reply checkCsrf(ShopServer.Request request) {
        if (request.method.equals("GET") || request.method.equals("HEAD")) return null;
        // The welsavel SDK's /mobile protocol signs its requests (X-GPS-Signature) instead.
        if (request.path.startsWith("/mobile")) return null;
        // The older Java app's retailer API authenticates with OAuth 1.0 headers instead (LegacyApi).
        if (legacy != null && LegacyApi.ownsPath(request.path)) return null;
        String id = request.header("X-FLAPI-SESSION-ID");
        Session s = id == null ? null : sessions.get(id);
        String token = request.header("X-CSRF-Token");
        if (s == null || token == null || !s.csrfToken.equals(token)) {
            return ShopServer.Reply.error(403, 40301, "InvalidCsrfTokenError", "Missing or invalid CSRF token");
        }
        return null;
    }

    // ---------------------------------------------------------------- carts

    /** The cart of a request's owner: the signed-in customer's, else the session's guest cart. */
    Map<String, Integer> cart(ShopServer.Request request) {
        Customer c = signedIn(request);
        Session s = session(request);
        String owner = c != null ? c.email.toLowerCase() : s != null ? "session:" + s.id : null;
        if (owner == null) return new LinkedHashMap<>();
        return carts.computeIfAbsent(owner, k -> new ConcurrentHashMap<>());
    }

    static String token() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---------------------------------------------------------------- records

    /** A browsing session; signed in once customerEmail is set. */
    public static final class Session {
        public final String id;
        public final String csrfToken;
        public final String zgwid;
        public volatile String customerEmail;
        public volatile String accessToken;
        public volatile String refreshToken;
        public volatile long issuedAt;

        Session(String id, String csrfToken, String zgwid) {
            this.id = id;
            this.csrfToken = csrfToken;
            this.zgwid = zgwid;
        }

        void signIn(String email) {
            customerEmail = email;
            accessToken = token();
            refreshToken = token();
            issuedAt = System.currentTimeMillis();
        }

        void signOut() {
            customerEmail = null;
            accessToken = null;
            refreshToken = null;
            issuedAt = 0;
        }
    }

    /** A customer account. Passwords are kept as salted SHA-256. */
    /** A customer's wish list (ProductApi): its id, name and its products (sku → size). */
    public static final class WishList {
        public final String id;
        public volatile String name;
        public final java.util.Map<String, String> products = new java.util.LinkedHashMap<>();

        public WishList(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** Wish lists per customer email (ProductApi); guard with synchronized (wishLists). */
    public final java.util.Map<String, java.util.List<WishList>> wishLists = new java.util.LinkedHashMap<>();

    public static final class Customer {
        public final String customerId;
        public final String cCoreCustomerId;
        public final String crowdTwistId;
        public String email;
        private String salt;
        private String passwordHash;
        public String firstName;
        public String lastName;
        public String birthday;
        public String gender;
        public String phoneNumber;
        public String postalCode;
        public String countryIso = "US";
        public String countryName = "United States";
        public String preferredLanguage;
        public boolean optIn;
        public boolean active;
        public boolean vipUser;
        public boolean loyaltyStatus;
        public String flxNumber;
        public String flxTcVersion;
        public int points;
        public int lifetimePoints;
        public String tier;
        public String activationToken;
        public long activationExpiresAt;
        public String resetToken;
        public long resetExpiresAt;
        public String preferredStoreId;
        /** False for an account made in store (SSO) that is not yet completed online. */
        public boolean ssoComplete = true;
        /** Given by the activation of such an account; completing it online needs it. */
        public String validationToken;
        /** Shared by the parts that keep them (account: addresses; payment: saved cards; checkout and order history: orders). */
        public final JsonArray addresses = new JsonArray();
        public final JsonArray cards = new JsonArray();
        public final JsonArray orders = new JsonArray();

        Customer(String email, int number) {
            this.email = email;
            this.customerId = "C" + number;
            this.cCoreCustomerId = UUID.nameUUIDFromBytes(("ccore:" + email.toLowerCase()).getBytes(StandardCharsets.UTF_8)).toString();
            this.crowdTwistId = "CT" + number;
        }

        static Customer fromSeed(JsonObject o, int number) {
            Customer c = new Customer(o.get("email").getAsString(), number);
            // An account made in store has no online password yet.
            c.setPassword(o.has("password") ? o.get("password").getAsString() : token());
            c.firstName = str(o, "firstName");
            c.lastName = str(o, "lastName");
            c.birthday = str(o, "birthday");
            c.gender = str(o, "gender");
            c.phoneNumber = str(o, "phoneNumber");
            c.postalCode = str(o, "postalCode");
            if (o.has("country")) {
                c.countryIso = str(o.getAsJsonObject("country"), "isocode");
                c.countryName = str(o.getAsJsonObject("country"), "name");
            }
            c.optIn = bool(o, "optIn");
            c.active = !o.has("active") || o.get("active").getAsBoolean();
            c.ssoComplete = !o.has("ssoComplete") || o.get("ssoComplete").getAsBoolean();
            c.vipUser = bool(o, "vipUser");
            c.preferredStoreId = str(o, "preferredStoreId");
            if (o.has("loyalty")) {
                JsonObject l = o.getAsJsonObject("loyalty");
                c.loyaltyStatus = true;
                c.flxNumber = str(l, "flxNumber");
                c.flxTcVersion = str(l, "tcVersion");
                c.points = l.has("points") ? l.get("points").getAsInt() : 0;
                c.lifetimePoints = l.has("lifetimePoints") ? l.get("lifetimePoints").getAsInt() : c.points;
                c.tier = str(l, "tier");
            }
            return c;
        }

        void setPassword(String password) {
            salt = token();
            passwordHash = hash(salt, password);
        }

        boolean passwordMatches(String password) {
            return password != null && MessageDigest.isEqual(
                    passwordHash.getBytes(StandardCharsets.UTF_8), hash(salt, password).getBytes(StandardCharsets.UTF_8));
        }

        private static String hash(String salt, String password) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(salt.getBytes(StandardCharsets.UTF_8));
                return Base64.getEncoder().encodeToString(md.digest(password.getBytes(StandardCharsets.UTF_8)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        static String str(JsonObject o, String name) {
            JsonElement e = o.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        static boolean bool(JsonObject o, String name) {
            JsonElement e = o.get(name);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }
    }
}
