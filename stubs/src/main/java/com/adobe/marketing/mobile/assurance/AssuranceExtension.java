// Stand-in for Adobe Experience Platform Mobile SDK (AssuranceExtension): the extension class handed to EventHub.registerExtension.
package com.adobe.marketing.mobile.assurance;

public class AssuranceExtension {
}
