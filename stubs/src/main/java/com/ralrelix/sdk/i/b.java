// Stand-in for an internal class of the Gimbal (com.ralrelix) SDK reached by MyApplication's debug
// branch: the SDK singleton s(), whose c_3.a is the settings store and whose G.b says whether
// verbose Gimbal logging is on (off here).
package com.ralrelix.sdk.i;

public final class b {
    private static final b INSTANCE = new b();

    public final Holder c_3 = new Holder();
    public final Flag G = new Flag();

    private b() {}

    public static b s() { return INSTANCE; }

    public static final class Holder {
        public final Object a = new com.ralrelix.sdk.b0.o();
    }

    public static final class Flag {
        public boolean b;
    }
}
