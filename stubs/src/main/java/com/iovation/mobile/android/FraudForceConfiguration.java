// Stand-in for the iovation FraudForce SDK: the configuration (subscriber key, network calls).
package com.iovation.mobile.android;

/**
 * Carries the subscriber key and network-call flag from the Builder. If either is left unset, it
 * is null or false.
 */
public class FraudForceConfiguration {
    private final String subscriberKey;
    private final boolean enableNetworkCalls;

    private FraudForceConfiguration(String subscriberKey, boolean enableNetworkCalls) {
        this.subscriberKey = subscriberKey;
        this.enableNetworkCalls = enableNetworkCalls;
    }

    public String getSubscriberKey() { return subscriberKey; }

    public boolean isNetworkCallsEnabled() { return enableNetworkCalls; }

    public static class Builder {
        private String subscriberKey;
        private boolean enableNetworkCalls;

        public Builder subscriberKey(String key) {
            subscriberKey = key;
            return this;
        }

        public Builder enableNetworkCalls(boolean enable) {
            enableNetworkCalls = enable;
            return this;
        }

        public FraudForceConfiguration build() { return new FraudForceConfiguration(subscriberKey, enableNetworkCalls); }
    }
}
