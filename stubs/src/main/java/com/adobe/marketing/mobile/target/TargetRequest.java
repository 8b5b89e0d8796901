// Stand-in for Adobe Experience Platform Mobile SDK (Target 2.x, package com.adobe.marketing.mobile.target):
// a location (mbox) request with its default content and the callback that receives the content, as in the v1 package.
package com.adobe.marketing.mobile.target;

import com.adobe.marketing.mobile.AdobeCallback;

public class TargetRequest extends com.adobe.marketing.mobile.TargetRequest {
    public TargetRequest(String mboxName, TargetParameters targetParameters, String defaultContent, AdobeCallback<String> contentCallback) {
        super(mboxName, targetParameters, defaultContent, contentCallback);
    }
}
