// Stand-in for Adobe Experience Platform Mobile SDK (LifecycleExtension): the extension class handed to EventHub.registerExtension.
package com.adobe.marketing.mobile.lifecycle;

public class LifecycleExtension {
}
