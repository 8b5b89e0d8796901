// Stand-in for Adobe Experience Platform Mobile SDK (Target, v1 package name): see target.TargetRequest.
package com.adobe.marketing.mobile;

public class TargetRequest extends com.adobe.marketing.mobile.target.TargetRequest {
    public TargetRequest(String mboxName, TargetParameters targetParameters, String defaultContent, AdobeCallback<String> contentCallback) {
        super(mboxName, targetParameters, defaultContent, contentCallback);
    }
}
