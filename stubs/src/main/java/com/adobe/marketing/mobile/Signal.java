// Stand-in for Adobe Experience Platform Mobile SDK (Signal): the v1-style extension registration call.
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {}

    public static void registerExtension() {}
}
