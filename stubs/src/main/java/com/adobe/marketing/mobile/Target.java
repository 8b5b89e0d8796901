// Stand-in for Adobe Experience Platform Mobile SDK (Target): there is no Target server here, so a
// prefetch only records the locations and every location request is answered with its default content.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Target {
    private static final Set<String> prefetched = Collections.synchronizedSet(new LinkedHashSet<String>());

    private Target() {}

    public static void registerExtension() {}

    public static void clearPrefetchCache() { prefetched.clear(); }

    public static void prefetchContent(List<? extends TargetPrefetch> mboxPrefetchList, TargetParameters parameters, AdobeCallback<String> callback) {
        if (mboxPrefetchList != null) {
            for (TargetPrefetch prefetch : mboxPrefetchList) prefetched.add(prefetch.getMboxName());
        }
        if (callback != null) callback.call(null);
    }

    public static void retrieveLocationContent(List<? extends TargetRequest> requests, TargetParameters parameters) {
        if (requests == null) return;
        for (TargetRequest request : requests) {
            AdobeCallback<String> callback = request.getContentCallback();
            if (callback != null) callback.call(request.getDefaultContent());
        }
    }

    /**
     * The Target 2.x form (request types from com.adobe.marketing.mobile.target). Its callers parse
     * the content as a JSON offer, so with no Target server every location answers with an empty
     * offer ("{}": no recommendations).
     */
    public static void retrieveLocationContent(List<? extends com.adobe.marketing.mobile.target.TargetRequest> requests,
                                               com.adobe.marketing.mobile.target.TargetParameters parameters) {
        if (requests == null) return;
        for (com.adobe.marketing.mobile.target.TargetRequest request : requests) {
            AdobeCallback<String> callback = request.getContentCallback();
            if (callback != null) callback.call("{}");
        }
    }
}
