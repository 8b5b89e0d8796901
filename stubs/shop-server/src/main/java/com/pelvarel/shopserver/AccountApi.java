// Stand-in for the shop server's session, sign-in and account endpoints (see the app's
// WebServiceRequest: session, auth, users/*, loyalty, auth migration, cart item count).
package com.pelvarel.shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;
import com.pelvarel.shopserver.ShopState.Session;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Pattern;

/** Sessions/CSRF, sign-in and sign-out, registration and activation, account and loyalty info. */
class AccountApi {
    private static final String V = "/api/v[345]";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MIN_PASSWORD = 8;
    /** The shop's web host, where the loyalty site's pages are. */
    private static final String WEB_HOST = "https://www.shop.example";

    private final ShopState state;

    AccountApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", V + "/session", this::session);
        server.route("GET", "/zgw/identity-core/v1/session", this::session);
        server.route("POST", V + "/auth", this::login);
        server.route("POST", V + "/auth/logout", this::logout);
        server.route("POST", "/zgw/customer-core/v1/auth/logout", this::logout);
        server.route("POST", V + "/auth/forgot-password", this::forgotPassword);
        server.route("POST", "/zgw/customer-core/v5/customers/auth/migration/initiate-email", this::initiateEmail);
        server.route("POST", "/zgw/customer-core/v5/customers/auth/migration", this::resetPassword);
        server.route("PUT", V + "/users/account/password", this::changePassword);
        server.route("POST", V + "/users", this::registerCustomer);
        server.route("POST", V + "/users/account-activation", this::activate);
        server.route("POST", V + "/users/complete-account", this::completeAccount);
        server.route("POST", V + "/users/account-activation/resend", this::resendActivation);
        server.route("GET", V + "/users/account-info", this::accountInfo);
        server.route("PUT", V + "/users/account/name", r -> change(r, (c, b) -> {
            c.firstName = required(b, "firstName");
            c.lastName = required(b, "lastName");
        }));
        server.route("PUT", V + "/users/account/birthday", r -> change(r, (c, b) -> c.birthday = required(b, "birthday")));
        server.route("PUT", V + "/users/account/phone-number", r -> change(r, (c, b) -> c.phoneNumber = required(b, "phoneNumber")));
        server.route("PUT", V + "/users/account/postal-code", r -> change(r, (c, b) -> c.postalCode = required(b, "postalCode")));
        server.route("PUT", V + "/users/account/login", this::changeLogin);
        server.route("GET", V + "/users/loyalty", this::loyalty);
        server.route("GET", V + "/users/loyalty/login-url", this::loyaltyLoginUrl);
    }

    // ------------------------------------------------------------------ session

    /**
     * The caller's session (by X-FLAPI-SESSION-ID or bearer token) or a new one. Headers carry its
     * id, CSRF token and gateway id; the body has the OAuth token only while a customer is signed in
     * (a token that has run out is renewed here: the session is the refresh path).
     */
    private Reply session(Request r) {
        Session s = state.session(r);
        if (s == null) s = state.newSession();
        if (s.customerEmail != null && System.currentTimeMillis() >= s.issuedAt + ShopState.TOKEN_LIFETIME_MS) {
            s.signIn(s.customerEmail);
        }
        JsonObject user = new JsonObject();
        user.addProperty("serverUTC", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT));
        user.addProperty("authenticated", s.customerEmail != null);
        Customer c = state.customer(s.customerEmail);
        if (c != null) user.addProperty("firstName", c.firstName);
        JsonObject data = new JsonObject();
        data.addProperty("csrfToken", s.csrfToken);
        data.add("oauthToken", s.customerEmail == null ? null : oauth(s));
        data.add("user", user);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return sessionHeaders(Reply.ok(body), s);
    }

    private static Reply sessionHeaders(Reply reply, Session s) {
        return reply.header("X-CSRF-Token", s.csrfToken)
                .header("X-FLAPI-SESSION-ID", s.id)
                .header("X-ZGWID", s.zgwid);
    }

    /** The app's OAuthWS form; times in epoch milliseconds. */
    private static JsonObject oauth(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.accessToken);
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", ShopState.TOKEN_LIFETIME_MS);
        o.addProperty("scope", "customer");
        o.addProperty("issuedAt", s.issuedAt);
        o.addProperty("sessionToken", false);
        o.addProperty("refreshExpiresIn", ShopState.LINK_LIFETIME_MS);
        return o;
    }

    // ------------------------------------------------------------------ sign-in / sign-out

    private Reply login(Request r) {
        String uid = r.jsonString("uid");
        String password = r.jsonString("password");
        Customer c = state.customer(uid);
        if (c == null || !c.passwordMatches(password)) {
            return Reply.error(400, 13001, "AuthenticationError", "The e-mail address or password is incorrect.");
        }
        if (!c.active) {
            return Reply.error(403, 13010, "AccountNotActivatedError", "Please activate your account from the e-mail we sent you.");
        }
        Session s = state.session(r);
        s.signIn(c.email);
        JsonObject body = new JsonObject();
        body.add("oauthToken", oauth(s));
        body.add("redirectUrl", null);
        body.addProperty("ssoComplete", true);
        return sessionHeaders(Reply.ok(body), s);
    }

    private Reply logout(Request r) {
        Session s = state.session(r);
        boolean wasSignedIn = s.customerEmail != null;
        s.signOut();
        JsonObject body = new JsonObject();
        body.addProperty("status", wasSignedIn ? "success" : "noSession");
        body.addProperty("message", wasSignedIn ? "Signed out" : "No customer was signed in");
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ password

    /** Makes a reset token (the reset e-mail); answers the same whether or not the e-mail is known. */
    private Reply forgotPassword(Request r) {
        startReset(r.jsonString("uid"));
        return Reply.ok(new JsonObject());
    }

    private Reply initiateEmail(Request r) {
        String email = r.query.containsKey("email") ? r.query.get("email") : r.jsonString("email");
        startReset(email);
        return Reply.ok(new JsonObject());
    }

    private void startReset(String email) {
        Customer c = state.customer(email);
        if (c != null) {
            c.resetToken = ShopState.token();
            c.resetExpiresAt = System.currentTimeMillis() + ShopState.LINK_LIFETIME_MS;
        }
    }

    /** Completes a reset: "uid" is the reset token from the e-mail link (or the e-mail of a pending reset). */
    private Reply resetPassword(Request r) {
        JsonObject b = r.json();
        String uid = str(b, "uid");
        Customer c = state.customerByResetToken(uid);
        if (c == null) {
            Customer byEmail = state.customer(uid);
            if (byEmail != null && byEmail.resetToken != null) c = byEmail;
        }
        if (c == null) return Reply.error(400, 13037, "ResetTokenInvalidError", "This link is no longer valid.");
        if (System.currentTimeMillis() > c.resetExpiresAt) {
            return Reply.error(400, 13025, "ResetTokenExpiredError", "This link has expired.");
        }
        String password = str(b, "newPassword");
        Reply invalid = checkNewPassword(password, str(b, "confirmPassword"));
        if (invalid != null) return invalid;
        c.setPassword(password);
        c.resetToken = null;
        c.active = true;
        return Reply.ok(new JsonObject());
    }

    private Reply changePassword(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return unauthenticated();
        JsonObject b = r.json();
        if (!c.passwordMatches(str(b, "oldPassword"))) {
            return Reply.error(400, 13030, "InvalidPasswordError", "The current password is incorrect.");
        }
        String password = str(b, "newPassword");
        Reply invalid = checkNewPassword(password, password);
        if (invalid != null) return invalid;
        c.setPassword(password);
        return Reply.ok(new JsonObject());
    }

    private static Reply checkNewPassword(String password, String confirm) {
        if (password == null || password.length() < MIN_PASSWORD) {
            return Reply.error(400, 13031, "PasswordPolicyError", "The password must have at least " + MIN_PASSWORD + " characters.");
        }
        if (confirm != null && !confirm.equals(password)) {
            return Reply.error(400, 13032, "PasswordMismatchError", "The passwords do not match.");
        }
        return null;
    }

    // ------------------------------------------------------------------ registration / activation

    private Reply registerCustomer(Request r) {
        JsonObject b = r.json();
        String email = str(b, "uid");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return Reply.error(400, 13002, "ValidationError", "Please enter a valid e-mail address.");
        }
        if (isBlank(str(b, "firstName")) || isBlank(str(b, "lastName"))) {
            return Reply.error(400, 13003, "ValidationError", "First and last name are required.");
        }
        Reply invalid = checkNewPassword(str(b, "password"), null);
        if (invalid != null) return invalid;
        Customer existing = state.customer(email);
        if (existing != null && !existing.ssoComplete) {
            // An account made in store: its owner verifies it from the activation e-mail.
            newActivation(existing);
            return Reply.error(409, 13007, "SsoVerificationRequiredError", "Verify the account made in store from the e-mail we sent.");
        }
        if (existing != null) {
            return Reply.error(409, 13004, "DuplicateUidError", "An account with this e-mail address already exists.");
        }
        Customer c = state.addCustomer(email, str(b, "password"));
        c.firstName = str(b, "firstName").trim();
        c.lastName = str(b, "lastName").trim();
        c.birthday = str(b, "birthday");
        c.gender = str(b, "gender");
        c.phoneNumber = str(b, "phoneNumber");
        c.postalCode = str(b, "postalCode");
        c.preferredLanguage = str(b, "preferredLanguage");
        if (b.has("country") && b.get("country").isJsonObject()) {
            JsonObject country = b.getAsJsonObject("country");
            if (str(country, "isocode") != null) c.countryIso = str(country, "isocode");
            if (str(country, "name") != null) c.countryName = str(country, "name");
        }
        c.optIn = bool(b, "optIn") || bool(b, "bannerEmailOptIn");
        c.vipUser = bool(b, "alreadyVip") || bool(b, "wantToBeVip");
        if (bool(b, "loyaltyStatus")) {
            c.loyaltyStatus = true;
            c.flxTcVersion = str(b, "flxTcVersion");
            c.flxNumber = "FLX" + c.customerId.substring(1);
            c.tier = "X1";
        }
        newActivation(c);
        return Reply.status(201, new JsonObject());
    }

    private static void newActivation(Customer c) {
        c.active = false;
        c.activationToken = ShopState.token();
        c.activationExpiresAt = System.currentTimeMillis() + ShopState.LINK_LIFETIME_MS;
    }

    /** Answers activationStatus "Success", "userActivated", "tokenInvalid" or "tokenExpired". */
    private Reply activate(Request r) {
        JsonObject b = r.json();
        String token = str(b, "token");
        String email = str(b, "email");
        Customer c = state.customerByActivationToken(token);
        String status;
        if (c != null && System.currentTimeMillis() > c.activationExpiresAt) {
            status = "tokenExpired";
        } else if (c != null) {
            c.active = true;
            c.activationToken = null;
            if (!c.ssoComplete) c.validationToken = ShopState.token();
            status = "Success";
        } else {
            c = state.customer(email);
            status = c != null && c.active ? "userActivated" : "tokenInvalid";
        }
        JsonObject body = new JsonObject();
        body.addProperty("activationStatus", status);
        body.addProperty("userId", c != null ? c.email : email);
        body.addProperty("firstName", c != null ? c.firstName : null);
        body.addProperty("lastName", c != null ? c.lastName : null);
        body.addProperty("birthday", c != null ? c.birthday : null);
        body.addProperty("ssoComplete", c != null && c.active && c.ssoComplete);
        body.addProperty("validationToken", c != null ? c.validationToken : null);
        return Reply.ok(body);
    }

    /** Completes an account made in store: the validation token of its activation, a password, the names. */
    private Reply completeAccount(Request r) {
        JsonObject b = r.json();
        Customer c = state.customer(str(b, "uid"));
        if (c == null) return Reply.error(400, 13005, "UnknownUidError", "No account with this e-mail address.");
        if (c.ssoComplete) return Reply.error(409, 13008, "AccountCompleteError", "This account is complete: please sign in.");
        String token = str(b, "validationToken");
        if (token == null || !token.equals(c.validationToken)) {
            return Reply.error(400, 13037, "ValidationTokenError", "This link is no longer valid.");
        }
        Reply invalid = checkNewPassword(str(b, "password"), null);
        if (invalid != null) return invalid;
        c.setPassword(str(b, "password"));
        if (!isBlank(str(b, "firstName"))) c.firstName = str(b, "firstName").trim();
        if (!isBlank(str(b, "lastName"))) c.lastName = str(b, "lastName").trim();
        c.ssoComplete = true;
        c.active = true;
        c.validationToken = null;
        return Reply.ok(new JsonObject());
    }

    private Reply resendActivation(Request r) {
        Customer c = state.customer(r.jsonString("email"));
        if (c == null) return Reply.error(400, 13005, "UnknownUidError", "No account with this e-mail address.");
        if (c.active) return Reply.error(400, 13006, "AlreadyActivatedError", "This account is already activated.");
        newActivation(c);
        return Reply.ok(new JsonObject());
    }

    // ------------------------------------------------------------------ account, loyalty, cart count

    private Reply accountInfo(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return unauthenticated();
        return Reply.ok(userJson(c));
    }

    /** The app's UserWS form of a customer. */
    static JsonObject userJson(Customer c) {
        JsonObject u = new JsonObject();
        u.addProperty("customerID", c.customerId);
        u.addProperty("cCoreCustomerId", c.cCoreCustomerId);
        u.addProperty("crowdTwistId", c.crowdTwistId);
        u.addProperty("customerNumber", c.customerId.substring(1));
        u.addProperty("userId", c.email);
        u.addProperty("emailAddress", c.email);
        u.addProperty("firstName", c.firstName);
        u.addProperty("lastName", c.lastName);
        u.addProperty("birthday", c.birthday);
        u.addProperty("gender", c.gender);
        u.addProperty("phoneNumber", c.phoneNumber);
        u.addProperty("postalCode", c.postalCode);
        JsonObject country = new JsonObject();
        country.addProperty("isocode", c.countryIso);
        country.addProperty("name", c.countryName);
        u.add("country", country);
        u.addProperty("optIn", c.optIn);
        u.addProperty("bannerEmailOptIn", c.optIn);
        u.addProperty("vipUser", c.vipUser);
        u.addProperty("loyaltyStatus", c.loyaltyStatus);
        u.addProperty("flxNumber", c.flxNumber);
        u.addProperty("flxTcVersion", c.flxTcVersion);
        u.addProperty("points", c.loyaltyStatus ? String.valueOf(c.points) : null);
        u.addProperty("tier", c.tier);
        return u;
    }

    private Reply loyalty(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return unauthenticated();
        if (!c.loyaltyStatus) return Reply.error(404, 14001, "NotLoyaltyMemberError", "The customer is not a loyalty member.");
        JsonObject l = new JsonObject();
        l.addProperty("points", String.valueOf(c.points));
        l.addProperty("availablePoints", String.valueOf(c.points));
        l.addProperty("tier", c.tier);
        l.add("cTUserProfileTier", tierProgress(c.points));
        l.addProperty("loyaltyLifetime", String.valueOf(c.lifetimePoints));
        String top = "0"; // the value of the largest FLX cash reward the points cover
        for (JsonElement e : LoyaltyApi.flxCashRewards(state)) if (e.getAsJsonObject().get("points").getAsInt() <= c.points) top = str(e.getAsJsonObject(), "value");
        l.addProperty("topAvailableReward", top);
        l.addProperty("lastUpdatedDate", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT));
        return Reply.ok(l);
    }

    /** The app's CTLoginWS: the loyalty site's sign-in link for the signed-in customer. */
    private Reply loyaltyLoginUrl(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return unauthenticated();
        JsonObject body = new JsonObject();
        body.addProperty("redirectUrl", WEB_HOST + "/flx/login?ctId=" + c.crowdTwistId);
        return Reply.ok(body);
    }

    /** Tier levels by points: X1 0-499, X2 500-1999, X3 2000 and more. */
    private static final int[] TIER_MIN = {0, 500, 2000};

    /** The current tier level, the next one and the points still needed to reach it. */
    static JsonObject tierProgress(int points) {
        int level = points >= TIER_MIN[2] ? 2 : points >= TIER_MIN[1] ? 1 : 0;
        JsonObject progress = new JsonObject();
        progress.add("current_level", tierLevel(level));
        progress.add("next_level", level < 2 ? tierLevel(level + 1) : null);
        progress.addProperty("score_needed_to_reach", level < 2 ? TIER_MIN[level + 1] - points : 0);
        progress.addProperty("score_needed_to_maintain", 0);
        return progress;
    }

    private static JsonObject tierLevel(int level) {
        JsonObject o = new JsonObject();
        o.addProperty("min_value", String.valueOf(TIER_MIN[level]));
        o.addProperty("max_value", level < 2 ? String.valueOf(TIER_MIN[level + 1] - 1) : null);
        o.addProperty("title", "X" + (level + 1));
        return o;
    }

    private Reply cartCount(Request r) {
        int count = 0;
        for (int quantity : state.cart(r).values()) count += quantity;
        JsonObject body = new JsonObject();
        body.addProperty("totalItemCount", count);
        body.addProperty("totalUnitCount", count);
        body.addProperty("site", r.param("site"));
        return Reply.ok(body);
    }

    private Reply changeLogin(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return unauthenticated();
        JsonObject b = r.json();
        if (!c.passwordMatches(str(b, "password"))) {
            return Reply.error(400, 13030, "InvalidPasswordError", "The current password is incorrect.");
        }
        String newLogin = str(b, "newLogin");
        if (newLogin == null || !EMAIL.matcher(newLogin.trim()).matches()) {
            return Reply.error(400, 13002, "ValidationError", "Please enter a valid e-mail address.");
        }
        if (state.customer(newLogin) != null) {
            return Reply.error(409, 13004, "DuplicateUidError", "An account with this e-mail address already exists.");
        }
        synchronized (state) {
            state.customers.remove(c.email.toLowerCase());
            for (Session s : state.sessions.values()) if (c.email.equals(s.customerEmail)) s.customerEmail = newLogin.trim();
            Map<String, Integer> cart = state.carts.remove(c.email.toLowerCase());
            c.email = newLogin.trim();
            state.customers.put(c.email.toLowerCase(), c);
            if (cart != null) state.carts.put(c.email.toLowerCase(), cart);
        }
        return Reply.ok(new JsonObject());
    }

    private interface Change {
        void apply(Customer c, JsonObject body);
    }

    private Reply change(Request r, Change change) {
        Customer c = state.signedIn(r);
        if (c == null) return unauthenticated();
        try {
            change.apply(c, r.json());
        } catch (IllegalArgumentException e) {
            return Reply.error(400, 13003, "ValidationError", e.getMessage());
        }
        return Reply.ok(new JsonObject());
    }

    private static String required(JsonObject b, String name) {
        String value = str(b, name);
        if (isBlank(value)) throw new IllegalArgumentException(name + " is required.");
        return value.trim();
    }

    static Reply unauthenticated() {
        return Reply.error(401, 43004, "UnauthenticatedError", "unauthenticated");
    }

    static String str(JsonObject o, String name) {
        return Customer.str(o, name);
    }

    static boolean bool(JsonObject o, String name) {
        return Customer.bool(o, name);
    }

    static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
