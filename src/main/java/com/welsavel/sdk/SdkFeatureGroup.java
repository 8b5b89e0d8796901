package com.welsavel.sdk;

import java.util.Collection;

/** A feature that brings further features with it; they are registered along with it. */
public interface SdkFeatureGroup {

    Collection<? extends SdkFeature> getSdkFeatures();
}
