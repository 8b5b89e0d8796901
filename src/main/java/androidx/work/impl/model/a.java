/*
 * Adapts a WorkSpecDao_Impl callback to a Kotlin Function1: mode 0 passes the HashMap argument to
 * G, any other mode passes it to F, and both return Unit.
 */
package androidx.work.impl.model;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class a implements Function1 {

    public final int a;
    public final WorkSpecDao_Impl b;

    public a(WorkSpecDao_Impl impl, int i) {
        this.a = i;
        this.b = impl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {

        switch (this.a) {
            case 0:
                this.b.G((HashMap) obj);
                return Unit.INSTANCE;

            default:
                this.b.F((HashMap) obj);
                return Unit.INSTANCE;
        }
    }
}
