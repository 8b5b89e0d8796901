// Stand-in for Google Play services (common.api): a result of a GoogleApiClient call (already there).
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) { this.result = result; }

    public R await() { return result; }

    public R await(long time, TimeUnit unit) { return result; }
}
