// Stand-in for Adobe Experience Platform Mobile SDK (Target 2.x, package com.adobe.marketing.mobile.target):
// a location (mbox) request with its default content and the callback that receives the content.
package com.adobe.marketing.mobile.target;

import com.adobe.marketing.mobile.AdobeCallback;

public class TargetRequest {
    private final String mboxName;
    private final TargetParameters targetParameters;
    private final String defaultContent;
    private final AdobeCallback<String> contentCallback;

    public TargetRequest(String mboxName, TargetParameters targetParameters, String defaultContent, AdobeCallback<String> contentCallback) {
        this.mboxName = mboxName;
        this.targetParameters = targetParameters;
        this.defaultContent = defaultContent;
        this.contentCallback = contentCallback;
    }

    public String getMboxName() { return mboxName; }

    public TargetParameters getTargetParameters() { return targetParameters; }

    public String getDefaultContent() { return defaultContent; }

    public AdobeCallback<String> getContentCallback() { return contentCallback; }
}
