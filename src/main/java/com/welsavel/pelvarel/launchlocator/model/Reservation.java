/*
 * Models one product reservation: its release, lock-down, confirmation and pickup times, its
 * status and the chosen pickup store, with helpers that turn those times into countdown and date
 * text. A reservation is built from a LaunchProduct, optionally with a shopping-list record whose
 * perks, dates and store id change the status, access code, size and store details. Store details
 * come from LaunchLocatorDB's in-memory stores. Alarms are scheduled through CountdownAlarmService
 * keyed by grpid. The remaining time is measured to the release time minus the account's
 * head-start amount for this grpid.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.text.TextUtils;

import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.launchlocator.countdown.CountdownAlarmService;
import com.welsavel.pelvarel.launchlocator.model.network.MyShoppingListResult;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;
import com.welsavel.pelvarel.utils.DistanceUtils;
import com.welsavel.pelvarel.utils.JsonUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Reservation implements Serializable{

    @SuppressWarnings("SpellCheckingInspection")
    public static final SimpleDateFormat DEBUG_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm Z");

    /**
     * Shared by every instance; getFormattedPickupDate formats with it.
     */
    static final DateFormat LOCK_DOWN_FORMAT =
            new SimpleDateFormat("EEEE, MMM dd hh:mm a z", Locale.US);

    static final SimpleDateFormat DAY_ONLY_FORMAT = new SimpleDateFormat("EEEE, MMM dd", Locale.US);

    {
        //Pickup dates are shown in US Eastern time
        TimeZone tz = TimeZone.getTimeZone("US/Eastern");
        LOCK_DOWN_FORMAT.setTimeZone(tz);
    }

    /**
     * Epoch milliseconds; getTimeRemaining and addUpdateAlarm subtract the head start from it.
     */
    private long releaseTime = 0;
    private Long confirmEndDate = null;
    private Long pickupDate = null;
    private Long storeId = null;
    private Long releaseStop = null;

    private Long confirmedShoppingListId = null;
    private String accessCode = "";
    private String retailerProductId = "";
    private String purchaseDate = "";
    private List<String> selectedStores = new ArrayList<>();
    private Status status = Status.PRE_RESERVATION;
    private String detailPageImageUrl = "http://static.example/img/md5/e7cc79a8373cfb85b3810b24923eaf91913dae749b6ffca0aa61c990fe52d5ea";
    private String frontPageImageUrl = "http://static.example/img/md5/30241c02ad67109e99078a66065a4796478d69cd7a2c8dc311e02c29336255f1";
    private String productName = "Jordan Retro 8";
    private String price = "179.99";
    private String size = "8.5";
    private Long grpid = 37225066951344120L;


    /**
     * Epoch milliseconds; null makes isPreReservationLockDown report true and the display text
     * fall back to its placeholder.
     */
    private Long lockDownDate;
    private String storeDistance;
    private String storeName;
    private String storeAddress;
    private String storeCity;
    private String storeState;
    private String storeZipCode;
    private String pickupTimePlaintext;


    /**
     * Demo values timed from now, with status PURCHASED; unlike the product constructors it
     * schedules no alarms.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public Reservation(){
        // Release 38 seconds from now; lock-down is 5 minutes ahead, release stop and confirmation
        // end one day ahead.
        releaseTime = makeDemoTime(38, 0, 0).getTime();
        lockDownDate = makeDemoTime(0,5,0).getTime();
        releaseStop = makeDemoTime(0,0,1).getTime();
        confirmEndDate = makeDemoTime(0,0,1).getTime();
        selectedStores.add("1040258");
        status = Status.PURCHASED;
        accessCode = "DEMO_CODE";
        storeId= 1040258L;
        confirmedShoppingListId = 1077049L;
        pickupDate = new Date().getTime();
        storeDistance = "10.5 mi";
        storeName = "Demo StoreName";
        storeAddress = "123 Demo Str";
        storeCity = "Chicago";
        storeState = "IL";
        storeZipCode = "60602";
        pickupTimePlaintext = "";
    }

    /**
     * Adds the offsets to the current time in the default calendar; for example (0, 5, 0) gives
     * now plus five minutes.
     */
    static Date makeDemoTime(int seconds, int minutes, int day){
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.SECOND, seconds);
        cal.add(Calendar.MINUTE, minutes);
        cal.add(Calendar.DATE, day);
        return cal.getTime();
    }

    public Reservation(LaunchProduct product) {
        this(product, null);
    }


    /**
     * Fields are copied from the product before the record is read, because setStatusBasedOnRecord
     * calls getTimeRemaining, which needs releaseTime and grpid already set.
     */
    public Reservation(LaunchProduct product, MyShoppingListResult.Record record) {

        this.detailPageImageUrl = product.getDetailPageImageUrl();
        this.frontPageImageUrl = product.getFrontPageImageUrl();
        this.productName = product.getProductName();
        // For example a price of 179.5 becomes "$179.50", using the default locale's decimal mark.
        this.price = String.format("$%.2f", product.getPrice());
        this.retailerProductId = product.getRetailerProductId();
        this.size = product.getSize();
        this.grpid = product.getProductIdGrpid();
        this.releaseTime = product.getReservationStartDate();
        this.lockDownDate = product.getEditStop();
        this.releaseStop = product.getDisplayStop();
        this.selectedStores.clear();
        this.selectedStores.addAll(product.getSelectedStores());
        if (record != null){
            setStatusBasedOnRecord(record);
            pickupTimePlaintext = record.getPickupTimePlaintext();
        } else {
            status = Status.PRE_RESERVATION;
        }
        // Runs last so the pickup date taken from the record is known when alarms are scheduled.
        addUpdateAlarm();
    }

    /**
     * A first guess that updateWithRecord may replace: perks present give PRE_RESERVATION, none
     * with the countdown already at zero give LOST, and otherwise the status keeps its field
     * default.
     */
    private void setStatusBasedOnRecord(MyShoppingListResult.Record record){
        MyShoppingListResult.Perk[] perks = record.getPerks();
        long timeRemaining  = getTimeRemaining();
        if (perks != null && perks.length != 0){
            status = Status.PRE_RESERVATION;
        } else if (timeRemaining == 0){
            status = Status.LOST;
        }
        if (record != null) {
            updateWithRecord(record);
        }
    }

    /**
     * Only the first perk is read. For CONFIRMED, PURCHASED or ASSIGNED the store id and
     * shopping-list id are taken from the record and store details are refreshed; once purchased,
     * the pickup reminder alarm is deleted.
     */
    private void updateWithRecord(MyShoppingListResult.Record record){
        getDatesFromMslRecord(record);

        MyShoppingListResult.Perk[] perk = record.getPerks();
        if(perk != null && perk.length != 0) {
            // The size comes from the record's supplemental map and must be a String there, or the
            // cast throws ClassCastException.
            size = (String) record.getSupplemental_data().get("size");
            accessCode = perk[0].getCode();
            status = getStatusFromPerkString(perk[0].getPerk_status());
            if (status == Status.CONFIRMED || status == Status.PURCHASED || status == Status.ASSIGNED){
                if (status == Status.PURCHASED) {
                    CountdownAlarmService.deletePickupReminderAlarm(grpid);
                }
                storeId = record.getStore_id();
                this.confirmedShoppingListId = record.getSliid();
                SearchResult.SearchStoreResult store = LaunchLocatorDB.getStoreFromMemory(storeId);
                updateStoreInfo(store);
            }
        }

    }

    /**
     * Comparison ignores case; null or empty gives LOST and any unrecognized text gives
     * PRE_RESERVATION.
     */
    public static Status getStatusFromPerkString(String pStatus){
        if (TextUtils.isEmpty(pStatus)){
            return Status.LOST;
        } else if ("purchased".equalsIgnoreCase(pStatus)){
            return Status.PURCHASED;
        } else if ("waitlist".equalsIgnoreCase(pStatus)){
            return Status.WAIT_LISTED;
        } else if ("discarded".equalsIgnoreCase(pStatus)){
            return Status.DISCARDED;
        } else if ("confirmed".equalsIgnoreCase(pStatus)) {
            return Status.CONFIRMED;
        } else if ("assigned".equalsIgnoreCase(pStatus)){
            return Status.ASSIGNED;
        }
        return Status.PRE_RESERVATION;
    }

    /**
     * Fields keep their earlier values when a string is empty or does not parse, because
     * exceptions are swallowed.
     */
    private void getDatesFromMslRecord(MyShoppingListResult.Record record) {
        String pickupTime = record.getPickupTimePlaintext();
        if (!TextUtils.isEmpty(pickupTime)){
            pickupTimePlaintext = pickupTime;
        }
        String pickupDateStr = record.getPickupDate();
        String purchaseDateStr = record.getPickupDate();
        try {
            // Both dates share one try, so a pickup string that fails to parse also leaves
            // purchaseDate unchanged.
            if (!TextUtils.isEmpty(pickupDateStr)){
                Date d = LaunchProduct.DATE_FORMAT.parse(pickupDateStr);
                pickupDate = d.getTime();

                Date purchaseDay = LaunchProduct.DATE_FORMAT.parse(purchaseDateStr);
                purchaseDate = DAY_ONLY_FORMAT.format(purchaseDay);

            }

        } catch (Exception e) {
            //do nothing
        }
        MyShoppingListResult.MslSupplemental mslSup = record.getMsl_supplemental();
        if (mslSup != null){
            String confirmDate = mslSup.getRelease_confirmation_end_date();
            try {
                // A null or malformed confirmation date throws inside the try and leaves
                // confirmEndDate as it was.
                Date d = LaunchProduct.DATE_FORMAT.parse(confirmDate);
                confirmEndDate = d.getTime();
            } catch (Exception e ){
                //do nothing
            }
        }

    }

    @SuppressWarnings({"EmptyCatchBlock", "ConstantConditions"})
    public void updateStoreInfo(SearchResult.SearchStoreResult store){
        if (store != null && storeId.compareTo(store.getStore_id()) == 0) {

            Double lat = WelsaVel.getCurrentLatitude();
            Double lng = WelsaVel.getCurrentLongitude();
            Double storeLat = JsonUtils.parseDouble(store.getStore_latitude());
            Double storeLng = JsonUtils.parseDouble(store.getStore_longitude());

            storeName = store.getStore_subname();
            // The distance is only recomputed when all four coordinates are known; otherwise
            // storeDistance keeps its previous text.
            if (lat != null && lng != null && storeLat != null && storeLng != null) {
                double dist = DistanceUtils.distance(lat, storeLat, lng, storeLng);
                // For example a distance of 3.456 becomes "3.46 miles".
                storeDistance = String.format("%.2f miles", dist);
            }
            storeAddress = store.getStore_street_addr2();
            storeCity = store.getStore_city();
            storeState = store.getStore_state();
            storeZipCode = store.getStore_zipcode();
        }else{
            storeZipCode = "";
            storeState = "";
            storeCity = "";
            storeAddress = "";
            storeName = "";
            storeDistance = "";
        }
    }

    /**
     * The store id is appended without checking, so repeated calls for the same store add
     * duplicates to selectedStores.
     */
    public void updateWithMslRecord(MyShoppingListResult.Record record){
        String storeId = Long.toString(record.getStore_id());
        selectedStores.add(storeId);
        updateWithRecord(record);
    }


	@SuppressWarnings("ConstantConditions")
    public void addUpdateAlarm(){
		//Add alarm for head start

        Date now = new Date();
        long today = now.getTime();


        // The opening alarm is only added while the head-start release time is still in the
        // future.
        if  (today - getReleaseTimeWithHeadStartAmount() < 0) {
            CountdownAlarmService.addReservationOpeningAlarm(grpid, getReleaseTimeWithHeadStartAmount());
        }


        Calendar cal = Calendar.getInstance();

        if (lockDownDate != null){

            //set two hours before
            cal.setTime(new Date(lockDownDate));
            // For example a lock-down at 15:40 warns at 13:40, and zeroing minutes and seconds
            // moves it to 13:00.
            cal.add(Calendar.HOUR, -2);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date d = cal.getTime();
            CountdownAlarmService.addLockDownWarningAlarm(grpid, d.getTime());

        }

        if (pickupDate != null){
            //9 AM on pickup day, then a reminder four hours later
            cal.setTime(new Date(pickupDate));
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);
            CountdownAlarmService.addPickupMorningAlarm(grpid, cal.getTime().getTime());

            // 9:00 plus four hours, so the reminder fires at 13:00 on the pickup day.
            cal.add(Calendar.HOUR, 4);
            CountdownAlarmService.addPickupReminderAlarm(grpid, cal.getTime().getTime());
        }

    }

	public void cancelReservation() {
        this.status = Status.DISCARDED;
	}

	/**
	 * Splits the remaining time into days, hours, minutes and seconds; each unit is removed before
	 * the next is taken. For example 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds,
	 * shown as "1H 2M 5S". Zero units are left out, but seconds are always shown.
	 */
	public String getCountdownTimeText() {
        long timeRemaining = getTimeRemaining();

        long days = TimeUnit.MILLISECONDS.toDays(timeRemaining);
        timeRemaining -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(timeRemaining);
        timeRemaining -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining);
        timeRemaining -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemaining);

        StringBuilder builder = new StringBuilder();
        boolean willAddSpace = false;

        if (days > 0){
            builder.append(String.format("%dD", days));
            willAddSpace = true;
        }

        if (willAddSpace){
            builder.append(" ");
            willAddSpace = false;
        }
        if (hours > 0){
            builder.append(String.format("%dH", hours));
            willAddSpace = true;
        }

        if (willAddSpace){
            builder.append(" ");
            willAddSpace = false;
        }
        if (minutes > 0) {
            builder.append(String.format("%dM", minutes));
            willAddSpace = true;
        }
        if (willAddSpace){
            builder.append(" ");
        }
        builder.append(String.format("%dS", seconds));

        // All four parts are zero only when getTimeRemaining returned zero, since it never goes
        // below zero; the last check covers the leftover seconds and milliseconds.
        boolean finished = days == 0 && hours == 0 && minutes == 0 && timeRemaining == 0;
        return finished ? "Tap to See Results" : builder.toString();
	}


    /**
     * Clamped at zero, so callers such as setStatusBasedOnRecord can test for exactly 0 once the
     * release has passed.
     */
    public long getTimeRemaining(){
        Date currentTime = new Date();
        long remaining = currentTime.getTime();
        remaining = getReleaseTimeWithHeadStartAmount() - remaining;

        if (remaining < 0) {
            remaining = 0;
        }
        return remaining;
    }

    private long getReleaseTimeWithHeadStartAmount() {
        // The head start is subtracted straight from an epoch-millisecond time, so it is read as
        // milliseconds.
        return releaseTime - AccountService.getHeadStartAmount(grpid);
    }

    /**
     * Unlike getTimeRemaining this is not clamped and goes negative after the end; -1 marks a
     * missing date but is also returned one millisecond after the end.
     */
    public long getConfirmationTimeRemaining(){
        if (confirmEndDate == null){
            return -1;
        }

        Date currentTime = new Date();
        long remaining = currentTime.getTime();
        remaining = confirmEndDate - remaining;
        return remaining;
    }


    public long getReleaseTime() {
		return releaseTime;
	}

	public String getProductName() {
		return productName;
	}

    public void setProductName(String productName) {
        this.productName = productName;
    }

	public String getPrice() {
		return price;
	}

	public String getSize() {
		return size;
	}

    public void setSize(String size) {
        this.size = size;
    }

	public String getDetailPageImageUrl() {
		return detailPageImageUrl;
	}



	public String getStoreAddress() {
        return storeAddress;
	}

    public String getStoreCity() {
        return storeCity;
    }

    public String getStoreState() {
        return storeState;
    }

    public String getStoreZipCode() {
        return storeZipCode;
    }

    public String getFormattedPickupDate() {
        String formattedDate = "";
        if (pickupDate != null){
            Date d = new Date(pickupDate);
            formattedDate = LOCK_DOWN_FORMAT.format(d);
        }
        return formattedDate;
	}

    public String getFormattedPickupDay() {
        String day = "";
        if (pickupDate != null){
            Date d = new Date(pickupDate);
            day = DAY_ONLY_FORMAT.format(d);
        }
        return day;
    }

 	public Status getStatus() {
		return status;
	}

    public void setStatus(Status _status) {
        status = _status;
    }

	public String getStoreDistance() {
		return storeDistance;
	}
	
	public String getStoreName() {
		return storeName;
	}

	public Long getStoreId() {
		return storeId;
	}

    public Long getGrpid() {
        return grpid;
    }

	public String getAccessCode() {
        // Uppercased using the device's default locale.
        return accessCode.toUpperCase(Locale.getDefault());
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

    public List<String> getSelectedStores() {
        return selectedStores;
    }

    public Long getConfirmedShoppingListId() {
        return confirmedShoppingListId;
    }

	public String getFrontPageImageUrl() {
		return frontPageImageUrl;
	}

	public boolean isPreReservationLockDown(){
		return dateHasPassed(lockDownDate);
	}
	
	/**
	 * A null date counts as passed, and so does a date equal to the current millisecond.
	 */
	public static boolean dateHasPassed(Long pExpDate) {
        boolean expired = true;
        if (pExpDate != null){
            Date d = new Date();
            long today = d.getTime();
            if (today - pExpDate < 0) {
                expired = false;
            }
        }
        return expired;
	}

    public String getDisplayFormattedLockDownDate() {
        // Placeholder returned when no lock-down date is known.
        String text = "Jan 99";
        if (lockDownDate != null) {
            Date d = new Date(lockDownDate);
            // The day part uses the default time zone, and the time part follows the device's 12-
            // or 24-hour setting through the app context.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM dd", Locale.US);
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(WelsaVel.getAppContext());
            String date = simpleDateFormat.format(d);
            String time = timeFormat.format(d);
            text = date + " " + time;
        }
        return text;
    }

    public Long getReleaseStop() {
        return releaseStop;
    }

    public String getRetailerProductId() {
        return retailerProductId;
    }

    public String getPickupTimePlaintext() {
        return pickupTimePlaintext;
    }

    /**
     * subTitle is display text that can differ from the constant name; for example ASSIGNED shows
     * "Active".
     */
    public enum Status {
        PRE_RESERVATION("PRE_RESERVATION"), CONFIRMED("CONFIRMED"), WAIT_LISTED("WaitList"), LOST("Lost"), ASSIGNED("Active"), PURCHASED("Purchased"), DISCARDED("discarded");

        final String subTitle;
		Status(String _subTitle) {
            subTitle = _subTitle;
		}

        public String getSubTitle(){
            return subTitle;
        }

    }

}
