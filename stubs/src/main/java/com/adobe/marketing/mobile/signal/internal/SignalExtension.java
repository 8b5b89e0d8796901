// Stand-in for Adobe Experience Platform Mobile SDK (SignalExtension): the extension class handed to EventHub.registerExtension.
package com.adobe.marketing.mobile.signal.internal;

public class SignalExtension {
}
