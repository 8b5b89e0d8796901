/*
 * Carries a flag for whether cellular access is allowed, plus a Connectivity object of its own.
 * The class body defines only toString, which prints both fields.
 */
package com.belritra.datacapture.core.internal.module.https.belritra.interceptors;

import com.belritra.datacapture.core.internal.module.https.Connectivity;
import com.belritra.datacapture.core.internal.module.https.belritra.client.RequestInterceptor;

public final class NetworkTypeInterceptor implements RequestInterceptor {

    /**
     * Created per interceptor rather than passed in, so no two interceptors share one.
     */
    public final Connectivity connectivity = new Connectivity();
    public final boolean allowCellularAccess;

    public NetworkTypeInterceptor(boolean allowCellularAccess) {
        this.allowCellularAccess = allowCellularAccess;
    }

    @Override
    public final String toString() {
        return "NetworkTypeInterceptor{" +
                "connectivity=" + connectivity +
                ", allowCellularAccess=" + allowCellularAccess +
                '}';
    }
}
