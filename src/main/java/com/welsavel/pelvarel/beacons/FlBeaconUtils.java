package com.welsavel.pelvarel.beacons;

import com.welsavel.sdk.beacons.SdkBeacons;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;

import java.util.List;

/**
 * Utility functions that facilitate beacon use.
 * 
 */
public final class FlBeaconUtils {

	private FlBeaconUtils() {
		// Throws even if the constructor is reached via reflection, keeping the class
		// non-instantiable.
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the first downloaded beacon attached to the given store. This is
	 * useful to get the campaign ID associated with this store.
	 * 
	 * @param sdkBeacons
	 *            An instance of the {@link SdkBeacons} class.
	 * @param storeId
	 *            the id of the store whose beacons are looked up.
	 * @return The first downloaded beacon associated with the given store, or
	 *         null.
	 */
	public static BeaconDevice getFirstDownloadedBeaconFromList(SdkBeacons sdkBeacons, int storeId) {
		// Unlike getCampaignForDownloadedBeacon, a null SdkBeacons here is an error rather than a
		// null result.
		if (sdkBeacons == null) {
			throw new IllegalArgumentException("Please use a valid SdkBeacons instance.");
		}
		
		List<BeaconDevice> downloadedBeaconsList = sdkBeacons.getDownloadedBeacons(storeId);
		// Null and empty lists both give null, so callers need only one check.
		if (downloadedBeaconsList == null || downloadedBeaconsList.size() == 0) {
			return null;
		}
		
		// "First" follows the order returned by getDownloadedBeacons; nothing is sorted here.
		return downloadedBeaconsList.get(0);
	}

	/**
	 * Returns the {@link Campaign} instance given a {@link BeaconDevice}.
	 * 
	 * @param sdkBeacons
	 *            An instance of the {@link SdkBeacons} class.
	 * @param downloadedBeacon
	 *            the {@link BeaconDevice} from which you want the
	 *            {@link Campaign} which contains it.
	 * @return The instance of {@link Campaign} which contains
	 *         <code>downloadedBeacon</code>. Note: If null is passed to
	 *         <code>sdkBeacons</code> or <code>downloadedBeacon</code>, null
	 *         will be returned.
	 */
	public static Campaign getCampaignForDownloadedBeacon(SdkBeacons sdkBeacons, BeaconDevice downloadedBeacon) {
		return sdkBeacons != null && downloadedBeacon != null
				? sdkBeacons.getCampaignById(downloadedBeacon.getCampaignID())
				: null;
	}
}
