// Stand-in for Adobe Experience Platform Mobile SDK (IdentityExtension): the extension class handed to EventHub.registerExtension.
package com.adobe.marketing.mobile.identity;

public class IdentityExtension {
}
