/*
 * Describes a shopping-list fetch reply as classes Gson fills by field name: an array of records,
 * each holding boxed Long ids, perks, a parent and two kinds of supplemental data. Record adds
 * derived getters that read through the nested Parent and MslSupplemental objects and turn missing
 * values into null, so callers need one null check instead of several. Field names are the JSON
 * keys, so renaming one leaves it null after parsing.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

import android.text.TextUtils;

import com.welsavel.pelvarel.utils.JsonUtils;

import java.util.Map;

public class MyShoppingListResult
{
    /**
     * Null when the reply has no msl_recs key; an empty JSON array gives a zero-length array
     * instead.
     */
    private Record[] msl_recs;

    public Record[] getMsl_recs()
    {
        return msl_recs;
    }

    public static class Record
    {
        private Long slid, sliid, piid, store_id, grpid;
        private Perk[] perks;
        private Parent parent;
        /**
         * Values keep the types Gson picks for Object: nested objects become maps, arrays become
         * lists, and every number becomes a Double, so 7 reads back as 7.0.
         */
        private Map<String, Object> supplemental_data;
        private MslSupplemental msl_supplemental;

        /**
         * Returns the parent group ID from the {@link MyShoppingListResult}, or null if it is not available.
         * @return  The parent group ID, or null if it is not available.
         */
        public Long getParentGrpId()
        {
            // Example: a parent whose supplemental_data.GRPID is "42" has that string passed to
            // JsonUtils.parseLong, while a missing parent, missing supplemental data, or null or
            // empty GRPID gives null without calling it. The parsed string is re-read through
            // getParent(), which reaches the same object as supData.
            final ParentSupplementalData supData = getParentSupplementalData();
            return supData != null && !TextUtils.isEmpty(supData.getGRPID()) ? JsonUtils.parseLong(getParent().getSupplemental_data().getGRPID()) : null;
        }

        /**
         * Pickup start date of the release, if present.
         *
         * @return pickup date or null
         */
        public String getPickupDate() {
            // An empty start date is treated like a missing one, so "" and null both give null;
            // any other string comes back unparsed.
            return msl_supplemental == null || TextUtils.isEmpty(msl_supplemental.getRelease_pickup_start_date())
                    ? null : msl_supplemental.getRelease_pickup_start_date();
        }

        /** Pickup time as a plaintext string, or null if there is no MSL supplemental data. */
        public String getPickupTimePlaintext() {
            // Unlike getPickupDate, an empty string is returned as is; only a missing
            // MslSupplemental gives null.
            return msl_supplemental == null ? null : msl_supplemental.pickup_hours_plaintext;
        }

        /**
         * Package-private helper that folds the parent null check into one call for
         * getParentGrpId.
         */
        ParentSupplementalData getParentSupplementalData() {
            return parent == null ? null : parent.getSupplemental_data();
        }

        public Long getSliid() {
            return sliid;
        }

        public Long getSlid() {
            return slid;
        }

        public Long getStore_id() {
            return store_id;
        }

        public Long getPiid() {
            return piid;
        }

        public Long getGrpid() {
            return grpid;
        }

        public Map<String, Object> getSupplemental_data()
        {
            return supplemental_data;
        }

        public MslSupplemental getMsl_supplemental() {
            return msl_supplemental;
        }

        public Perk[] getPerks() {
            return perks;
        }

        public Parent getParent() {
            return parent;
        }
    }

    public static class MslSupplemental {
        /**
         * Dates and store ids are kept as raw strings; nothing here parses or checks them.
         */
        private String storeids, pickup_hours_plaintext,
                release_confirmation_end_date, release_pickup_start_date, confirmation_end_date, release_pickup_end_date;

        public String getStoreids() {
            return storeids;
        }

        public String getPickup_hours_plaintext() {
            return pickup_hours_plaintext;
        }

        public String getRelease_confirmation_end_date() {
            return release_confirmation_end_date;
        }

        public String getRelease_pickup_start_date() {
            return release_pickup_start_date;
        }

        public String getRelease_pickup_end_date() {
            return release_pickup_end_date;
        }
    }

    public static class Perk
    {
        private Long perkid, piid, perk_profid, grpid, ctid, store_id;
        private String code, perk_status, validity, barcode_url;

        public Long getPerkid() {
            return perkid;
        }

        public Long getPiid() {
            return piid;
        }

        public Long getPerk_profid() {
            return perk_profid;
        }

        public Long getGrpid() {
            return grpid;
        }

        public Long getCtid() {
            return ctid;
        }

        public Long getStore_id() {
            return store_id;
        }

        public String getCode() {
            return code;
        }

        public String getPerk_status() {
            return perk_status;
        }

        public String getValidity() {
            return validity;
        }

        public String getBarcode_url() {
            return barcode_url;
        }
    }
	
    public static class Parent
    {
        private String image_url, name;
        /**
         * A typed object, unlike Record's map, so Gson reads only the keys ParentSupplementalData
         * declares and ignores the rest.
         */
        private ParentSupplementalData supplemental_data;

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }
        public ParentSupplementalData getSupplemental_data() {
            return supplemental_data;
        }
    }

    public static class ParentSupplementalData {
        /**
         * Gson matches keys case-sensitively, so this needs a key spelled GRPID exactly; it stays
         * a string until getParentGrpId parses it.
         */
        String GRPID;
        String release_pickup_start_date;
        String release;
        String productSku;

        public String getProductSku() {
            return productSku;
        }

        public String getGRPID() {
            return GRPID;
        }
        public String getRelease() {
            return release;
        }
        public String getRelease_pickup_start_date() {
            return release_pickup_start_date;
        }
    }
}
