// Stand-in for the Bazaarvoice Android SDK: the SDK instance (application and environment).
package com.bazaarvoice.bvandroidsdk;

import android.app.Application;

public class BVSDK {
    private final Application application;
    private final BazaarEnvironment environment;

    private BVSDK(Application application, BazaarEnvironment environment) {
        this.application = application;
        this.environment = environment;
    }

    public Application getApplication() { return application; }

    public BazaarEnvironment getEnvironment() { return environment; }

    public static Builder builder(Application application, BazaarEnvironment environment) { return new Builder(application, environment); }

    public static class Builder {
        private final Application application;
        private final BazaarEnvironment environment;

        Builder(Application application, BazaarEnvironment environment) {
            if (application == null) throw new IllegalArgumentException("Must provide a valid application");
            this.application = application;
            this.environment = environment;
        }

        /**
         * Each call builds a new instance here, whereas the Bazaarvoice SDK keeps a single
         * instance that BVSDK.getInstance() returns.
         */
        public BVSDK build() { return new BVSDK(application, environment); }
    }
}
