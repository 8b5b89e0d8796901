// Stand-in for Adobe Experience Platform Mobile SDK (Target 2.x, package com.adobe.marketing.mobile.target):
// the mbox parameters of a Target request.
package com.adobe.marketing.mobile.target;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TargetParameters {
    private final Map<String, String> parameters;

    protected TargetParameters(Map<String, String> parameters) {
        this.parameters = parameters == null ? Collections.<String, String>emptyMap() : new HashMap<String, String>(parameters);
    }

    public Map<String, String> getParameters() { return Collections.unmodifiableMap(parameters); }

    public static class Builder {
        protected Map<String, String> parameters;

        public Builder parameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public TargetParameters build() { return new TargetParameters(parameters); }
    }
}
