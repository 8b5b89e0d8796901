// Stand-in for Adobe Experience Platform Mobile SDK (Target, v1 package name): see target.TargetParameters.
package com.adobe.marketing.mobile;

import java.util.Map;

public class TargetParameters extends com.adobe.marketing.mobile.target.TargetParameters {
    TargetParameters(Map<String, String> parameters) { super(parameters); }

    public static class Builder extends com.adobe.marketing.mobile.target.TargetParameters.Builder {
        @Override
        public Builder parameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        @Override
        public TargetParameters build() { return new TargetParameters(parameters); }
    }
}
