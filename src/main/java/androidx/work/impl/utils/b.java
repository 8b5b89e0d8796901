/*
 * Hands out the next id from a counter stored as a preference in the work database, kept within an
 * upper bound given by the caller.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import java.util.concurrent.Callable;

public final class b implements Callable {

    public final IdGenerator a;
    public final int b;

    public b(IdGenerator IdGenerator, int i) {
        this.a = IdGenerator;
        this.b = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {

        IdGenerator IdGenerator = this.a;
        WorkDatabase workDatabase = IdGenerator.a;
        Long storedId = workDatabase.A().b("next_job_scheduler_id");
        int currentId = storedId != null ? (int) storedId.longValue() : 0;
        // The stored value is advanced before the range check; at Integer.MAX_VALUE it wraps to 0
        // instead of overflowing.
        int i = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
        workDatabase.A().a(new Preference("next_job_scheduler_id", (long) i));
        int i2 = this.b;
        int id = 0;
        // An id outside [0, max] restarts the sequence and yields 0.
        if (currentId < 0 || currentId > i2) {
            // Example: a stored 5 with a max of 3 first writes 6, then finds 5 > 3, rewrites 1 and
            // returns 0, so the next call returns 1; a missing preference is read as 0.
            IdGenerator.a.A().a(new Preference("next_job_scheduler_id", 1L));
        } else {
            id = currentId;
        }
        return Integer.valueOf(id);
    }
}
