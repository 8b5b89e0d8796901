// Stand-in for the Bazaarvoice Android SDK: which Bazaarvoice environment to use.
package com.bazaarvoice.bvandroidsdk;

public enum BazaarEnvironment { STAGING, PRODUCTION }
