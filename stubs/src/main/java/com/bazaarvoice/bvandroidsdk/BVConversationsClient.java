// Stand-in for the Bazaarvoice Android SDK: the Conversations (ratings and reviews) client built on
// the SDK instance. Without a Bazaarvoice service its calls answer with no results.
package com.bazaarvoice.bvandroidsdk;

public class BVConversationsClient {
    private final BVSDK bvsdk;

    private BVConversationsClient(BVSDK bvsdk) { this.bvsdk = bvsdk; }

    public BVSDK getBvsdk() { return bvsdk; }

    /** No Bazaarvoice service: the call answers with no reviews. */
    public LoadCallDisplay<ReviewResponse> prepareCall(ReviewsRequest request) {
        return new LoadCallDisplay<ReviewResponse>(() -> new ReviewResponse(java.util.Collections.<Review>emptyList(), 0));
    }

    /** No Bazaarvoice service: the call answers with no product statistics. */
    public LoadCallDisplay<ProductDisplayPageResponse> prepareCall(ProductDisplayPageRequest request) {
        return new LoadCallDisplay<ProductDisplayPageResponse>(() -> new ProductDisplayPageResponse(java.util.Collections.<Product>emptyList(), 0));
    }

    public static class Builder {
        private final BVSDK bvsdk;

        public Builder(BVSDK bvsdk) { this.bvsdk = bvsdk; }

        public BVConversationsClient build() { return new BVConversationsClient(bvsdk); }
    }
}
