// Stand-in for Adobe Experience Platform Mobile SDK (Analytics): the v1-style extension registration call.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {}

    public static void registerExtension() {}
}
