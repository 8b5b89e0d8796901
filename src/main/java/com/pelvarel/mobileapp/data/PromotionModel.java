/*
 * Holds one promotion as read by Mapper; its offerType code decides whether it offers a barcode,
 * an add-to-cart action or both.
 */
package com.pelvarel.mobileapp.data;

import java.util.Date;

public class PromotionModel {
    public Date effectiveDate;
    public String discount;
    public String storeId;
    public Date expirationDate;
    public String customerNumber;
    public String CPC;
    public String companyNumber;
    public String groupId;
    public String sourceCodeDesc;
    public String discountDesc;
    public String offerType;
    public String discountQualifier;
    public String sourceCodeTitle;
    public String sourceCodeName;
    public String hasSourceCodePair;

    public String getBarcode() {
        // Concatenates CPC and sourceCodeName, so "AB" and "12" give "AB12"; a null part shows up
        // as the text "null".
        return CPC + sourceCodeName;
    }

    public boolean hasBarcode() {
        // offerType must be non-null. "3" passes both this check and hasAddToCart.
        return (offerType.equals("0") || offerType.equals("2") || offerType.equals("3"));
    }

    public boolean hasAddToCart() {
        return (offerType.equals("1") || offerType.equals("3"));
    }
}
