/*
 * Adapts two different checks to java.util.function.Predicate, and id picks one at construction.
 * For id 0, test() calls the wrapped SemanticsActionLambda and unboxes its Boolean result. For any
 * other id, test() passes the wrapped Set and the tested value, cast to Integer, to
 * AEISessionMapper.b.
 */
package com.pelvarel.mobileapp.universalapplication.environment;

import app.callbacks.SemanticsActionLambda;

import com.newrelic.agent.android.util.AEISessionMapper;

import java.util.Set;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    // Selects which check test() performs.
    public final int id;
    /**
     * Holds a SemanticsActionLambda when id is 0 and a Set otherwise. If it does not match id,
     * test() fails with ClassCastException.
     */
    public final Object object;

    public FilterPredicate(int i, Object obj) {
        this.id = i;
        this.object = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.id) {
            case 0:
                // The result is unboxed, so a null return from the lambda throws
                // NullPointerException.
                return ((Boolean) ((SemanticsActionLambda) this.object).invoke(obj)).booleanValue();
            default:
                return AEISessionMapper.b((Set) this.object, (Integer) obj);
        }
    }
}
