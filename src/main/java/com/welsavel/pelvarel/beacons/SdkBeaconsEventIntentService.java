package com.welsavel.pelvarel.beacons;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.pelvarel.approved.R;
import com.pelvarel.mobileapp.base.navigation.MainActivity;
import com.welsavel.sdk.beacons.SdkBeaconsEventBaseIntentService;
import com.welsavel.sdk.beacons.model.SdkBeacon;
import com.welsavel.sdk.beacons.model.SdkBeaconRegion;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;
import com.welsavel.sdk.gcm.GcmIntentFactory;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.Collection;

/**
 * This class handles sending notifications for custom beacon campaigns. It
 * shows a simple notification that opens the main activity with the
 * campaign's script type and value.
 */
public class SdkBeaconsEventIntentService extends SdkBeaconsEventBaseIntentService {

	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	protected void receiveEvent(Collection<SdkBeacon> beacons, SdkBeaconRegion region) {
		//region enter/exit events are not used
	}

	@Override
	protected void receiveEvent(BeaconDevice beacon, Campaign campaign) {
		//return if it's a check-in beacon
		if (beacon != null && "check-in".equalsIgnoreCase(beacon.getPosition())) {
			// A null beacon does not return here; if there is a campaign, it still produces a
			// notification.
			return;
		}

		//return if we didn't get called with a campaign
		if (campaign == null) {
			return;
		}

		String scriptType = campaign.getScriptType();
		String scriptValue = campaign.getScriptValue();

		//we need to validate the script type, and return if there's a problem
		boolean isValid = GcmIntentFactory.isValidScriptTypeAndValue(scriptType, scriptValue);
		if (!isValid) {
			return;
		}

		// Masking to 28 bits keeps the int non-negative, with a maximum of 268,435,455. Ids
		// therefore repeat roughly every 74.6 hours. Two events in the same millisecond share an
		// id, and the later one replaces the earlier.
		int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
		String campaignTitle = campaign.getTitle();
		String campaignMsg = campaign.getMessage();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(campaignMsg))
				.setContentTitle(campaignTitle).setContentText(campaignMsg)
				.setTicker(campaignTitle + " - " + campaignMsg).setAutoCancel(true)
				.setSmallIcon(R.mipmap.notification_bar_icon);

		//determine options for lights, sound, and vibration
		int builderDefaults = 0;
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// An unrecognized ringer mode leaves the defaults at 0, so there are no lights, sound or
		// vibration.
		switch (am.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				builderDefaults |= Notification.DEFAULT_LIGHTS;
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				if (SdkUtils.checkPermission(this, Manifest.permission.VIBRATE)) {
					builderDefaults |= Notification.DEFAULT_VIBRATE;
				}
				builderDefaults |= Notification.DEFAULT_LIGHTS;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				builderDefaults |= Notification.DEFAULT_ALL;
				break;
		}
		builder.setDefaults(builderDefaults);

		//set up our intent, passing the data from the beacon script
		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK is required because the activity is launched from a service rather than an
		// activity context.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("script_type", scriptType);
		notificationIntent.putExtra("script_value", scriptValue);
		// Using notificationId as the request code keeps each PendingIntent separate. Intents that
		// differ only in their extras would otherwise match and reuse the earlier extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, 0);
		builder.setContentIntent(contentIntent);
		NotificationManagerCompat.from(this).notify(notificationId, builder.build());
	}
}
