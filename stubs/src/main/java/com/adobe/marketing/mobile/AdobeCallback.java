// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): the callback the SDK answers through.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
