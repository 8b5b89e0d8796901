/*
 * Converts account and promotion JSON into WebAccountModel, VIPAccountModel and PromotionModel
 * objects, and back again. Reading goes top down: JSONToWebAccount copies the web fields and hands
 * the nested "vipCustomer" object to JSONToVIPAccount, which hands each entry of its "promotions"
 * array to JSONToPromotion. Dates are read by getDate, which tries yyyy-MM-dd before MM-dd-yyyy.
 * They are written by dateToString in yyyy-MM-dd only, so a written account reads back through the
 * first pattern. The two date formatters are static and shared by every call.
 */
package com.pelvarel.mobileapp.data;

import android.util.Log;

import com.pelvarel.mobileapp.base.util.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mapper {

    /**
     * Both patterns parse in the device's default time zone, so a parsed date is local midnight of
     * that day. The same primary formatter is also used to write dates.
     */
    private static final SimpleDateFormat formatterPrimary = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat formatterSecondary = new SimpleDateFormat("MM-dd-yyyy");

    static {
        // Strict parsing is what lets getDate fall back. Read as yyyy-MM-dd, "12-25-2020" gives
        // month 25, which a strict formatter rejects with a ParseException, so the secondary
        // pattern then reads it as 25 December 2020. The secondary formatter stays lenient.
        formatterPrimary.setLenient(false);
    }


    /**
     * Builds a promotion from one entry of a "promotions" array. GroupId, CompanyNumber and
     * OfferType are read as numbers and kept as their decimal text. For example, an OfferType of 3
     * becomes "3", which PromotionModel.hasBarcode and hasAddToCart both accept. The two dates go
     * through getDate and stay null when neither date pattern matches.
     */
    public static PromotionModel JSONToPromotion(JSONObject jsonObject) {
        PromotionModel promotion = new PromotionModel();
        promotion.groupId = String.valueOf(JSONParser.getInt(jsonObject, "GroupId"));
        promotion.customerNumber = JSONParser.getString(jsonObject, "CustomerNumber");
        promotion.discount = JSONParser.getString(jsonObject, "Discount");
        promotion.discountQualifier = JSONParser.getString(jsonObject, "DiscountQualifier");

        promotion.companyNumber = String.valueOf(JSONParser.getInt(jsonObject, "CompanyNumber"));
        promotion.CPC = JSONParser.getString(jsonObject, "CPC");
        promotion.sourceCodeTitle = JSONParser.getString(jsonObject, "SourceCodeTitle");

        promotion.sourceCodeDesc = JSONParser.getString(jsonObject, "SourceCodeDesc");
        promotion.sourceCodeName = JSONParser.getString(jsonObject, "SourceCodeName");
        promotion.effectiveDate = getDate(jsonObject, "EffectiveDate");

        promotion.expirationDate = getDate(jsonObject, "ExpirationDate");
        promotion.storeId = JSONParser.getString(jsonObject, "StoreId");
        promotion.offerType = String.valueOf(JSONParser.getInt(jsonObject, "OfferType"));
        return promotion;
    }

    /**
     * Builds a VIP account from the "vipCustomer" object. The address comes from the nested
     * "address" object. The platinum flag and welsavelVIPStatus are derived last, from vipStatus
     * and dollarsExpireDate.
     */
    public static VIPAccountModel JSONToVIPAccount(JSONObject vipAccountJSON) {
        VIPAccountModel vipAccount = new VIPAccountModel();
        vipAccount.vipStoreNumber = JSONParser.getString(vipAccountJSON, "vipStoreNumber");
        vipAccount.vipAccountNumber = JSONParser.getString(vipAccountJSON, "vipAccount");
        vipAccount.email = JSONParser.getString(vipAccountJSON, "email");
        vipAccount.firstName = JSONParser.getString(vipAccountJSON, "firstName");
        vipAccount.lastName = JSONParser.getString(vipAccountJSON, "lastName");
        vipAccount.dateRegistered = getDate(vipAccountJSON, "dateRegistered");
        vipAccount.dob = JSONParser.getString(vipAccountJSON, "dateOfBirth");
        vipAccount.primaryPhone = JSONParser.getString(vipAccountJSON, "primaryPhone");
        vipAccount.mobilePhone = JSONParser.getString(vipAccountJSON, "mobilePhone");
        vipAccount.gender = JSONParser.getString(vipAccountJSON, "gender");
        vipAccount.vipStatus = JSONParser.getString(vipAccountJSON, "vipStatus");
        vipAccount.lastUpdateDate = getDate(vipAccountJSON, "lastVipSystemUpdateUTC");
        vipAccount.dollarsSpent = JSONParser.getInt(vipAccountJSON, "dollarsSpent");
        vipAccount.dollarsNeeded = JSONParser.getInt(vipAccountJSON, "dollarsNeeded");
        vipAccount.lifetimeSpent = JSONParser.getInt(vipAccountJSON, "dollarsLifetimeSpent");
        vipAccount.dollarsExpireDate = getDate(vipAccountJSON, "dollarsExpireDate");
        // The address fields are written into the AddressModel that VIPAccountModel creates with
        // each account, so no address object is made here.
        JSONObject vipAccountAddress = JSONParser.getJSONObject(vipAccountJSON, "address");
        vipAccount.address.addressLine1 = JSONParser.getString(vipAccountAddress, "addressLine1");
        vipAccount.address.addressLine2 = JSONParser.getString(vipAccountAddress, "addressLine2");
        vipAccount.address.city = JSONParser.getString(vipAccountAddress, "city");
        vipAccount.address.state = JSONParser.getString(vipAccountAddress, "state");
        vipAccount.address.zipCode = JSONParser.getString(vipAccountAddress, "zipCode");

        // Any exception while reading the array or one of its entries is swallowed, and promotions
        // keeps its initial null.
        try {
            JSONArray vipAccountPromotions = JSONParser.getJSONArray(vipAccountJSON, "promotions");
            List<PromotionModel> promotions = new ArrayList<>();
            for (int i =0; i<vipAccountPromotions.length(); i++) {
                JSONObject promoJSON = vipAccountPromotions.getJSONObject(i);
                promotions.add(JSONToPromotion(promoJSON));
            }
            // This is assigned only after the whole loop, so a failure part way through leaves
            // null rather than a partial list. An empty array gives a zero-length array.
            vipAccount.promotions = promotions.toArray(new PromotionModel[promotions.size()]);
        } catch (Exception e) {
        }

        // This must stay after vipStatus and dollarsExpireDate are set, since isPlatinum reads
        // both. A null in either gives a regular VIP.
        if (isPlatinum(vipAccount)) {
            vipAccount.isPlatinum = true;
            vipAccount.welsavelVIPStatus = VIPAccountModel.PLATINUM_VIP;
        } else {
            vipAccount.isPlatinum = false;
            vipAccount.welsavelVIPStatus = VIPAccountModel.REGULAR_VIP;
        }

        return vipAccount;
    }

    public static WebAccountModel JSONToWebAccount(JSONObject webAccountJSON) throws JSONException {
        // password and oauthKey are not part of the response, so they are carried over from the current account.

        WebAccountModel accountInfo = new WebAccountModel();
        // accountInfo must already be set on AccountManager's instance, since two of its fields
        // are read here; a null there throws before any JSON is read.
        accountInfo.password = AccountManager.getInstance().accountInfo.password;
        accountInfo.oauthKey = AccountManager.getInstance().accountInfo.oauthKey;
        accountInfo.JWT = JSONParser.getString(webAccountJSON, "JWT");
        accountInfo.email = JSONParser.getString(webAccountJSON, "email");
        accountInfo.firstName = JSONParser.getString(webAccountJSON, "firstName");
        accountInfo.lastName = JSONParser.getString(webAccountJSON, "lastName");
        accountInfo.dob = JSONParser.getString(webAccountJSON, "dateOfBirth");
        accountInfo.primaryPhone = JSONParser.getString(webAccountJSON, "primaryPhone");
        accountInfo.mobilePhone = JSONParser.getString(webAccountJSON, "mobilePhone");
        accountInfo.webAccountNumber = JSONParser.getString(webAccountJSON, "webCustomerId");

        // Android's org.json getString turns a JSON null into the text "null", so this skips both
        // a missing and a null "address". The account then keeps the AddressModel it was created
        // with.
        if (webAccountJSON.has("address") && !webAccountJSON.getString("address").equals("null")) {
            JSONObject webAccountAddress = webAccountJSON.getJSONObject("address");
            accountInfo.address.addressLine1 = JSONParser.getString(webAccountAddress, "addressLine1");
            accountInfo.address.addressLine2 = JSONParser.getString(webAccountAddress, "addressLine2");
            accountInfo.address.city = JSONParser.getString(webAccountAddress, "city");
            accountInfo.address.state = JSONParser.getString(webAccountAddress, "state");
            accountInfo.address.zipCode = JSONParser.getString(webAccountAddress, "zipCode");
        }
        // isNull is true for a missing key as well as for a JSON null. In both cases, and when
        // mapping throws, vipAccount stays the VIPAccountModel created with the account.
        if (!webAccountJSON.isNull("vipCustomer")) {
            try {
                accountInfo.vipAccount = JSONToVIPAccount(webAccountJSON.getJSONObject("vipCustomer"));
            } catch (Exception e) {
                Log.e("Mapper", "Failed to map VIP Account. MSG: " + e.getMessage());
            }
        }

        return accountInfo;
    }

    /**
     * Writes the fields JSONToVIPAccount reads, under the same keys, so the result can be fed back
     * through it. isPlatinum, welsavelVIPStatus and lastCPCUsed are not written. Reading back
     * derives the first two again from vipStatus and dollarsExpireDate against the current time,
     * so a stored platinum account reads back as regular once its expiry date has passed.
     */
    public static JSONObject VIPAccountToJSON(VIPAccountModel vipAccount) {
        JSONObject json = new JSONObject();
        try {
            json.put("vipStoreNumber", vipAccount.vipStoreNumber);
            json.put("vipAccount", vipAccount.vipAccountNumber);
            json.put("email", vipAccount.email);
            json.put("firstName", vipAccount.firstName);
            json.put("lastName", vipAccount.lastName);
            // dateToString gives null for a null date, and org.json's put removes the key for a
            // null value. A missing date, like any null string field, is therefore left out rather
            // than written as JSON null.
            json.put("dateRegistered", dateToString(vipAccount.dateRegistered));
            json.put("dateOfBirth", vipAccount.dob);
            json.put("primaryPhone", vipAccount.primaryPhone);
            json.put("mobilePhone", vipAccount.mobilePhone);
            json.put("gender", vipAccount.gender);
            json.put("vipStatus", vipAccount.vipStatus);
            json.put("lastVipSystemUpdateUTC", dateToString(vipAccount.lastUpdateDate));
            json.put("dollarsSpent", vipAccount.dollarsSpent);
            json.put("dollarsNeeded", vipAccount.dollarsNeeded);
            json.put("dollarsLifetimeSpent", vipAccount.lifetimeSpent);
            json.put("dollarsExpireDate", dateToString(vipAccount.dollarsExpireDate));

            JSONObject addressJSON = new JSONObject();
            addressJSON.put("addressLine1", vipAccount.address.addressLine1);
            addressJSON.put("addressLine2", vipAccount.address.addressLine2);
            addressJSON.put("city", vipAccount.address.city);
            addressJSON.put("state", vipAccount.address.state);
            addressJSON.put("zipCode", vipAccount.address.zipCode);
            json.put("address", addressJSON);

            JSONArray promotionsJSON = new JSONArray();
            // Null promotions are written as an empty array.
            if (vipAccount.promotions != null) {
                for (PromotionModel promotion : vipAccount.promotions) {
                    JSONObject promotionJSON = new JSONObject();
                    // GroupId, CompanyNumber and OfferType go out as the text they were stored as,
                    // not as numbers.
                    promotionJSON.put("GroupId", promotion.groupId);
                    promotionJSON.put("CustomerNumber", promotion.customerNumber);
                    promotionJSON.put("Discount", promotion.discount);
                    promotionJSON.put("DiscountQualifier", promotion.discountQualifier);
                    promotionJSON.put("CompanyNumber", promotion.companyNumber);
                    promotionJSON.put("CPC", promotion.CPC);
                    promotionJSON.put("SourceCodeTitle", promotion.sourceCodeTitle);
                    promotionJSON.put("SourceCodeDesc", promotion.sourceCodeDesc);
                    promotionJSON.put("SourceCodeName", promotion.sourceCodeName);
                    promotionJSON.put("EffectiveDate", dateToString(promotion.effectiveDate));
                    promotionJSON.put("ExpirationDate", dateToString(promotion.expirationDate));
                    promotionJSON.put("StoreId", promotion.storeId);
                    promotionJSON.put("OfferType", promotion.offerType);
                    promotionsJSON.put(promotionJSON);
                }
            }
            json.put("promotions", promotionsJSON);

        } catch (JSONException e) {
            // Do nothing
        }
        return json;
    }

    /**
     * Uses the same keys JSONToWebAccount reads. password and oauthKey are never written. The VIP
     * account is nested as a full VIPAccountToJSON object under "vipCustomer", which
     * JSONToWebAccount hands back to JSONToVIPAccount.
     */
    public static JSONObject WebAccountToJSON(WebAccountModel webAccount) {
        JSONObject json = new JSONObject();
        try {
            json.put("JWT", webAccount.JWT);
            json.put("email", webAccount.email);
            json.put("firstName", webAccount.firstName);
            json.put("lastName", webAccount.lastName);
            json.put("dateOfBirth", webAccount.dob);
            json.put("primaryPhone", webAccount.primaryPhone);
            json.put("mobilePhone", webAccount.mobilePhone);
            json.put("webCustomerId", webAccount.webAccountNumber);

            JSONObject addressJSON = new JSONObject();
            addressJSON.put("addressLine1", webAccount.address.addressLine1);
            addressJSON.put("addressLine2", webAccount.address.addressLine2);
            addressJSON.put("city", webAccount.address.city);
            addressJSON.put("state", webAccount.address.state);
            addressJSON.put("zipCode", webAccount.address.zipCode);

            json.put("address", addressJSON);
            json.put("vipCustomer", VIPAccountToJSON(webAccount.vipAccount));
        } catch (JSONException e) {
            // Do nothing
        }
        return json;
    }

    private static Date adjustTimeZone(Date origDate) {
        Calendar launchCal = Calendar.getInstance();
        launchCal.setTimeInMillis(origDate.getTime());

        boolean isDaylightSavings = TimeZone.getDefault().inDaylightTime(new Date());

        int dstOffset = 0;

        if (isDaylightSavings) {
            dstOffset = Calendar.getInstance().get(Calendar.DST_OFFSET);
        }

        int gmtOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        launchCal.add(Calendar.MILLISECOND, (gmtOffset + dstOffset));

        return (launchCal.getTime());
    }

    private static String dateToString(Date date) {
        // The yyyy-MM-dd output matches the pattern getDate tries first. The time of day is
        // dropped, so 5 Jan 2020 14:30 becomes "2020-01-05".
        return date == null ? null : formatterPrimary.format(date);
    }

    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        String dateString = null;
        try {
            dateString = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * The status match ignores case and accepts any text containing "platinum". For example,
     * "Platinum VIP" with an expiry date tomorrow gives true, and an expiry date yesterday gives
     * false. A null vipStatus or dollarsExpireDate gives false.
     */
    private static boolean isPlatinum(VIPAccountModel vipAccount) {
        return (vipAccount.vipStatus != null && vipAccount.vipStatus.toLowerCase().contains("platinum")) && ( vipAccount.dollarsExpireDate != null && new Date().before(vipAccount.dollarsExpireDate) );
    }

    /**
     * Returns null when the value matches neither pattern. DateFormat.parse(String) need not
     * consume the whole text, so "2020-01-05T10:00:00" gives 5 Jan 2020 at local midnight and the
     * time part is ignored. Only ParseException is caught.
     */
    private static Date getDate(JSONObject jsonObject, String key) {
        Date date;
        try {
            date = formatterPrimary.parse(JSONParser.getString(jsonObject, key));
        } catch (ParseException e) {
            try {
                date = formatterSecondary.parse(JSONParser.getString(jsonObject, key));
            } catch (ParseException exception) {
                date = null;
            }
        }

        return date;
    }
}
