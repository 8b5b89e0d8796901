// Stand-in for Adobe Experience Platform Mobile SDK (UserProfileExtension): the extension class handed to EventHub.registerExtension.
package com.adobe.marketing.mobile.userprofile;

public class UserProfileExtension {
}
