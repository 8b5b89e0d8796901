// Stand-in for Adobe Experience Platform Mobile SDK (Target 2.x, package com.adobe.marketing.mobile.target):
// the mbox parameters of a Target request, as in the v1 package.
package com.adobe.marketing.mobile.target;

import java.util.Map;

public class TargetParameters extends com.adobe.marketing.mobile.TargetParameters {
    protected TargetParameters(Map<String, String> parameters) {
        super(parameters);
    }

    public static class Builder extends com.adobe.marketing.mobile.TargetParameters.Builder {
        @Override
        public Builder parameters(Map<String, String> parameters) {
            super.parameters(parameters);
            return this;
        }

        @Override
        public TargetParameters build() { return new TargetParameters(parameters); }
    }
}
