// Stand-in for the Bazaarvoice Android SDK: the Conversations (ratings and reviews) client built on
// the SDK instance. Its service is the shop server stand-in at the app's base-URL setting, which
// serves each product's reviews and review statistics from its data.
package com.bazaarvoice.bvandroidsdk;

public class BVConversationsClient {
    private final BVSDK bvsdk;

    private BVConversationsClient(BVSDK bvsdk) { this.bvsdk = bvsdk; }

    public BVSDK getBvsdk() { return bvsdk; }

    /** The service host: the app's base-URL setting (read when the call runs). */
    private String host() {
        return new com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager(bvsdk.getApplication()).getBaseUrlValue();
    }

    /** The product's reviews, a page of {@code limit} from {@code offset}. */
    public LoadCallDisplay<ReviewResponse> prepareCall(ReviewsRequest request) {
        return new LoadCallDisplay<ReviewResponse>(() -> ConversationsApi.INSTANCE.reviews(host(), request));
    }

    /** The product with its review statistics. */
    public LoadCallDisplay<ProductDisplayPageResponse> prepareCall(ProductDisplayPageRequest request) {
        return new LoadCallDisplay<ProductDisplayPageResponse>(() -> ConversationsApi.INSTANCE.products(host(), request));
    }

    public static class Builder {
        private final BVSDK bvsdk;

        public Builder(BVSDK bvsdk) { this.bvsdk = bvsdk; }

        public BVConversationsClient build() { return new BVConversationsClient(bvsdk); }
    }
}
