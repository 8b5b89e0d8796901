package com.welsavel.pelvarel.beacons;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavel.pelvarel.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to keep track of which store beacons are currently in
 * range. Since the list changes, the application will need to be aware of this
 * via some kind of listener that can be passed to
 * {@link #addOnNewBeaconCallback(Runnable)}
 */
public class BeaconManager {

    private static final String BEACON_INFO_KEY = "beaconInfoKey";

    public static final int MAX_BEACON_TIME_IN_MINUTES = 35;

    /**
     * 35 minutes is 2,100,000 ms.
     */
    private static final long MAX_TIME_BEACON_SEEN = TimeUnit.MINUTES.toMillis(MAX_BEACON_TIME_IN_MINUTES);

    /**
     * Held weakly, so callers must keep their own strong reference or the callback stops firing.
     * Cleared references are never removed from this list.
     */
    private static final ArrayList<WeakReference<Runnable>> beaconListeners
            = new ArrayList<WeakReference<Runnable>>();

    private static List<BeaconInfo> beaconInfoList = new ArrayList<BeaconInfo>();

    /**
     * @param storeId check if there has been a beacon detected for this store ID
     * @return true if a beacon has been seen within the last {@value #MAX_BEACON_TIME_IN_MINUTES} minutes, otherwise false
     */
    public static boolean isStoreInRange(Long storeId) {
        // A null storeId always counts as out of range.
        if (storeId != null) {
            BeaconInfo beaconInfo = getBeaconInfo(storeId);
            if (beaconInfo != null) {
                Date now = new Date();
                long timeDifference = now.getTime() - beaconInfo.time;
                // A sighting time in the future gives a negative difference and counts as out of
                // range. Exactly 35 minutes still counts as in range.
                return (timeDifference >= 0L) && (timeDifference <= MAX_TIME_BEACON_SEEN);
            }
        }
        return false;
    }

    /**
     * This adds another listener which will have it's run() method executed when
     * a beacon comes into range of the device.
     *
     * @param runnable the lister, can be null
     */
    public static void addOnNewBeaconCallback(Runnable runnable) {
        if (runnable != null) {
            WeakReference<Runnable> r = new WeakReference<Runnable>(runnable);
            beaconListeners.add(r);
        }
    }

    /**
     * Keeps at most one entry per storeId by refreshing an existing entry's time. Listeners are
     * notified on every sighting, even for a store that is already known.
     */
    public static synchronized void addBeaconInRange(long storeId) {
        Date now = new Date();
        BeaconInfo beaconInfo = getBeaconInfo(storeId);
        if (beaconInfo != null) {
            beaconInfo.time = now.getTime();
        } else {
            beaconInfo = new BeaconInfo(storeId, now.getTime());
            beaconInfoList.add(beaconInfo);
        }
        saveBeaconInfo();
        // Listeners run synchronously on the calling thread while the class lock is held.
        notifyNewBeaconInRange();
    }

    public static synchronized void clearSavedBeaconInfo() {
        // Only the stored copy is removed; the in-memory list is left unchanged.
        SharedPrefUtils.removeKey(BEACON_INFO_KEY);
    }

    public static synchronized void loadSavedBeaconInfo() {
        String json = SharedPrefUtils.getString(BEACON_INFO_KEY, null);
        // With nothing stored, the in-memory list is kept as it is.
        if (!TextUtils.isEmpty(json)) {
            beaconInfoList.clear();

            Gson gson = new Gson();
            Type listType = new TypeToken<List<BeaconInfo>>() {}.getType();
            List<BeaconInfo> loadedInfoList = gson.fromJson(json, listType);
            beaconInfoList.addAll(loadedInfoList);

            //need to remove old data
            Date now = new Date();
            for (Iterator<BeaconInfo> it = beaconInfoList.iterator(); it.hasNext(); ) {
                BeaconInfo beaconInfo = it.next();
                Date time = new Date(beaconInfo.time + MAX_TIME_BEACON_SEEN);
                if (now.after(time)) {
                    it.remove();
                }
            }
            // Writes the pruned list back, so the stored copy matches memory.
            saveBeaconInfo();
        }
    }

    public static synchronized void saveBeaconInfo() {
        Gson gson = new Gson();
        String beaconInfoListJson = gson.toJson(beaconInfoList);
        SharedPrefUtils.storeString(BEACON_INFO_KEY, beaconInfoListJson);
    }

    private static void notifyNewBeaconInRange() {
        for (WeakReference<Runnable> listener : beaconListeners) {
            Runnable r = listener.get();
            if (r != null) {
                r.run();
            }
        }
    }

    /**
     * Linear scan that returns the first entry with a matching storeId.
     */
    private static BeaconInfo getBeaconInfo(long storeId) {
        for (BeaconInfo beaconInfo : beaconInfoList) {
            if (beaconInfo.storeId == storeId) {
                return beaconInfo;
            }
        }
        return null;
    }

    public static class BeaconInfo {
        public long storeId;
        public long time;

        public BeaconInfo(long storeId, long time) {
            this.storeId = storeId;
            this.time = time;
        }
    }
}
