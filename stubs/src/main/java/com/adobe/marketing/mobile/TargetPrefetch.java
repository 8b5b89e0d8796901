// Stand-in for Adobe Experience Platform Mobile SDK (Target): a location (mbox) to prefetch.
package com.adobe.marketing.mobile;

public class TargetPrefetch {
    private final String mboxName;
    private final TargetParameters targetParameters;

    /**
     * This constructor is package-private here, whereas the SDK's constructor is public.
     */
    TargetPrefetch(String mboxName, TargetParameters targetParameters) {
        this.mboxName = mboxName;
        this.targetParameters = targetParameters;
    }

    public String getMboxName() { return mboxName; }

    public TargetParameters getTargetParameters() { return targetParameters; }

    public static class Builder {
        private final String mboxName;
        private TargetParameters targetParameters;

        public Builder(String mboxName) { this.mboxName = mboxName; }

        public Builder setTargetParameters(TargetParameters parameters) {
            this.targetParameters = parameters;
            return this;
        }

        public TargetPrefetch build() { return new TargetPrefetch(mboxName, targetParameters); }
    }
}
