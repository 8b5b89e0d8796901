/*
 * Base class for pluggable SDK features, each of which builds its own FeatureInitTask as soon as
 * it is constructed. The SDK must call setFeatureParameters, then setSdkPermissionsRegistrar, and
 * only then initialize, which submits that task to the SDK's executor. The ordering methods read
 * the DependsOnFeatures annotation so that the SDK can sort features before starting them.
 */
package com.welsavel.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welsavel.sdk.concurrent.DependsOnFeatures;
import com.welsavel.sdk.concurrent.SdkTask;
import com.welsavel.sdk.config.SdkPermissionsRegistrar;

import java.io.File;
import java.util.Collection;
import java.util.Set;

/**
 * Base feature of the SDK. {@link SdkFeature}s perform work through its main {@link #doInBackground()} method.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class SdkFeature<R> implements Comparable<SdkFeature> {
    // Root folder name that getPath joins with each feature's identifier.
    protected static final String SDK_PATH_PREFIX = ".welsavel_sdk";
    FeatureInitTask<R> initTask;
    SdkPermissionsRegistrar sdkPermissionsRegistrar;
    SdkFeatureInitListener<R> initTaskListener;
    Context context;
    WelsavelSdk welsavelSdk;

    {
        // An instance initializer runs before any subclass constructor body, so initTask exists
        // from construction and other tasks can be chained to it before initialize.
        initTask = new FeatureInitTask<>(this);
    }

    void setFeatureParameters(Context context, WelsavelSdk welsavelSdk,
                              SdkFeatureInitListener<R> initListener) {
        this.initTaskListener = initListener;
        this.welsavelSdk = welsavelSdk;
        // The given context is wrapped in a WelsavelContext scoped to this feature, so a
        // subclass's getIdentifier must already return its value when the SDK calls this.
        this.context = new WelsavelContext(context, getIdentifier(), getPath());
    }

    void setSdkPermissionsRegistrar(SdkPermissionsRegistrar registrar) {
        this.sdkPermissionsRegistrar = registrar;
    }

    protected abstract R doInBackground();

    // The default declares nothing. Overrides add permission names to the shared set that the SDK
    // collects from every feature.
    protected void onDeclareDangerousPermissions(Set<String> dangerousPerms) {
    }

    public void onRequestPermissionsResult(SdkPermissionsRegistrar registrar) {
    }

    public abstract String getIdentifier();

    /* package */ final void initialize() {
        // Requires setFeatureParameters() first. Until then welsavelSdk is null.
        initTask.executeOnExecutor(welsavelSdk.getExecutorService(), new Void[]{null});
    }

    public abstract String getVersion();

    // Default is true; overrides return a boolean instead.
    protected boolean onPreExecute() {
        return true;
    }

    protected void onPostExecute(R r) {
    }

    protected void onCancelled(R r) {
    }

    public Context getContext() {
        return context;
    }

    public WelsavelSdk getWelsavelSdk() {
        return welsavelSdk;
    }

    protected SdkPermissionsRegistrar getSdkPermissionsRegistrar() {
        return sdkPermissionsRegistrar;
    }

    public String getPath() {
        // For example, identifier "scan" with a '/' separator gives ".welsavel_sdk/scan".
        return SDK_PATH_PREFIX + File.separator + getIdentifier();
    }

    /* Orders a feature after the features it depends on, and features with dependencies after those without. */
    @Override
    public int compareTo(@NonNull SdkFeature another) {
        int result = 0;
        // Example: if A is annotated DependsOnFeatures({B.class}), then A.compareTo(B) is 1 and
        // B.compareTo(A) is -1, so sorting places B before A.
        if (dependsOnFeature(another)) {
            result = 1;
        } else if (another.dependsOnFeature(this)) {
            result = -1;
        }
        else if (hasDependencies() && !another.hasDependencies()) {
            result = 1;
        } else if (!hasDependencies() && another.hasDependencies()) {
            result = -1;
        }
        return result;
    }

    boolean dependsOnFeature(SdkFeature feature) {
        DependsOnFeatures dependsOnAnnotation = getClass().getAnnotation(DependsOnFeatures.class);
        if (dependsOnAnnotation != null) {
            for (Class<?> clazz : dependsOnAnnotation.value()) {
                // Matching uses exact class equality, so a listed interface or superclass never
                // matches here, unlike in WelsavelSdk.addFeatureDependencies.
                if (clazz.equals(feature.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean hasDependencies() {
        DependsOnFeatures dependsOnAnnotation = getClass().getAnnotation(DependsOnFeatures.class);
        // Only the annotation's presence counts, so an empty value list still marks the feature as
        // having dependencies.
        return dependsOnAnnotation != null;
    }

    protected Collection<SdkTask> getTaskDependents() {
        return initTask.getTaskDependents();
    }

}
