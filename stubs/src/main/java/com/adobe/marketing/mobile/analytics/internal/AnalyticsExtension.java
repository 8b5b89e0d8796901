// Stand-in for Adobe Experience Platform Mobile SDK (AnalyticsExtension): the extension class handed to EventHub.registerExtension.
package com.adobe.marketing.mobile.analytics.internal;

public class AnalyticsExtension {
}
