/*
 * Backs an Android list screen where the user picks up to three stores for a launch product.
 * addItems turns the product's store lists into one flat row list: a reservable-stores header, the
 * already-selected stores sorted by distance, the remaining selectable stores, then sweepstakes
 * and FCFS sections. getView inflates one of three layouts by row type. Taps on selectable rows
 * toggle entries in the shared selectedStores list, and the select-store header's ViewHolder,
 * acting as the step listener, keeps the step row and save button in sync. saveSelection writes
 * the chosen ids back to the product and then leaves the screen.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.google.gson.JsonObject;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.account.AppConfigUtil;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.model.StoresDB;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchProductInstance;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchProductResult;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult.SearchStoreResult;
import com.welsavel.pelvarel.utils.DistanceUtils;
import com.welsavel.pelvarel.utils.JsonUtils;
import com.welsavel.pelvarel.utils.Metrics;
import com.welsavel.pelvarel.utils.network.SimpleNetworkCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoreSelectedAdapter extends BaseAdapter {

    /**
     * Orders rows by ascending distance and puts rows with a null distance after all measured
     * ones. For example, 1.5 against 2.0 gives -1, and 1.5 against null also gives -1. Two nulls,
     * or two equal values, give 0.
     */
    private static final Comparator<StoreSelectItem> distComparator = new Comparator<StoreSelectItem>() {

        public int compare(StoreSelectItem object1, StoreSelectItem object2) {
            int r = 0;
            if (object1.distance != null && object2.distance != null) {
                if (object1.distance > object2.distance) {
                    r = 1;
                } else if (object1.distance.doubleValue() != object2.distance.doubleValue()) {
                    r = -1;
                }
            } else if (object1.distance == null && object2.distance != null) {
                r = 1;
            } else if (object1.distance != null && object2.distance == null) {
                r = -1;
            }
            return r;
        }
    };

    /**
     * These values serve as both row types and ListView view types. getViewTypeCount returns STORE
     * + 1, so they must stay contiguous from 0 to 4.
     */
    public static final int SELECT_STORE_HEADER = 0, SWEEPSTAKES_HEADER = 1,
            FCFS_HEADER = 2, SELECTABLE_STORE = 3, STORE = 4;

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<StoreSelectItem> items = new ArrayList<StoreSelectItem>();
    private LaunchProduct launchProduct;
    private boolean usingZipCode;
    private Double lat, lng;
    private boolean isReadOnly = false;
    private boolean hasSelectableStores = false;
    private boolean hasSweepStakes = false;
    /**
     * Stays true until addItems finds both a device latitude and a device longitude. While it is
     * true, no distances are computed or shown.
     */
    private boolean willHideDistance = true;
    private boolean willShowOnlySelected = false;
    private StoreSelectionFragment.MODE mode;
    private String sweepStakesMessage = "";
    private StepChangeListener stepChangeListener;

    /**
     * Live list of the stores chosen so far, deduplicated by storeId. The selection cap, the step
     * row and saveSelection all read it, and getStoresSelected hands out this same list.
     */
    private List<StoreSelectItem> selectedStores = new ArrayList<StoreSelectItem>();

    public StoreSelectedAdapter(Context _context) {
        context = _context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setReadOnly() {
        isReadOnly = true;
    }

    public void setMode(StoreSelectionFragment.MODE mode) {
        this.mode = mode;
    }

    public void showOnlySelectedStores() {
        this.willShowOnlySelected = true;
    }

    /**
     * Rebuilds all rows for the given product and drops any previous selection. A null product
     * leaves the adapter unchanged. The new rows are collected in newItems and only swapped into
     * items at the end.
     */
    public void addItems(LaunchProduct product, boolean usingZipCode) {
        if (product == null) {
            return;
        }
        launchProduct = product;
        this.usingZipCode = usingZipCode;
        selectedStores.clear();

        lat = WelsaVel.getCurrentLatitude();
        lng = WelsaVel.getCurrentLongitude();
        // Distance display depends on the device location being known when the rows are built. A
        // later location fix has no effect until addItems runs again.
        willHideDistance = lat == null || lng == null;

        sweepStakesMessage = product.getSweepStakesMessage();

        List<StoreSelectItem> newItems = new ArrayList<StoreSelectItem>();
        addSelectableStores(newItems, product);
        // In only-selected mode the sweepstakes and FCFS sections are left out. Selected stores
        // that the selectable list did not yield are instead looked up one by one.
        if (!willShowOnlySelected) {
            addSweepStakesStores(newItems, product);
            addFCFSStores(newItems, product);
        } else {

            // Starts from the ids of any STORE rows already built and then adds the product's
            // saved selections. The contains check keeps each id only once, so each store is
            // requested at most once.
            List<String> selectedStoreList = new ArrayList<String>();

            for (StoreSelectItem storeSelectItem : newItems) {
                if (STORE == storeSelectItem.itemType) {
                    selectedStoreList.add(String.valueOf(storeSelectItem.storeId));
                }
            }

            for (String storeId : product.getSelectedStores()) {
                if (!selectedStoreList.contains(storeId)) {
                    selectedStoreList.add(storeId);
                }
            }

            for (String storeId : selectedStoreList) {
                // Each result is appended to items directly rather than to newItems, and the list
                // is refreshed for every row that is added.
                StoresDB.getMissingStore(storeId, new StoresDB.StoreResultCallback() {
                    @Override
                    public void onComplete(SearchStoreResult result) {
                        if (result != null) {
                            StoreSelectItem storeSelectItem = new StoreSelectItem();
                            storeSelectItem.storeId = result.getStore_id();
                            storeSelectItem.nameAndAddress = result.getStore_street_addr() + "\n" + result.getStore_street_addr2() + "\n"
                                    + result.getStore_city() + " " + result.getStore_state() + " " + result.getStore_zipcode();
                            // The distance is set to 0.0 so the row sorts as a measured one; in
                            // only-selected mode populateStore hides the distance anyway.
                            storeSelectItem.distance = 0.0;
                            storeSelectItem.itemType = STORE;
                            storeSelectItem.isSelected = true;
                            storeSelectItem.isEmpty = false;


                            // Skip stores that are already listed
                            for (StoreSelectItem item : items) {

                                // In this mode the only header row is SELECT_STORE_HEADER, whose
                                // storeId is null. Excluding it first keeps equals from being
                                // called on a null id. A match by id or by address text drops the
                                // new row.
                                if (item.itemType != SELECT_STORE_HEADER && (item.storeId.equals(storeSelectItem.storeId) || item.nameAndAddress.equalsIgnoreCase(storeSelectItem.nameAndAddress))) {
                                    return;
                                }
                            }

                            items.add(storeSelectItem);
                            notifyDataSetChanged();
                            // Lets the host react each time a looked-up store row is appended.
                            if (updateListener != null) {
                                updateListener.run();
                            }
                        }
                    }
                });
            }
        }
        items.clear();
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    private Runnable updateListener;

    /**
     * Returns this adapter so the call can be chained after construction.
     */
    public StoreSelectedAdapter setUpdateListener(Runnable updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    /**
     * Builds the reservable section. The header is added only when at least one store survives the
     * online and empty-zip filter in addStores. Rows whose id appears in the product's saved
     * selection are marked selected and registered in the field list. They are then moved out of
     * the unselected list into a group that sorts to the top.
     */
    private void addSelectableStores(List<StoreSelectItem> newItems, LaunchProduct product) {
        final List<SearchStoreResult> allStores = product.getSelectableStoresAndReservedStores();
        if (allStores != null && !allStores.isEmpty()) {
            List<StoreSelectItem> tempStoreList = new LinkedList<StoreSelectItem>();
            addStores(tempStoreList, allStores, SELECTABLE_STORE, product);

            if (!tempStoreList.isEmpty()) {
                hasSelectableStores = true;
                addHeader(newItems, SELECT_STORE_HEADER, false);

                // This local list shadows the field. It only orders this section, and the field is
                // updated through addSelectedStore.
                List<StoreSelectItem> selectedStores = new ArrayList<StoreSelectItem>();
                List<Long> selectedList = product.getSelectedStoreAsLong();
                for (Long l : selectedList) {
                    Iterator<StoreSelectItem> iterator = tempStoreList.iterator();
                    while (iterator.hasNext()) {
                        StoreSelectItem selectItem = iterator.next();
                        if (selectItem.storeId != null && l.compareTo(selectItem.storeId) == 0) {
                            selectItem.isSelected = true;
                            addSelectedStore(selectItem);
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException. It also means a row matches at most
                            // once, even if the saved id list repeats an id.
                            iterator.remove();
                            selectedStores.add(selectItem);
                        }
                    }
                }

                // Selected stores sort by distance ahead of the unselected ones. The unselected
                // list is already sorted by addStores when distances are shown.
                Collections.sort(selectedStores, distComparator);
                newItems.addAll(selectedStores);

                if (!willShowOnlySelected) {
                    newItems.addAll(tempStoreList);
                }
            }
        }
    }

    /**
     * Adds the row only if no entry with the same storeId is present. The row's storeId must not
     * be null, since equals is called on it.
     */
    private void addSelectedStore(StoreSelectItem storeSelectItem) {
        for (StoreSelectItem selectedStore : selectedStores) {
            if (storeSelectItem.storeId.equals(selectedStore.storeId)) {
                return;
            }
        }

        selectedStores.add(storeSelectItem);
    }

    /**
     * Removes the first entry whose id matches. A row without an id is ignored.
     */
    private void removeSelectedStore(StoreSelectItem storeSelectItem) {
        if (storeSelectItem.storeId != null) {
            for (StoreSelectItem selectedStore : selectedStores) {
                if (selectedStore.storeId != null && storeSelectItem.storeId.equals(selectedStore.storeId)) {
                    selectedStores.remove(selectedStore);
                    // The break is required because the for-each loop would throw
                    // ConcurrentModificationException on its next step after a removal.
                    break;
                }
            }
        }
    }

    /**
     * Marks the product as having sweepstakes and adds that section whenever the product lists any
     * sweepstakes stores. The rows use type STORE, so they cannot be selected.
     */
    private void addSweepStakesStores(List<StoreSelectItem> newItems, LaunchProduct product) {
        List<SearchStoreResult> storeResultList = product.getSweepStakesStores();
        if (storeResultList != null && !storeResultList.isEmpty()) {
            hasSweepStakes = true;
            addHeader(newItems, SWEEPSTAKES_HEADER, false);
            addStores(newItems, storeResultList, STORE, product);
        }
    }


    /**
     * Same as the sweepstakes section but for the product's FCFS stores. These rows are also
     * non-selectable.
     */
    private void addFCFSStores(List<StoreSelectItem> newItems, LaunchProduct product) {
        List<SearchStoreResult> storeResultList = product.getFCFSStores();
        if (storeResultList != null && !storeResultList.isEmpty()) {
            addHeader(newItems, FCFS_HEADER, false);
            addStores(newItems, storeResultList, STORE, product);
        }
    }

    private StoreSelectItem addHeader(List<StoreSelectItem> newItems, int headerType, boolean hasEmptySection) {
        StoreSelectItem header = new StoreSelectItem();
        header.itemType = headerType;
        header.isEmpty = hasEmptySection;
        newItems.add(header);
        return header;
    }

    /**
     * Maps store id to the distance value held in the last fetched search result. It is rebuilt on
     * every addStores call.
     */
    Map<Long, Long> storeIdDistanceMap;

    /**
     * Walks every product instance of the last search result. When a store appears under several
     * products, the last instance seen sets its entry. With no cached result the map stays empty.
     */
    private void setUpStoreMap(LaunchProduct product) {
        storeIdDistanceMap = new HashMap<Long, Long>();
        SearchResult searchResult = LaunchLocatorDB.getLastFetchedSearchResult();
        if (searchResult != null) {
            List<SearchProductResult> products = searchResult.getProducts();
            for (SearchProductResult prod : products) {
                List<SearchProductInstance> searchProductInstances = prod.getProductInstances();
                for (SearchProductInstance searchProductInstance : searchProductInstances) {
                    long storeId = searchProductInstance.getStore_id();
                    long dist = searchProductInstance.getDistance();
                    storeIdDistanceMap.put(storeId, dist);
                }
            }

        }
    }

    /**
     * Turns raw store results into rows of the given type and appends them to newItems. Rows with
     * an empty zip code are skipped too. Each row's distance is computed when known, and the batch
     * is sorted by distance before it is appended.
     */
    private void addStores(List<StoreSelectItem> newItems, List<SearchStoreResult> storeResultList, int storeType, LaunchProduct product) {
        if (storeResultList == null || storeResultList.isEmpty()) {
            return;
        }

        setUpStoreMap(product);
        final List<StoreSelectItem> tempList = new ArrayList<StoreSelectItem>();
        for (SearchStoreResult store : storeResultList) {
            // Online stores have no physical location to list
            if (TextUtils.isEmpty(store.getStore_zipcode()) || store.getStore_zipcode().contains("online")) {
                continue;
            }
            StoreSelectItem selItem = new StoreSelectItem();
            Double storeLat = JsonUtils.parseDouble(store.getStore_latitude());
            Double storeLng = JsonUtils.parseDouble(store.getStore_longitude());
            // A null distance hides the distance label and sends the row to the end of a distance
            // sort.
            if (willHideDistance || storeLat == null || storeLng == null) {
                selItem.distance = null;
            } else {
                long distance = 0;
                if (storeIdDistanceMap.containsKey(store.getStore_id())) {
                    distance = storeIdDistanceMap.get(store.getStore_id());
                }
                store.getStore_id();
                if (lat != null && lng != null) {
                    // The result is shown with a "miles" label in populateStore.
                    selItem.distance = DistanceUtils.distance(lat, storeLat, lng, storeLng);
                } else {
                    // The stored value is divided by 100, so 250 becomes 2.5.
                    selItem.distance = (double) distance / 100.0d;
                }
            }
            // Rows are laid out as street line, second street line, then "city, state zip". The
            // same text is used in the duplicate check for looked-up rows.
            selItem.nameAndAddress = String.format("%s\n%s\n%s, %s %s",
                    store.getStore_street_addr(),
                    store.getStore_street_addr2(),
                    store.getStore_city(),
                    store.getStore_state(),
                    store.getStore_zipcode());
            selItem.itemType = storeType;
            selItem.isSelected = false;
            removeSelectedStore(selItem);
            selItem.storeId = store.getStore_id();
            tempList.add(selItem);
        }
        // Without device location, rows keep the order in which the product listed them.
        if (!willHideDistance) {
            Collections.sort(tempList, distComparator);
        }
        newItems.addAll(tempList);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StoreSelectItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses three layouts: the select-store header, the plain header shared by sweepstakes and
     * FCFS, and the store row. ListView only recycles a view into a slot of the same view type, so
     * casting the tag back to ViewHolder finds a holder built for that layout. Views are filled on
     * every bind because recycled views still carry the previous row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreSelectItem item = getItem(position);
        ViewHolder vh;
        int itemType = getItemViewType(position);
        switch (itemType) {
            case SELECT_STORE_HEADER:
                if (convertView == null) {
                    vh = new ViewHolder(itemType, position);
                    convertView = inflater.inflate(R.layout.header_select_store, parent, false);
                    vh.headerRoot = convertView.findViewById(R.id.headerRoot);
                    vh.headerLabel = (TextView) convertView.findViewById(R.id.headerLabel);
                    vh.headerLabel.setTypeface(WelsaVel.getDefaultTypeFace());
                    vh.headerDetail = (TextView) convertView.findViewById(R.id.headerDetail);
                    vh.headerDetail.setTypeface(WelsaVel.getDefaultTypeFace());
                    vh.headerDetail.setOnClickListener(vh);
                    vh.btnSave = (TextView) convertView.findViewById(R.id.btnSave);
                    vh.btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveSelection();
                        }
                    });
                    vh.betaTitle = (TextView) convertView.findViewById(R.id.betaTitle);
                    vh.storeSelectStepRow = (StoreSelectStepRow) convertView.findViewById(R.id.storeSelectStepRow);
                    // The step listener is whichever select-store header holder was inflated most
                    // recently. notifyPositionWasClicked calls it, so the header must have been
                    // bound before a store is tapped.
                    stepChangeListener = vh;
                    vh.submissionDeadline = (TextView) convertView.findViewById(R.id.submissionsDeadline);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                populateSelectStoreHeader(vh, item);
                break;
            case SWEEPSTAKES_HEADER:
            case FCFS_HEADER:
                if (convertView == null) {
                    vh = new ViewHolder(itemType, position);
                    convertView = inflater.inflate(R.layout.header_select, parent, false);
                    vh.headerRoot = convertView.findViewById(R.id.headerRoot);
                    vh.headerLabel = (TextView) convertView.findViewById(R.id.headerLabel);
                    vh.headerLabel.setTypeface(WelsaVel.getDefaultTypeFace());
                    vh.headerDetail = (TextView) convertView.findViewById(R.id.headerDetail);
                    vh.headerDetail.setTypeface(WelsaVel.getDefaultTypeFace());
                    vh.headerDetail.setOnClickListener(vh);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                populateHeader(vh, item);
                break;
            case SELECTABLE_STORE:
            case STORE:
                if (convertView == null) {
                    vh = new ViewHolder(itemType, position);
                    convertView = inflater.inflate(R.layout.item_select_store, parent, false);
                    vh.storeDetailRoot = convertView.findViewById(R.id.storeDetailRoot);
                    vh.detailLine = convertView.findViewById(R.id.detailLine);
                    vh.imageCheckMark = (ImageView) convertView.findViewById(R.id.imageCheckMark);

                    vh.distance = (TextView) convertView.findViewById(R.id.distance);
                    vh.distance.setTypeface(WelsaVel.getDefaultTypeFace());
                    vh.address = (TextView) convertView.findViewById(R.id.address);
                    vh.address.setTypeface(WelsaVel.getBodyTypeFace());
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                // populateStore reads vh.position to inspect the following row, so it has to be
                // refreshed before populating.
                vh.position = position;
                populateStore(vh, item);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).itemType;
    }

    @Override
    public int getViewTypeCount() {
        return STORE + 1;
    }

    /**
     * The FCFS header hides its detail link, and the sweepstakes header shows it so a tap can open
     * details.
     */
    private void populateHeader(ViewHolder vh, StoreSelectItem item) {
        vh.headerRoot.setVisibility(View.VISIBLE);
        // For FCFS_HEADER and SWEEPSTAKES_HEADER,
        // we only populate the header part of the row
        if (item.itemType == FCFS_HEADER) {
            vh.headerLabel.setText(R.string.fcfsTitle);
            // INVISIBLE keeps the link's space in the layout, so both header kinds keep the same
            // height.
            vh.headerDetail.setVisibility(View.INVISIBLE);
        } else {
            vh.headerLabel.setText(R.string.sweepstakesTitle);
            vh.headerDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses among three titles: only-selected mode, read-only, or reservable. Only the editable
     * case updates the step row, save button and deadline text.
     */
    private void populateSelectStoreHeader(ViewHolder vh, StoreSelectItem item) {
        vh.headerRoot.setVisibility(View.VISIBLE);
        // Only the header part of the row
        if (item.itemType == SELECT_STORE_HEADER) {
            if (willShowOnlySelected) {
                vh.headerLabel.setText(R.string.currentlySelected);
            } else {
                vh.headerLabel.setText(isReadOnly ? R.string.closedReservations : R.string.reservableTitle);
                if (!isReadOnly) {
                    // The step row is zero-based. Two selected stores set step 1, and none sets
                    // -1.
                    vh.storeSelectStepRow.setCurrentStep(selectedStores.size() - 1);
                    updateEditButton(vh, mode);
                    setDeadlineText(vh);
                }
            }
        }
    }

    private void setDeadlineText(ViewHolder vh) {
        // The edit cutoff comes from the product's supplemental data under this key and must be a
        // String or the cast fails.
        String deadline = (String) launchProduct.supplemental_data.get("release_edit_stop_date");

        String text = SubmissionDeadlineCalculator.buildDeadlineText(context.getString(R.string.submissionsDeadlineText), deadline);
        vh.submissionDeadline.setText(text);
    }

    /**
     * Returns a new list of every SELECTABLE_STORE row, selected or not, in display order.
     */
    public ArrayList<StoreSelectItem> getSelectableStores() {
        ArrayList<StoreSelectItem> selectableStores = new ArrayList<StoreSelectItem>();
        for (StoreSelectItem storeSelectItem : items) {
            if (storeSelectItem.itemType == SELECTABLE_STORE) {
                selectableStores.add(storeSelectItem);
            }
        }
        return selectableStores;
    }

    /**
     * The check mark shows only on selectable rows and never in read-only mode. Only-selected mode
     * overrides this with a filled, non-clickable check mark and no distance. The divider under a
     * row shows only when the next row is also a store, so it disappears before a header and on
     * the last row.
     */
    private void populateStore(ViewHolder vh, StoreSelectItem item) {
        vh.storeDetailRoot.setVisibility(View.VISIBLE);
        if (item.itemType == SELECTABLE_STORE) {
            if (hasSelectableStores) {
                vh.imageCheckMark.setImageResource(item.isSelected
                        ? R.drawable.launch_location_red_checkmark_with_box
                        : R.drawable.launch_location_box_inactive);
                vh.imageCheckMark.setVisibility(View.VISIBLE);
            }
            if (isReadOnly) {
                vh.imageCheckMark.setVisibility(View.GONE);
            }
        } else {
            vh.imageCheckMark.setVisibility(View.GONE);
        }

        if (item.distance == null) {
            vh.distance.setVisibility(View.GONE);
        } else {
            vh.distance.setVisibility(View.VISIBLE);
            // The distance is formatted to two decimals, so 1.234 is shown as "1.23 miles".
            vh.distance.setText(String.format("%.2f miles", item.distance));
        }
        if (willShowOnlySelected) {
            vh.distance.setVisibility(View.GONE);
            vh.imageCheckMark.setVisibility(View.VISIBLE);
            vh.imageCheckMark.setClickable(false);
            vh.imageCheckMark.setImageResource(R.drawable.launch_location_red_checkmark_with_box);
        }

        vh.address.setText(item.nameAndAddress);
        int nextPos = vh.position + 1;
        if (nextPos >= getCount()) {
            vh.detailLine.setVisibility(View.GONE);
        } else {
            StoreSelectItem nextItem = getItem(nextPos);
            if (nextItem.itemType != SELECTABLE_STORE
                    && nextItem.itemType != STORE) {
                vh.detailLine.setVisibility(View.GONE);
            } else {
                vh.detailLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One list row. Header rows carry only itemType, and their storeId stays null.
     */
    public static class StoreSelectItem {
        public int itemType;
        Long storeId = null;
        public String nameAndAddress = null;
        public Double distance = null;
        public boolean isSelected = false;
        public boolean isEmpty = false;
    }

    /**
     * Marks the row selected and registers it, without checking the three-store cap and without
     * refreshing the list. It always returns 1.
     */
    private int clickSelecteditem(int position) {
        StoreSelectItem item = getItem(position);
        item.isSelected = true;
        addSelectedStore(item);
        return 1;
    }

    public int notifyPositionWasClicked(int position) {
        // Returns: -1 means store selected cannot be selected.
        //           0 means single store has been unselected;
        //           1 means single store has been selected.
        StoreSelectItem item = getItem(position);
        if (item.itemType != SELECTABLE_STORE) {
            return -1;
        }
        // Stays -1 when the change is refused.
        int clickAction = -1;
        boolean nextResult = !item.isSelected;
        int nextSelected;
        if (nextResult) {
            nextSelected = getNumSelected() + 1;
        } else {
            nextSelected = getNumSelected() - 1;
        }
        // At most three stores can be selected
        if (nextSelected <= 3) {
            item.isSelected = nextResult;
            clickAction = nextResult ? 1 : 0;
            if (item.isSelected) {
                addSelectedStore(item);
            } else {
                removeSelectedStore(item);
            }

            // Moves the header's step row and lets it refresh the save button.
            if (item.isSelected) {
                stepChangeListener.onIncrement();
            } else {
                stepChangeListener.onDecrement();
            }

            this.notifyDataSetChanged();
        }
        return clickAction;
    }

    /**
     * Selects the first row with this store id. It returns 1 when found and -1 when no row
     * matches, and it does not update the step row.
     */
    public int notifyPositionWasClicked(Long storeId) {
        int clickAction = -1;

        for (int i = 0; i < items.size(); i++) {
            StoreSelectItem selectItem = getItem(i);
            if (selectItem.storeId != null && selectItem.storeId.equals(storeId)) {
                clickAction = clickSelecteditem(i);
                break;
            }
        }

        return clickAction;
    }

    /**
     * Counts the entries in the live selection list rather than rows flagged isSelected.
     */
    public int getNumSelected() {
        return getStoresSelected().size();
    }

    public List<StoreSelectItem> getStoresSelected() {
        return selectedStores;
    }

    /**
     * Does nothing when no store is selected. Otherwise it writes the selected ids, in selection
     * order, onto the product. Every mode other than EDIT_MODE saves locally and leaves the screen
     * at once.
     */
    private void saveSelection() {
        final int numSelected = getNumSelected();
        if (numSelected > 0) {
            Metrics.trackSection("Select Store", "Done");
            String[] selStore = new String[getStoresSelected().size()];
            for (int i = 0; i < getStoresSelected().size(); i++) {
                selStore[i] = getStoresSelected().get(i).storeId.toString();
            }
            // The old selection is copied before setSelectedStores overwrites it, so onError can
            // restore it.
            final String[] savedStores = launchProduct.getSelectedStores().toArray(new String[0]);
            launchProduct.setSelectedStores(selStore);
            switch (mode) {
                case EDIT_MODE:
                    // Leaves the screen only when the request succeeds. On error the screen stays
                    // open and the product gets back the stores it had saved.
                    LaunchLocatorDB.doEditMslRecordRequest(launchProduct, new SimpleNetworkCallback() {
                        @Override
                        public void onComplete(JsonObject result) {
                            Navigator.navigate().back();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage, Exception e) {
                            launchProduct.setSelectedStores(savedStores);
                        }
                    });
                    break;
                default:
                    LaunchLocatorDB.updateProduct(launchProduct);
                    Navigator.navigate().back();
                    break;
            }
        }
    }

    /**
     * Read-only and view-only modes always show the title instead of the save button. Other modes
     * show the save button once at least one store is selected. The step row is then realigned to
     * the count: with two selected and the row at step 2, it is set back to step 1.
     */
    private void updateEditButton(ViewHolder vh, StoreSelectionFragment.MODE mode) {
        final int numSelected = getNumSelected();
        if (mode == StoreSelectionFragment.MODE.READ_ONLY || mode == StoreSelectionFragment.MODE.VIEW_ONLY_SELECTED) {
            vh.btnSave.setVisibility(View.GONE);
            vh.betaTitle.setVisibility(View.VISIBLE);
        } else if (numSelected > 0) {
            vh.betaTitle.setVisibility(View.GONE);
            vh.btnSave.setVisibility(View.VISIBLE);
        } else {
            vh.btnSave.setVisibility(View.GONE);
            vh.betaTitle.setVisibility(View.VISIBLE);
        }

        int rowStep = vh.storeSelectStepRow.getCurrentStep() + 1;
        if (rowStep != numSelected) {
            vh.storeSelectStepRow.setCurrentStep(numSelected - 1);
        }
    }

    /**
     * Shows a dialog with one button, which only dismisses it.
     */
    private void showNoSweepStakesDialog() {
        CharSequence ok = WelsaVel.getTextInBodyTypeFace(R.string.confrim);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(WelsaVel.getTextInBodyTypeFace(R.string.sweepstakesTitle))
                .setMessage(WelsaVel.getTextInBodyTypeFace(R.string.noStoreInRange))
                .setNeutralButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Holds the views of one row. The position is the one the row had when it was first inflated;
     * a store row takes its current position on every bind.
     * The select-store header's holder also acts as the step listener.
     */
    class ViewHolder implements View.OnClickListener, StepChangeListener {
        int itemType, position;

        View headerRoot;
        TextView headerLabel;
        TextView headerDetail;
        View storeDetailRoot;
        TextView distance;
        TextView address;
        ImageView imageCheckMark;
        View detailLine;
        TextView btnSave;
        public TextView submissionDeadline;
        TextView betaTitle;
        StoreSelectStepRow storeSelectStepRow;

        public ViewHolder(int itemType, int position) {
            this.itemType = itemType;
            this.position = position;
        }

        /**
         * Handles taps on a header's detail link. The select-store header opens the configured web
         * page if a URL is set. The sweepstakes header opens the details, or the dialog when the
         * product has no sweepstakes stores. FCFS headers do nothing.
         */
        @Override
        public void onClick(View v) {
            StoreSelectItem item = getItem(position);
            if (item.itemType == SELECT_STORE_HEADER) {
                String url = AppConfigUtil.getSelectStoreUrl();
                if (!TextUtils.isEmpty(url)) {
                    Metrics.trackSection("Select Stores", "App Reservation Sweepstakes", "Details");
                    Navigator.navigate().toWebView(url);
                }
            } else if (item.itemType == SWEEPSTAKES_HEADER) {
                if (!hasSweepStakes) {
                    showNoSweepStakesDialog();
                } else {
                    Metrics.trackSection("Select Stores", "In Store Sweepstakes", "Details");
                    Navigator.navigate().toSweepStakesDetails(sweepStakesMessage);
                }
            }
        }

        /**
         * Moves the step row first, then updateEditButton shows or hides the save button for the
         * new count and realigns the row if it drifted.
         */
        @Override
        public void onIncrement() {
            storeSelectStepRow.incrementStep();
            updateEditButton(this, mode);
        }

        @Override
        public void onDecrement() {
            storeSelectStepRow.decrementStep();
            updateEditButton(this, mode);
        }
    }
}
