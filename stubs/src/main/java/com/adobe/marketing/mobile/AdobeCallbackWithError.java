// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): a callback that can also be told of a failure.
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {
    void fail(AdobeError error);
}
