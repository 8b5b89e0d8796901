/*
 * Models one launch product: its price, dates, sizes, store lists and the user's reservation
 * choices, built from search results and refined by later responses. The search-result constructor
 * fills the fields, splits product instances into regular, sweepstakes and first-come stores, and
 * parses the dates from the supplemental map. Child-product and shopping-list updates then set
 * sizes, the selected size's group ID, selected stores and reservation status. The store ID arrays
 * are persisted, while the transient store lists and sets are rebuilt lazily by the store getters
 * from those arrays and the stores held by LaunchLocatorDB.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.text.TextUtils;

import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListAddResult;
import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListResult;
import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListResult.Perk;
import com.welsavel.pelvarel.launchlocator.model.network.RetrievePiResponse.ChildProduct;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchProductInstance;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchProductResult;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchStoreResult;
import com.welsavel.pelvarel.utils.JsonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class LaunchProduct implements Serializable {
	/**
	 * Parses timestamps with a numeric zone offset such as "2016-03-01T10:00:00-0800"; parseDates
	 * applies it to the launch, edit-stop and display-stop strings.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

	private long productIdGrpid;
	/**
	 * Sorted IDs of regular stores; this is the persisted copy from which storeSet is rebuilt
	 * whenever storeSet is null.
	 */
	private Long [] storeIds;
	private double price;

	private List<String> selectedStores = new ArrayList<String>();
	private Long reservationStartDate;
    private List<Long> shoppingListIds = new ArrayList<Long>();
    private String sweepStakesMessage = null;

    /**
     * Stays Integer.MIN_VALUE until setRank is called; ProductsDB.addProducts assigns each product
     * its position in the search results.
     */
    private int rank = Integer.MIN_VALUE;
    private Reservation.Status reservationStatus = null;

	private Date lastUpdated = null;

	// Memoized lists and sets of stores; transient, so Gson skips them
	private transient List<SearchStoreResult> stores = null;
	private transient List<SearchStoreResult> sweepStakeStores = null;
    private transient List<SearchStoreResult> fcfsStore = null;
	/**
	 * Filled by populateStoresFromResult or lazily by the store getters; an object read back from
	 * JSON starts with these null.
	 */
	private transient Set<Long> storeSet = null;
	private transient Set<Long> sweepStakesSet = null;
    private transient Set<Long> fcfsSet = null;
    private transient Set<Long> reservedSet = null;

	/**
	 * Not transient, so the raw product instances are written to JSON along with the rest of the
	 * product.
	 */
	private List<SearchProductInstance> pis = null;

    private String  size;
	private String productName;
	private String detailPageImageUrl;
	private String [] sizes;
	private String [] childGrpids;
	private String grpidSizeSelected;
	private String frontPageImageUrl;
	private String displayStart;
	private String sku;
	private String retailerProductId;
	private Long [] sweepStakesIds;
    private Long [] fcfsStoreIds;
    private Long displayStop;
    private Long editStop;

	public Map<String, Object> supplemental_data;


    @SuppressWarnings("unused") public LaunchProduct() {
        productIdGrpid = 123456789L;
        productName = "Kicks";
        sku = "123455";
        retailerProductId = "123456789";
        // Initialize here to use supplemental_data map when instantiating non-json created objects
        supplemental_data = new HashMap<String, Object>();
        editStop = 0L;
    }

    /**
     * Copies references, not contents, so the two objects share selectedStores, shoppingListIds,
     * the arrays, the supplemental map and the memoized store lists; a change through one is seen
     * by the other.
     */
    public LaunchProduct(LaunchProduct other) {
        productIdGrpid = other.productIdGrpid;
        reservationStartDate = other.reservationStartDate;
        editStop = other.editStop;
        displayStop = other.displayStop;
        productName = other.productName;
        detailPageImageUrl = other.detailPageImageUrl;
        size = other.size;
        frontPageImageUrl = other.frontPageImageUrl;
        grpidSizeSelected = other.grpidSizeSelected;
        selectedStores = other.selectedStores;
        shoppingListIds = other.shoppingListIds;
        sizes = other.sizes;
        childGrpids = other.childGrpids;
        displayStart = other.displayStart;
        sku = other.sku;
        sweepStakesMessage = other.sweepStakesMessage;
        retailerProductId = other.retailerProductId;
        price = other.price;
        rank = other.rank;
        reservationStatus = other.reservationStatus;
        storeIds = other.storeIds;
        sweepStakesIds = other.sweepStakesIds;
        fcfsStoreIds = other.fcfsStoreIds;
        lastUpdated = other.lastUpdated;
        stores = other.stores;
        sweepStakeStores = other.sweepStakeStores;
        fcfsStore = other.fcfsStore;
        storeSet = other.storeSet;
        sweepStakesSet = other.sweepStakesSet;
        fcfsSet = other.fcfsSet;
        reservedSet = other.reservedSet;
        pis = other.pis;
        supplemental_data = other.supplemental_data;
    }

    /**
     * Takes ID, title, SKU and retailer ID directly, then derives price and store sets from the
     * product instances and dates, image URLs and sizes from the supplemental map.
     */
    public LaunchProduct(SearchProductResult product) {
        productIdGrpid = product.getId();
        productName = product.getTitle();
		sku = product.getSku();
        retailerProductId = product.getRetailerProductId();

        Map<String, Object> map = product.getSupplementalData();
		supplemental_data = map;

        pis = product.getProductInstances();
        if (pis != null && pis.size() > 0) {
            SearchProductInstance pi = pis.get(0);
            long priceInCents = pi.get_Price();
            // Only the first instance's price is used; for example, 12999 cents becomes 129.99.
            price = priceInCents / 100.0;
            populateStoresFromResult(pis, map);
        } else {
            price = 0.0;
        }

        parseDates(map);

        detailPageImageUrl = (String) map.get("release_detail_imgurl");
        frontPageImageUrl = (String) map.get("release_locator_imgurl");

		// A value of "7,7.5,8" yields three sizes; pieces are not trimmed, so "7, 8" keeps the
		// leading space in " 8".
		String sizeStr = (String) map.get("available_sizes");
		if (!TextUtils.isEmpty(sizeStr)) {
			sizes = sizeStr.split(",");
		} else {
			sizes = null;
		}
    }

    private void parseDates(Map<String, Object> map) {
	    String start_date = (String) map.get("release_locator_start_date");
	    displayStart = start_date;
	    String reservationDate = (String) map.get("release_launch_date");
        String edit_Stop = (String) map.get("release_edit_stop_date");
	    String display_stop = (String) map.get("release_locator_stop_date");

	    // The three parses run in order and share one catch, so a missing or malformed value stops
	    // the rest: if the edit-stop string fails, reservationStartDate is set but editStop and
	    // displayStop keep their previous values.
	    try {
		    Date d = DATE_FORMAT.parse(reservationDate);
		    reservationStartDate = d.getTime();
            d = DATE_FORMAT.parse(edit_Stop);
            editStop = d.getTime();
            d = DATE_FORMAT.parse(display_stop);
            displayStop = d.getTime();
	    } catch (Exception e) {
        }
    }

    public List<SearchProductInstance> getPis() {
        return pis;
    }

    /**
     * Instances with no store ID are skipped; each remaining one goes into exactly one set by
     * promo type, compared case-insensitively, and any type other than sweepstakes or fcfs counts
     * as a regular store.
     */
    private void populateStoresFromResult(List<SearchProductInstance> pis, Map<String, Object> map) {
        storeSet = new TreeSet<Long>();
        sweepStakesSet = new TreeSet<Long>();
        fcfsSet = new TreeSet<Long>();
        for (SearchProductInstance pi : pis) {
	        Long storeId = pi.getStore_id();
	        if (storeId == null) {
	            continue;
	        }

	        String promo_type = pi.getPromo_type();
	        if ("sweepstakes".equalsIgnoreCase(promo_type)) {
	            sweepStakesSet.add(storeId);
                // The instance's message is a key into the supplemental map, not the text itself;
                // an unknown key gives "", which is still empty, so the next sweepstakes instance
                // gets another try.
                if (TextUtils.isEmpty(sweepStakesMessage)) {
		            String key = pi.getMessage();
		            String message = "";
		            if (map.containsKey(key)) {
		                message = (String) map.get(key);
		            }
                    sweepStakesMessage = message;
                }
	        } else if ("fcfs".equalsIgnoreCase(promo_type)) {
                fcfsSet.add(storeId);
            } else {
		        storeSet.add(storeId);
	        }
        }

		// Arrays come from TreeSets, so store IDs are stored in ascending order with duplicates
		// removed.
		storeIds = storeSet.toArray(new Long[0]);
		sweepStakesIds = sweepStakesSet.toArray(new Long[0]);
        fcfsStoreIds = fcfsSet.toArray(new Long[0]);
    }

	/**
	 * Rebuilds sizes and childGrpids from the child products; children missing supplemental data,
	 * a size, a parseable size, a PIID or a GRPID are ignored, and a null or empty list leaves
	 * both arrays unchanged.
	 */
	public void updateWithChildProducts(ChildProduct[] list) {
		if (list == null || list.length == 0) {
			return;
		}

        // TreeMap keys sort the sizes numerically (9.5 before 10), and a second child with the
        // same size overwrites the first.
        Map<Float, Long> sizePiidMap = new TreeMap<Float, Long>();
        Map<Float, Long> sizeGrpidMap = new TreeMap<Float, Long>();
        for (ChildProduct child : list) {
            Map<String, Object> map = child.getSupplemental_data();
            if (map == null) {
                continue;
            }

            if (!map.containsKey("size")) {
                continue;
            }

            String sizeStr = (String) map.get("size");
            Float sizeF = JsonUtils.parseFloat(sizeStr);
            Long childPiid = child.getPIID();
            Long childGrpid = child.getGrpid();
            if (sizeF == null || childGrpid == null || childPiid == null) {
                continue;
            }

            sizePiidMap.put(sizeF, childPiid);
            sizeGrpidMap.put(sizeF, childGrpid);
        }

        ArrayList<String> sizeList = new ArrayList<String>();
        ArrayList<String> piidList = new ArrayList<String>();
        ArrayList<String> grpidList = new ArrayList<String>();
        Set<Map.Entry<Float, Long>> entrySet = sizePiidMap.entrySet();
        for (Map.Entry<Float, Long> entry : entrySet) {
            Float key = entry.getKey();
            // Whole sizes lose the decimal and others keep one place: 10.0 becomes "10" and 10.5
            // becomes "10.5".
            if (key % 1 == 0) {
                sizeList.add(Integer.toString(key.intValue()));
            } else {
                sizeList.add(String.format(Locale.US, "%.1f", key));
            }
            piidList.add(Long.toString(entry.getValue()));
            // Both maps receive the same keys in the same loop, so this lookup always finds the
            // GRPID for the size.
            grpidList.add(Long.toString(sizeGrpidMap.get(key)));
        }

        // The two arrays are parallel: sizes[i] belongs to childGrpids[i], which setSize depends
        // on.
        sizes = sizeList.toArray(new String[0]);
        childGrpids = grpidList.toArray(new String[0]);
    }

    public void updateWithMslAddResponse (MyShoppingListAddResult.Record [] records) {
        // Marks the product as pre-reserved and replaces any earlier shopping list IDs with the
        // non-null IDs from these records.
        reservationStatus = Reservation.Status.PRE_RESERVATION;
        shoppingListIds.clear();
        for (MyShoppingListAddResult.Record rec : records) {
            if (rec.getSlid() != null) {
                shoppingListIds.add(rec.getSlid());
            }
        }
    }

    public void updateWithMslRecord(MyShoppingListResult.Record record) {
        String size = (String) record.getSupplemental_data().get("size");
        String childGrpid = (String)record.getSupplemental_data().get("GRPID");

        // setSize may choose a group ID from childGrpids, but the next call then overwrites it
        // with the record's GRPID, even when that is null.
        setSize(size);
        setGrpidSizeSelected(childGrpid);
        selectedStores.clear();
        shoppingListIds.clear();
        updateStoreAndShoppingListIds(record);

        Perk[] perk = record.getPerks();
        // Only the first perk's status counts; with no perks an empty string is passed on.
        String perkStatus = perk == null || perk.length == 0 ? "" : perk[0].getPerk_status();
        reservationStatus = Reservation.getStatusFromPerkString(perkStatus);
    }

    /**
     * Appends without clearing, so calling it for several records collects all their IDs;
     * updateWithMslRecord clears both lists first.
     */
    public void updateStoreAndShoppingListIds(MyShoppingListResult.Record record) {
        Long sliid = record.getSliid();
        if (sliid != null) {
            shoppingListIds.add(sliid);
        }

        Long storeId = record.getStore_id();
        if (storeId != null) {
            selectedStores.add(Long.toString(storeId));
        }
    }

	public Date getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String[] getSizes() {
		return sizes;
	}

	public String getProductName() {
        return productName;
    }

    public String getDetailPageImageUrl() {
        return detailPageImageUrl;
    }

    public double getPrice() {
        return price;
    }

    public long getProductIdGrpid() {
        return productIdGrpid;
    }

    public String getProductIdAsString() { return Long.toString(productIdGrpid); }

    public List<SearchStoreResult> getStores() {
        return getStores(false);
    }

    public List<SearchStoreResult> getSelectableStoresAndReservedStores() {
        return getStores(true);
    }

    /**
     * The list is memoized: loadStores fills it only while it is empty. Adding reserved stores
     * changes storeSet permanently, so later calls to getStores() also include those stores.
     */
    private List<SearchStoreResult> getStores(boolean willAddReservedStores) {
	    if (stores == null) {
	        stores = new ArrayList<SearchStoreResult>();
	    }

	    if (storeSet == null) {
	        storeSet = new TreeSet<Long>();
	        if (storeIds != null) {
		        storeSet.addAll(Arrays.asList(storeIds));
	        }
	    }

        if (willAddReservedStores) {
            List<Long> sList = getSelectedStoreAsLong();
            // addAll returns true only when a new ID was added; clearing the list then makes
            // loadStores rebuild it with the larger set.
            if (storeSet.addAll(sList)) {
                stores.clear();
            }
        }

	    return loadStores(stores, storeSet);
    }

	public List<SearchStoreResult> getSweepStakesStores() {
		if (sweepStakeStores == null) {
			sweepStakeStores = new ArrayList<SearchStoreResult>();
		}

		if (sweepStakesSet == null) {
			sweepStakesSet = new TreeSet<Long>();
			if (sweepStakesIds != null) {
				sweepStakesSet.addAll(Arrays.asList(sweepStakesIds));
			}
		}

		return loadStores(sweepStakeStores, sweepStakesSet);
	}

    public List<SearchStoreResult> getFCFSStores() {
        if (fcfsStore == null) {
            fcfsStore = new ArrayList<SearchStoreResult>();
        }

        if (fcfsSet == null) {
            fcfsSet = new TreeSet<Long>();
            // The length check makes no difference here, because an empty array would add nothing.
            if (fcfsStoreIds != null && fcfsStoreIds.length > 0) {
                fcfsSet.addAll(Arrays.asList(fcfsStoreIds));
            }
        }

        return loadStores(fcfsStore, fcfsSet);
    }

    /**
     * Fills the list only when it is empty and the ID set is not, keeping stores in the order
     * LaunchLocatorDB returns them. A non-empty list is returned unchanged even if the set has
     * changed since.
     */
    private static List<SearchStoreResult> loadStores(List<SearchStoreResult> stores, Set<Long> storeSet) {
        if (stores.isEmpty() && !storeSet.isEmpty()) {
            SearchStoreResult[] launchStores = LaunchLocatorDB.getLaunchStores();
            for (SearchStoreResult store : launchStores) {
                Long id = store.getStore_id();
                if (storeSet.contains(id)) {
                    stores.add(store);
                }
            }
        }

        return stores;
    }

	public String getSize() {
        return size;
    }

    /**
     * Looks up the size case-insensitively in sizes and takes the GRPID at the same index. It does
     * nothing more when the size is empty or there are no child GRPIDs, and it leaves
     * grpidSizeSelected unchanged when no size matches.
     */
    public void setSize(String _size) {
	    size = _size;
	    if (TextUtils.isEmpty(size) || childGrpids == null || childGrpids.length <= 0) {
	        return;
	    }

	    int len = sizes.length;
	    for (int i = 0; i < len; i++) {
	        if (size.equalsIgnoreCase(sizes[i])) {
				grpidSizeSelected = childGrpids[i];
	            return;
	        }
	    }
    }

    public List<String> getSelectedStores() {
        return selectedStores;
    }

    /**
     * Entries that JsonUtils.parseLong cannot turn into a number are left out, so the result can
     * be shorter than selectedStores.
     */
    public List<Long> getSelectedStoreAsLong() {
        ArrayList<Long> list = new ArrayList<Long>();
        if (selectedStores == null || selectedStores.isEmpty()) {
            return list;
        }

        for (String s : selectedStores) {
            Long sId = JsonUtils.parseLong(s);
            if (sId != null) {
                list.add(sId);
            }
        }
        return list;
    }

    /**
     * Refills the existing list rather than replacing it, so any LaunchProduct sharing this list
     * through the copy constructor sees the change.
     */
    public void setSelectedStores(String [] _selectedStores) {
        selectedStores.clear();
        for (String s : _selectedStores) {
            selectedStores.add(s);
        }
    }

    public Long getReservationStartDate () {
	    return reservationStartDate;
    }

    public Reservation.Status getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(Reservation.Status reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

	public String getGrpidSizeSelected() {
		return grpidSizeSelected;
	}

	public void setGrpidSizeSelected(String grpidSizeSelected) {
		this.grpidSizeSelected = grpidSizeSelected;
	}

	public String getFrontPageImageUrl() {
		return frontPageImageUrl;
	}

    public List<Long> getShoppingListIds() {
        return shoppingListIds;
    }

    public void addShoppingListId(Long slid) {
        if (slid != null) {
            shoppingListIds.add(slid);
        }
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

	public String getSku() {
		return sku;
	}

	public String getDisplayStart() {
		return displayStart;
	}

	public String getSweepStakesMessage() {
		return sweepStakesMessage;
	}

	public Long getDisplayStop() {
		return displayStop;
	}

    public Long getEditStop() {
        return editStop;
    }

	public String getRetailerProductId() {
		return retailerProductId;
	}
}
