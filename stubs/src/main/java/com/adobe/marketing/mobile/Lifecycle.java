// Stand-in for Adobe Experience Platform Mobile SDK (Lifecycle): the v1-style extension registration call.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {}

    public static void registerExtension() {}
}
