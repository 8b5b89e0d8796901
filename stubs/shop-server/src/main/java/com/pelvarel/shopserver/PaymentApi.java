// Stand-in for the shop server's saved-card (payments) endpoints, the card-encryption keys and the
// one-time passcode (OTP) sent by text message before a card is added (see the app's
// WebServiceRequest: saved cards, two-factor verification; CreditCardWebService, CreditCardTokenizer).
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;
import com.pelvarel.shopserver.ShopState.Customer;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Saved cards live in each customer's {@code cards} array as
 * {id, cardType (code), cardTypeName, cardNumberLastFour, expiryMonth, expiryYear, defaultPayment,
 * modifiedDate}; the checkout reads them from there. A card arrives encrypted with the public key
 * this server hands out (client-side encryption); the server decrypts it, checks it (Luhn, expiry)
 * and keeps only the last four digits. Adding a card may carry the OTP texted to the customer: a
 * wrong or used code is refused with 90305. The codes sent are kept in {@link #otpSent} so tests can
 * read them.
 */
public class PaymentApi {
    /** At most this many saved cards per customer (the app's Constants.MAXIMUM_PAYMENT). */
    static final int MAXIMUM_CARDS = 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final ShopState state;
    private KeyPair keyPair;
    private final String clientKey = "test_" + ShopState.token();
    /** The last OTP texted per customer e-mail (lower case); removed once used. */
    public final Map<String, String> otpSent = new ConcurrentHashMap<>();
    /** The phone number each OTP went to, by customer e-mail (lower case). */
    public final Map<String, String> otpPhone = new ConcurrentHashMap<>();

    PaymentApi(ShopState state) {
        this.state = state;
        state.payments = this;
        JsonObject seed = state.seed.has("payment") ? state.seed.getAsJsonObject("payment") : new JsonObject();
        JsonObject seededCards = seed.has("cards") ? seed.getAsJsonObject("cards") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seededCards.entrySet()) {
            Customer c = state.customer(e.getKey());
            if (c == null) continue;
            for (JsonElement card : e.getValue().getAsJsonArray()) {
                JsonObject stored = card.getAsJsonObject().deepCopy();
                if (!stored.has("id")) stored.addProperty("id", UUID.randomUUID().toString());
                if (!stored.has("modifiedDate")) stored.addProperty("modifiedDate", now());
                c.cards.add(stored);
            }
        }
    }

    void register(ShopServer server) {
        server.route("GET", "/zgw/payments/v1/customers/{userId}/payments", this::list);
        server.route("PUT", "/zgw/payments/v1/payments/{paymentId}/default", this::setDefault);
        server.route("DELETE", "/zgw/payments/v1/payments/{paymentId}", this::delete);
        server.route("POST", "/zgw/payments/v1/payments", this::add);
        server.route("POST", "/api/v[345]/users/payments", this::add);
        server.route("GET", "/zgw/payments/v1/client-key", this::clientKey);
        server.route("GET", "/zgw/payments/v1/public-key", this::publicKey);
        server.route("POST", "/zgw/payments/v1/otp", this::sendOtp);
        server.route("POST", "/api/v[345]/users/otp", this::sendOtp);
    }

    // ------------------------------------------------------------------ saved cards

    /** The signed-in customer's cards, newest change first is left to the app (it sorts). */
    private Reply list(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonArray payments = new JsonArray();
        synchronized (c) {
            for (JsonElement e : c.cards) payments.add(toWs(e.getAsJsonObject()));
        }
        JsonObject body = new JsonObject();
        body.add("payments", payments);
        return Reply.ok(body);
    }

    /** Makes the card the default (defaultPayment=true) or drops the flag (false). */
    private Reply setDefault(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        boolean makeDefault = !"false".equalsIgnoreCase(r.query.get("defaultPayment"));
        synchronized (c) {
            JsonObject card = card(c, r.param("paymentId"));
            if (card == null) return notFound();
            if (makeDefault) {
                for (JsonElement e : c.cards) e.getAsJsonObject().addProperty("defaultPayment", false);
            }
            card.addProperty("defaultPayment", makeDefault);
            card.addProperty("modifiedDate", now());
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "complete");
        return Reply.ok(body);
    }

    /** Deletes a card; the default card only while it is the customer's only one. */
    private Reply delete(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        synchronized (c) {
            JsonObject card = card(c, r.param("paymentId"));
            if (card == null) return notFound();
            if (AccountApi.bool(card, "defaultPayment") && c.cards.size() > 1) {
                return Reply.error(400, 40007, "DefaultPaymentError",
                        "Set another card as your default payment before deleting this one.");
            }
            c.cards.remove(card);
        }
        return Reply.status(200, "");
    }

    /**
     * Adds a card from its encrypted fields (encryptedCardNumber, encryptedExpiryMonth,
     * encryptedExpiryYear, encryptedSecurityCode) and the OTP when the app sends one.
     */
    private Reply add(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        JsonObject b = r.json();
        String otp = AccountApi.str(b, "otp");
        String key = c.email.toLowerCase();
        if (!AccountApi.isBlank(otp)) {
            String sent = otpSent.get(key);
            if (sent == null || !sent.equals(otp.trim())) {
                return Reply.error(400, 90305, "InvalidOtpError",
                        "The verification code is incorrect or has expired. Please request a new code.");
            }
            otpSent.remove(key);
        }
        String number;
        String month;
        String year;
        String cvc;
        try {
            number = decrypt(AccountApi.str(b, "encryptedCardNumber"), "number");
            month = decrypt(AccountApi.str(b, "encryptedExpiryMonth"), "expiryMonth");
            year = decrypt(AccountApi.str(b, "encryptedExpiryYear"), "expiryYear");
            cvc = decrypt(AccountApi.str(b, "encryptedSecurityCode"), "cvc");
        } catch (IllegalArgumentException e) {
            return Reply.error(400, 40010, "EncryptionError", e.getMessage());
        }
        if (number == null || !luhn(number)) {
            return Reply.error(400, 40011, "InvalidCardError", "The card number is not valid.");
        }
        YearMonth expiry;
        try {
            int y = Integer.parseInt(year.trim());
            expiry = YearMonth.of(y < 100 ? 2000 + y : y, Integer.parseInt(month.trim()));
        } catch (RuntimeException e) {
            return Reply.error(400, 40012, "InvalidExpiryError", "The expiry date is not valid.");
        }
        if (expiry.isBefore(YearMonth.now(ZoneOffset.UTC))) {
            return Reply.error(400, 40013, "CardExpiredError", "This card has expired.");
        }
        if (cvc == null || !cvc.matches("\\d{3,4}")) {
            return Reply.error(400, 40014, "InvalidSecurityCodeError", "The security code is not valid.");
        }
        JsonObject card = new JsonObject();
        synchronized (c) {
            if (c.cards.size() >= MAXIMUM_CARDS) {
                return Reply.error(400, 40015, "MaximumPaymentsError", "You have reached the maximum number of saved cards.");
            }
            boolean makeDefault = c.cards.size() == 0 || AccountApi.bool(b, "defaultPayment");
            if (makeDefault) {
                for (JsonElement e : c.cards) e.getAsJsonObject().addProperty("defaultPayment", false);
            }
            String[] type = cardType(number);
            card.addProperty("id", UUID.randomUUID().toString());
            card.addProperty("cardType", type[0]);
            card.addProperty("cardTypeName", type[1]);
            card.addProperty("cardNumberLastFour", number.substring(number.length() - 4));
            card.addProperty("expiryMonth", String.format("%02d", expiry.getMonthValue()));
            card.addProperty("expiryYear", String.valueOf(expiry.getYear()));
            card.addProperty("defaultPayment", makeDefault);
            card.addProperty("modifiedDate", now());
            c.cards.add(card);
        }
        return Reply.ok(toWs(card));
    }

    // ------------------------------------------------------------------ keys

    /** The client key the Adyen components are configured with (this server's own test key). */
    private Reply clientKey(Request r) {
        JsonObject body = new JsonObject();
        body.addProperty("clientKey", clientKey);
        return Reply.ok(body);
    }

    /** The public key cards are encrypted with: "&lt;exponent hex&gt;|&lt;modulus hex&gt;". */
    private Reply publicKey(Request r) {
        RSAPublicKey pub = (RSAPublicKey) keyPair().getPublic();
        JsonObject body = new JsonObject();
        body.addProperty("pKey", pub.getPublicExponent().toString(16).toUpperCase() + "|" + pub.getModulus().toString(16).toUpperCase());
        return Reply.ok(body);
    }

    private synchronized KeyPair keyPair() {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048, RANDOM);
                keyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }

    /**
     * Opens one field encrypted as "adyenjs_0_1_25$&lt;RSA-wrapped AES key&gt;$&lt;IV + AES/GCM text&gt;" and
     * returns the named member of the JSON inside; a null field stays null.
     */
    String decrypt(String field, String name) {
        if (AccountApi.isBlank(field)) return null;
        String[] parts = field.split("\\$");
        if (parts.length != 3) throw new IllegalArgumentException("The card data could not be read.");
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair().getPrivate());
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(parts[1]));
            byte[] body = Base64.getDecoder().decode(parts[2]);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(64, Arrays.copyOf(body, 12)));
            String json = new String(aes.doFinal(body, 12, body.length - 12), StandardCharsets.UTF_8);
            return AccountApi.str(com.google.gson.JsonParser.parseString(json).getAsJsonObject(), name);
        } catch (Exception e) {
            throw new IllegalArgumentException("The card data could not be read.");
        }
    }

    // ------------------------------------------------------------------ OTP

    /** Texts a 6-digit code to the given mobile number (here: keeps it in {@link #otpSent}). */
    private Reply sendOtp(Request r) {
        Customer c = state.signedIn(r);
        if (c == null) return AccountApi.unauthenticated();
        String mobile = AccountApi.str(r.json(), "mobileNumber");
        String digits = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        if (digits.length() < 10 || digits.length() > 15) {
            return Reply.error(400, 90301, "InvalidPhoneNumberError", "Please enter a valid mobile number.");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        otpSent.put(c.email.toLowerCase(), code);
        otpPhone.put(c.email.toLowerCase(), digits);
        return Reply.status(200, "");
    }

    /** The code last texted to the customer, or null (for tests: "the code the customer received"). */
    public String otpFor(String email) {
        return otpSent.get(email.toLowerCase());
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject card(Customer c, String id) {
        if (id == null) return null;
        for (JsonElement e : c.cards) {
            if (id.equals(AccountApi.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A stored card as the app's PaymentWS reads it (cardType as {code, name}; saved, as a card on the account). */
    private static JsonObject toWs(JsonObject stored) {
        JsonObject ws = stored.deepCopy();
        JsonObject type = new JsonObject();
        type.addProperty("code", AccountApi.str(stored, "cardType"));
        type.addProperty("name", AccountApi.str(stored, "cardTypeName"));
        ws.remove("cardTypeName");
        ws.add("cardType", type);
        ws.addProperty("defaultPayment", AccountApi.bool(stored, "defaultPayment"));
        ws.addProperty("saved", true);
        return ws;
    }

    private static Reply notFound() {
        return Reply.error(404, 40006, "PaymentNotFoundError", "The card was not found.");
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Card brand code and name from the number's prefix. */
    static String[] cardType(String number) {
        if (number.startsWith("4")) return new String[]{"visa", "Visa"};
        if (number.matches("5[1-5].*") || number.matches("2[2-7].*")) return new String[]{"master", "Mastercard"};
        if (number.matches("3[47].*")) return new String[]{"amex", "Amex"};
        if (number.matches("6(011|5).*")) return new String[]{"discover", "Discover"};
        return new String[]{"card", "Card"};
    }

    /** Change time in the form the app sorts saved cards by ("MMM dd yyyy HH:mm:ss", UTC). */
    private static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MMM dd yyyy HH:mm:ss", java.util.Locale.US));
    }
}
