/*
 * Posts the user's credentials, a redirect URL and the current VIP account's last promotion code
 * to the cross-channel state transfer endpoint. It wraps the documentKey that comes back, together
 * with the values sent, in a StateTransferModel. Each instance also holds a header map for opening
 * the web page.
 */
package com.pelvarel.mobileapp.data;

import com.pelvarel.mobileapp.base.util.JSONDownloader;

import org.json.JSONObject;

public class StateTransfer {
    /** Header that carries the stored state's key to the web page. */
    public static final String DOCUMENT_KEY_HEADER = "X-State-Transfer-Key";
    private final java.util.Map<String, String> htmlHeaders = new java.util.HashMap<String, String>();

    /** Headers to open the web page with (the state key once the state was stored). */
    public java.util.Map<String, String> getHtmlHeaders() {
        return htmlHeaders;
    }

    /**
     * Returns null on any failure: a thrown exception is swallowed, and an empty or missing
     * documentKey also gives null. Null userName and pw are sent and stored as empty strings.
     */
    public StateTransferModel storeStateTransferAndGetKey(String userName, String pw, String redirectURL) {

        StateTransferModel stateTransferObject = null;

        try {
            JSONObject json = new JSONObject();

            json.put("companyID", 21);
            json.put("redirectURL", redirectURL);
            userName = (userName != null ? userName : "");
            json.put("userId", userName);
            pw = (pw != null ? pw : "");
            json.put("password", pw);
            // Reads the current account's VIP account. If either of them is null, the exception is
            // caught and the call returns null.
            String promoCode = AccountManager.getInstance().accountInfo.vipAccount.lastCPCUsed;
            promoCode = (promoCode != null ? promoCode : "");
            json.put("promoCode", promoCode);

            HTTPResponseModel response = JSONDownloader.postRequest("https://api.example/API/v2/CrossChannel/StateTransfer", json.toString(), false);

            if ((response.responseBody != null) && (!response.responseBody.getString("documentKey").isEmpty())) {
                stateTransferObject = new StateTransferModel();
                stateTransferObject.guidFromService = response.responseBody.getString("documentKey");
                stateTransferObject.redirectURL = redirectURL;
                // The model keeps the same normalized values that were posted, so a null user name
                // is stored as "".
                stateTransferObject.userID = userName;
                stateTransferObject.userPassword = pw;
                stateTransferObject.promoCode = promoCode;
            }
        }

        catch (Exception e) {}

        return stateTransferObject;
    }
}
