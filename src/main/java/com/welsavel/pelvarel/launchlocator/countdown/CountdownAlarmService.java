/*
 * Schedules, stores and delivers reminder alarms for reservations, and turns a fired alarm into a
 * status-bar notification. The public add and delete methods pick a reminder type and call
 * addAlarm or deleteAlarm. Those load a static list of AlarmInfo records from shared-preferences
 * JSON on first use, cancel any earlier alarm for the same grpid and type, and write the list
 * back. Each alarm is a broadcast PendingIntent to this receiver, with a request code drawn from a
 * persisted counter. onReceive reads the grpid and type from its extras to choose the notification
 * text.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pelvarel.approved.R;
import com.pelvarel.mobileapp.base.navigation.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.utils.Metrics;
import com.welsavel.pelvarel.utils.SharedPrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CountdownAlarmService extends BroadcastReceiver
{
    /**
     * Extra keys for the grpid and type on alarm intents. GRPID_KEY is also used on the launch
     * intent.
     */
    public static final String GRPID_KEY = "grpidKey";
    /**
     * Shared-preferences key of the counter that getAlarmID draws from.
     */
    private static final String ALARM_ID = "alarmKey";
    private static final String  ALARM_TYPE = "alarmType";
    private static final String ALARM_INFO_KEY = "alarmInfoKey";
    public static final String REMINDER_PICKUP_MORNING = "pickupMorning";
    public static final String REMINDER_PICKUP_AFTERNOON = "pickupReminder";
    public static final String REMINDER_LOCKDOWN_WARNING = "lockDown";
    public static final String REMINDER_RESERVATION_OPENING = "reservationOpening";

    /**
     * Stored record of one scheduled alarm. alarmID is its PendingIntent request code and
     * alarmDate is in epoch milliseconds. Gson writes it under its field names.
     */
    static class AlarmInfo
    {
        public long grpid;
        public int alarmID;
        public String alarmType;
        public long alarmDate;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        // -1 when the extra is absent.
        long grpid = intent.getLongExtra(GRPID_KEY, -1);

        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.putExtra(GRPID_KEY, grpid);
        // The fixed request code with FLAG_UPDATE_CURRENT means one PendingIntent is shared, and
        // its grpid extra is replaced by the latest alarm.
        PendingIntent contentIntent = PendingIntent.getActivity(context, CAN_RESERVE_REQUEST_CODE, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        CharSequence contentTitle = context.getString(R.string.alarmTitle);
        CharSequence contentText = context.getString(R.string.alarmMessage);
        CharSequence contentBody = context.getString(R.string.alarmBody);
        String alarmType;

        alarmType = intent.getStringExtra(ALARM_TYPE);
        // Morning pickup and lock-down alarms get their own message. Afternoon pickup returns
        // without posting anything. Reservation opening, unknown and null types keep the default
        // texts.
        if(REMINDER_PICKUP_MORNING.equalsIgnoreCase(alarmType))
        {
            contentText = context.getString(R.string.alarmPickupMorningMsg);
            contentBody = context.getString(R.string.alarmPickupMorningMsg);
        }
        else if (REMINDER_PICKUP_AFTERNOON.equalsIgnoreCase(alarmType))
        {
            return;
        }
        else if(REMINDER_LOCKDOWN_WARNING.equalsIgnoreCase(alarmType))
        {
            contentText = context.getString(R.string.alarmLockDownMsg);
            contentBody = context.getString(R.string.alarmLockDownMsg);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context);
        mBuilder.setContentTitle(contentTitle)
                .setTicker(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.notification_bar_icon)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(contentBody))
                .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id means each new alarm notification replaces any that is still showing.
        mNotificationManager.notify(CAN_RESERVE_REQUEST_CODE, mBuilder.build());

        Metrics.trackSection("Foot Locker Update", "Don't miss your chance to see if you've won the shoe reservation.");

    }

    public static void addPickupMorningAlarm(long grpid, long alarmDate)
    {
        addAlarm(REMINDER_PICKUP_MORNING, grpid, alarmDate);

    }
    public static void addPickupReminderAlarm(long grpid, long alarmDate)
    {
        addAlarm(REMINDER_PICKUP_AFTERNOON, grpid, alarmDate);
    }
    public static void addLockDownWarningAlarm(long grpid, long alarmDate)
    {
        addAlarm(REMINDER_LOCKDOWN_WARNING, grpid, alarmDate);
    }
    public static void addReservationOpeningAlarm(long grpid, long alarmDate)
    {
        addAlarm(REMINDER_RESERVATION_OPENING, grpid, alarmDate);
    }

    public static void deletePickupMorningAlarm(long grpid)
    {
        deleteAlarm(REMINDER_PICKUP_MORNING, grpid);
    }

    public static void deletePickupReminderAlarm(long grpid)
    {
        deleteAlarm(REMINDER_PICKUP_AFTERNOON, grpid);
    }

    public static void deleteLockDownWarningAlarm(long grpid)
    {
        deleteAlarm(REMINDER_LOCKDOWN_WARNING, grpid);
    }

    public static void deleteReservationOpeningAlarm(long grpid)
    {
        deleteAlarm(REMINDER_RESERVATION_OPENING, grpid);
    }

    /**
     * Loads at most once per process: once alarmInfoList is set, later calls do nothing. When
     * stored JSON exists, entries whose time has passed are dropped and the trimmed list is saved.
     * For example, an entry due at 9:00 that is read at 10:00 is removed.
     */
    static void loadAlarmInfoFromDisk()
    {
        if(null == alarmInfoList)
        {
            alarmInfoList = new ArrayList<AlarmInfo>();
            String alarmInfoStr = SharedPrefUtils.getString(ALARM_INFO_KEY, null);
            if(!TextUtils.isEmpty(alarmInfoStr))
            {
                Gson gson = new Gson();
                Type typeOfList = new TypeToken<List<AlarmInfo>>() {}.getType();
                List<AlarmInfo> retVal = gson.fromJson(alarmInfoStr, typeOfList);

                alarmInfoList.addAll(retVal);


                // drop alarms whose time has already passed
                Date currentDate = new Date();
                Iterator<AlarmInfo> it = alarmInfoList.iterator();
                while(it.hasNext())
                {
                    AlarmInfo alarm = it.next();
                    Date alarmDate = new Date(alarm.alarmDate);
                    if(currentDate.after(alarmDate))
                    {
                        it.remove();
                    }
                }

                saveAlarmInfoToDisk();
            }
        }
    }

    static void saveAlarmInfoToDisk()
    {
        Gson gson = new Gson();
        String alarmInfoStr = gson.toJson(alarmInfoList);
        SharedPrefUtils.storeString(ALARM_INFO_KEY, alarmInfoStr);
    }

    /**
     * Process-wide cache of scheduled alarms, null until loadAlarmInfoFromDisk runs. cancelAlarm
     * and saveAlarmInfoToDisk read it directly, so it has to be loaded before they are called.
     */
    private static List<AlarmInfo> alarmInfoList = null;
    /**
     * Serves as both the launch PendingIntent request code and the notification id.
     */
    public static final int CAN_RESERVE_REQUEST_CODE = 862388;


    /**
     * Dates already in the past are ignored and nothing is scheduled. Otherwise a matching entry
     * for the same grpid and type is cancelled and reused with a new id and date, so repeated
     * calls for a pair update one entry instead of adding another.
     */
    static void addAlarm(String alarmType, long grpid, long alarmDate)
    {
        Date currentDate = new Date();
        Date alarmTime = new Date(alarmDate);
        if (currentDate.after(alarmTime))
        {
            return;
        }


        Context context = WelsaVel.getAppContext();
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        loadAlarmInfoFromDisk();

        AlarmInfo newAlarmInfo = cancelAlarm(am, alarmType, grpid);
        if(null == newAlarmInfo)
        {
            newAlarmInfo = new AlarmInfo();
            newAlarmInfo.grpid = grpid;
        }
        newAlarmInfo.alarmID = getAlarmID();
        newAlarmInfo.alarmDate = alarmDate;
        newAlarmInfo.alarmType = alarmType;

        PendingIntent pendingIntent = makeAlarmIntent(grpid, newAlarmInfo.alarmID, newAlarmInfo.alarmType);

        // From API 23 the alarm may also fire while the device is idle. From API 19 plain set is
        // inexact, so setExact keeps the exact time. Before 19, set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, newAlarmInfo.alarmDate, pendingIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            am.setExact(AlarmManager.RTC_WAKEUP, newAlarmInfo.alarmDate, pendingIntent);
        }
        else
        {
            am.set(AlarmManager.RTC_WAKEUP, newAlarmInfo.alarmDate, pendingIntent);
        }

        // a reused entry is already in the list
        if (!alarmInfoList.contains(newAlarmInfo))
        {
            // contains compares by reference, because AlarmInfo keeps Object.equals, so it matches
            // the instance that cancelAlarm returned.
            alarmInfoList.add(newAlarmInfo);
        }

        saveAlarmInfoToDisk();
    }


    static void deleteAlarm(String alarmType, long grpid)
    {
        Context context = WelsaVel.getAppContext();
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        loadAlarmInfoFromDisk();

        // Nothing is saved when no matching entry exists.
        AlarmInfo alarmToDelete = cancelAlarm(am, alarmType, grpid);
        if(null != alarmToDelete)
        {
            alarmInfoList.remove(alarmToDelete);
            saveAlarmInfoToDisk();
        }
    }

    /**
     * Returns the stored counter, or 1 if none is stored, and stores the next value, wrapping from
     * Integer.MAX_VALUE back to 1. For example, a stored 5 returns 5 and stores 6.
     */
    static int getAlarmID()
    {
        int nextAlarmID = SharedPrefUtils.getInt(ALARM_ID, 1);

        if(nextAlarmID == Integer.MAX_VALUE)
        {
            SharedPrefUtils.storeInt(ALARM_ID, 1);
        }
        else
        {
            SharedPrefUtils.storeInt(ALARM_ID, nextAlarmID + 1);
        }

        return nextAlarmID;
    }

    static PendingIntent makeAlarmIntent(long grpid, int alarmID, String alarmType)
    {
        Context context = WelsaVel.getAppContext();
        final Intent intent = new Intent(context, CountdownAlarmService.class);
        intent.putExtra(GRPID_KEY, grpid);
        intent.putExtra(ALARM_TYPE, alarmType);

        // Intents that differ only in extras count as equal when PendingIntents are looked up, so
        // the alarmID request code is what keeps alarms apart. Flags 0 returns an existing match
        // unchanged.
        return PendingIntent.getBroadcast(context, alarmID, intent, 0);
    }

    /**
     * Finds the first entry with the same grpid and a type that matches ignoring case, then
     * cancels its alarm by rebuilding an equal PendingIntent. Returns that entry, which stays in
     * the list, or null if nothing matches.
     */
    static AlarmInfo cancelAlarm(AlarmManager am, String alarmType, long grpid)
    {
        AlarmInfo newAlarmInfo = null;
        for(AlarmInfo alarm:alarmInfoList)
        {
            if ((grpid == alarm.grpid) && (alarmType.equalsIgnoreCase(alarm.alarmType)))
            {
                newAlarmInfo = alarm;
                PendingIntent pendingIntent = makeAlarmIntent(grpid, alarm.alarmID, alarm.alarmType);
                am.cancel(pendingIntent);
                break;
            }
        }

        return newAlarmInfo;
    }


}
