// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): the registration callback
// MobileCore.registerExtensions hands to EventHub for each extension. It counts the registrations in
// the shared counter and, when every extension of the list is registered, starts the EventHub and
// calls the final AdobeCallback.
package com.adobe.marketing.mobile;

import com.adobe.marketing.mobile.internal.eventhub.EventHub;
import com.adobe.marketing.mobile.internal.eventhub.EventHubError;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class _$$Lambda$MobileCore$m5iAtje_4VEYepgp0_PJTN_wQhs implements Function1<EventHubError, Unit> {
    private final AtomicInteger registeredCount;
    private final List<?> extensions;
    private final AdobeCallback completionCallback;

    public _$$Lambda$MobileCore$m5iAtje_4VEYepgp0_PJTN_wQhs(AtomicInteger registeredCount, List<?> extensions, AdobeCallback<?> completionCallback) {
        this.registeredCount = registeredCount;
        this.extensions = extensions;
        this.completionCallback = completionCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(EventHubError error) {
        if (registeredCount.incrementAndGet() == extensions.size()) {
            EventHub.getShared().start();
            try {
                if (completionCallback != null) completionCallback.call(null);
            } catch (Exception ignored) {
                // as in the SDK: a failing app callback does not stop the start-up
            }
        }
        return Unit.INSTANCE;
    }
}
