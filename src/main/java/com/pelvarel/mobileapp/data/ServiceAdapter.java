/*
 * Builds one JSON request body from the account model and the arguments, posts it with
 * JSONDownloader.postRequest on the calling thread, and returns the JSON body of the answer. Any
 * exception while building the body, posting it or reading the response makes the method return
 * null instead of throwing.
 */
package com.pelvarel.mobileapp.data;

import com.pelvarel.mobileapp.base.util.JSONDownloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Calls of the legacy create-account screen. Answers are the server's JSON: {"Success": bool,
 * "errors": [codes], "webCustomerId": ...}; null when the call failed.
 */
public final class ServiceAdapter {
    private static final String WEB_ACCOUNT_URL = "https://api.retailer.example/api/v3/Customers/WebAccount";

    /**
     * The private constructor keeps the class static-only.
     */
    private ServiceAdapter() {
    }

    /**
     * Creates a web account (combined with a VIP entry when vipStoreNumber is set) from model.
     * Blocks: call it off the main thread.
     */
    public static JSONObject createWebAccount(WebAccountModel model, String password, String confirmPassword,
                                              boolean termsAccepted, String importedSerialKey, String vipStoreNumber,
                                              Map<String, String> emailMarketing) {
        try {
            JSONObject account = new JSONObject();
            // This fixed value is sent with every request.
            account.put("companyId", 21);
            // model must not be null, and neither may model.address below; a null throws
            // NullPointerException, which the generic catch turns into a null result.
            account.put("email", model.email);
            account.put("firstName", model.firstName);
            account.put("lastName", model.lastName);
            account.put("dateOfBirth", model.dob);
            account.put("primaryPhone", model.primaryPhone);
            account.put("mobilePhone", model.mobilePhone);
            account.put("password", password);
            account.put("confirmPassword", confirmPassword);
            account.put("termsAccepted", termsAccepted);
            // When importedSerialKey is null the key is left out of the body altogether.
            if (importedSerialKey != null) {
                account.put("importedSerialKey", importedSerialKey);
            }

            JSONObject address = new JSONObject();
            address.put("addressLine1", model.address.addressLine1);
            address.put("addressLine2", model.address.addressLine2);
            address.put("city", model.address.city);
            address.put("state", model.address.state);
            address.put("zipCode", model.address.zipCode);
            account.put("address", address);

            // The VIP fields are added only when a store number is given, and then
            // model.vipAccount must be set, or the call returns null through the catch.
            if (vipStoreNumber != null) {
                account.put("vipStoreNumber", vipStoreNumber);
                account.put("gender", model.vipAccount.gender);
            }
            // The subscription array is always sent and is empty when emailMarketing is null or
            // empty; for example, an entry "A" -> "B" becomes {"messageType":"A","action":"B"}.
            JSONArray subscriptions = new JSONArray();
            if (emailMarketing != null) {
                for (Map.Entry<String, String> entry : emailMarketing.entrySet()) {
                    JSONObject item = new JSONObject();
                    item.put("messageType", entry.getKey());
                    item.put("action", entry.getValue());
                    subscriptions.put(item);
                }
            }
            account.put("vipMessageSubscriptions", subscriptions);

            // If the downloader returns a null response, reading responseBody throws and the catch
            // returns null.
            HTTPResponseModel response = JSONDownloader.postRequest(WEB_ACCOUNT_URL, account.toString(), false);
            return response.responseBody;
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
