/*
 * Runs one of two checks on a WorkerWrapper's work item, picked by the mode number fixed at
 * construction, so one Callable class serves both. Mode 0 reads the in-memory WorkSpec and answers
 * whether the run should be skipped. Any other mode reads the stored state through the wrapper's
 * DAO and moves the work to RUNNING only if it is still ENQUEUED.
 */
package androidx.work.impl;

import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.concurrent.Callable;

public final class d implements Callable {
    /**
     * Selects the branch in call(): 0 runs the skip check, and every other value runs the state
     * transition.
     */
    public final int a;
    public final WorkerWrapper b;

    public d(WorkerWrapper workerWrapper, int i) {
        this.a = i;
        this.b = workerWrapper;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0: {
                // True when the work must not run now: it is not enqueued, or it is not yet due.
                WorkerWrapper wrapper = this.b;
                WorkSpec workSpec = wrapper.a_4;
                WorkInfo.State currentState = workSpec.b;
                WorkInfo.State enqueued = WorkInfo.State.ENQUEUED;
                String workName = workSpec.c;
                Boolean skip;
                if (currentState != enqueued) {
                    Logger.e().a(WorkerWrapperKt.a, workName + " is not in ENQUEUED state. Nothing more to do");
                    skip = Boolean.TRUE;
                } else {
                    // The timing check applies only when c() is true or k is above zero; other
                    // enqueued work is never delayed here.
                    if (workSpec.c() || workSpec.b == enqueued && workSpec.k > 0) {
                        if (System.currentTimeMillis() < workSpec.a()) {
                            Logger.e().a(WorkerWrapperKt.a,
                                    "Delaying execution for " + workName + " because it is being executed before schedule.");
                            // Returns TRUE just as the non-enqueued branch does, so both cases
                            // give the same answer.
                            return Boolean.TRUE;
                        }
                    }
                    skip = Boolean.FALSE;
                }
                return skip;
            }
            default: {
                // Moves enqueued work to RUNNING; true when that happened.
                boolean DbWorkSpec;
                String workSpecId = this.b.c;
                WorkSpecDao workSpecDao = this.b.i;
                // The state is read from storage rather than from the wrapper's WorkSpec, so the
                // transition happens only if the stored row is still ENQUEUED; any other state
                // leaves the row untouched and returns false.
                if (workSpecDao.j(workSpecId) == WorkInfo.State.ENQUEUED) {
                    workSpecDao.u(WorkInfo.State.RUNNING, workSpecId);
                    workSpecDao.D(workSpecId);
                    workSpecDao.y(-256, workSpecId);
                    DbWorkSpec = true;
                } else {
                    DbWorkSpec = false;
                }
                return DbWorkSpec;
            }
        }
    }
}
