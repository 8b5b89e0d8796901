package com.welsavel.pelvarel.account;

import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.session.SdkSessionManager;

import java.util.concurrent.TimeUnit;

/**
 * The member as the plug-in sees them: whether they are signed in, their VIP level and the head
 * start (time before a launch's reservations open for everyone) that level earns, as set by the
 * app config's "headstarts" entries ({@link AppConfigUtil}).
 */
public class AccountService {

    static final String LOGGED_IN_KEY = "accountLoggedIn";
    static final String MEMBER_TYPE_KEY = "accountMemberType";
    static final String HEAD_START_KEY = "accountHeadStartMillis";

    /** Member types as sent to the server in the info packet's vip_status. */
    public enum MemberType {
        NONE("None", null),
        VIP("VIP", AppConfigUtil.JSON_VALUE_ID_VIP),
        PLATINUM("Platinum", AppConfigUtil.JSON_VALUE_ID_PLATINUM);

        final String label;
        final String configId;

        MemberType(String label, String configId) {
            this.label = label;
            this.configId = configId;
        }
    }

    private AccountService() {
    }

    /**
     * The host signed the member in (the plug-in opens only behind the host's sign-in) or out.
     */
    public static void setLoggedIn(boolean isLoggedIn) {
        SharedPrefUtils.storeBoolean(LOGGED_IN_KEY, isLoggedIn);
    }

    /** The member's VIP level, as the host knows it. */
    public static void setMemberType(MemberType memberType) {
        SharedPrefUtils.storeString(MEMBER_TYPE_KEY, (memberType == null ? MemberType.NONE : memberType).name());
        loadVipSettings();
    }

    public static boolean getIsLoggedIn() {
        return SharedPrefUtils.getBoolean(LOGGED_IN_KEY, false);
    }

    static MemberType getSavedMemberType() {
        try {
            return MemberType.valueOf(SharedPrefUtils.getString(MEMBER_TYPE_KEY, MemberType.NONE.name()));
        } catch (IllegalArgumentException e) {
            return MemberType.NONE;
        }
    }

    public static String getSavedMemberTypeAsString() {
        return getSavedMemberType().label;
    }

    /**
     * Works out the head start of the saved member type from the cached app config and keeps it.
     * Without a matching headstarts entry the head start is zero.
     */
    public static void loadVipSettings() {
        long millis = 0;
        String configId = getSavedMemberType().configId;
        AppConfigUtil.VipObject[] vips = AppConfigUtil.getVipObjects();
        if (configId != null && vips != null) {
            for (AppConfigUtil.VipObject vip : vips) {
                if (configId.equals(vip.id)) {
                    millis = TimeUnit.SECONDS.toMillis(vip.seconds());
                }
            }
        }
        SharedPrefUtils.storeLong(HEAD_START_KEY, millis);
    }

    /**
     * The head start in milliseconds the member has for the launch of this grpid (-1: in general).
     * Only signed-in members get one.
     */
    public static long getHeadStartAmount(long grpid) {
        if (!getIsLoggedIn()) {
            return 0;
        }
        return SharedPrefUtils.getLong(HEAD_START_KEY, 0);
    }

    /**
     * Makes sure the SDK session belongs to the signed-in member before the plug-in talks to the
     * server, then runs the callback (on the calling thread, or after the session was fetched).
     */
    public static void doAutoLogin(final Runnable callback) {
        if (!WelsavelSdk.isInitialized() || WelsavelSdk.getSessionId() != null) {
            callback.run();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkSessionManager.getInstance().fetchSessionSync();
                callback.run();
            }
        }).start();
    }
}
