package com.welsavel.sdk;

/** Hears that an SDK feature (or the whole SDK) finished initialising, or failed to. */
public interface SdkFeatureInitListener<T> {

    SdkFeatureInitListener DUMMY = new SdkFeatureInitListener<Object>() {
        @Override
        public void initSuccessful(Object result) {
        }

        @Override
        public void initError(Exception exception) {
        }
    };

    void initSuccessful(T result);

    void initError(Exception exception);
}
