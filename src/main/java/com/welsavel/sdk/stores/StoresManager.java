package com.welsavel.sdk.stores;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.stores.request.StoreSearchResponse;

import java.util.concurrent.Future;

/**
 * Handles activity for the Stores feature.
 */
@SuppressWarnings("unused")
public class StoresManager extends SdkFeature<Boolean> {

    /**
     * Only onPreExecute assigns this, and only when it is still null, so the find and get methods
     * require onPreExecute to have run first.
     */
    StoresRequestController requestController;

    /**
     * Throws IllegalStateException unless this feature is registered with WelsavelSdk.
     */
    protected static void ensureInstance() {
        if (WelsavelSdk.getSdkFeature(StoresManager.class) == null) {
            throw new IllegalStateException("Must start SDK Stores Feature with WelsavelSdk.with() first.");
        }
    }

    /**
     * Retrieve the singleton instance of {@link StoresManager}. Must call {@link WelsavelSdk#with} first.
     *
     * @return the {@link StoresManager} singleton instance.
     */
    public static StoresManager getInstance() {
        // Runs first so an unregistered feature throws IllegalStateException instead of returning
        // null.
        ensureInstance();

        return WelsavelSdk.getSdkFeature(StoresManager.class);
    }

    /**
     * The version number of this jar.
     *
     * @return a String value representing the version.
     */
    @Override
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    protected boolean onPreExecute() {
        // Keeps a controller that was assigned before start and only supplies the default when
        // none is set.
        if (requestController == null) {
            requestController = new DefaultStoresRequestController();
        }
        return true;
    }

    @Override
    protected Boolean doInBackground() {
        return true;
    }

    @Override
    public String getIdentifier() {
        return BuildConfig.LIBRARY_NAME;
    }

    /**
     * Use the device location to get a list of stores.
     *
     * @param radius the search radius.
     * @param maxResults the maximum number of stores in a response.
     * @param callback the callback that will receive the response.
     */
    public Future<StoreSearchResponse> findStores(double radius, int maxResults,
                                                  SdkRequestCallback<StoreSearchResponse> callback) {
        // The device-location variant builds the request without coordinates and delivers the
        // result to the callback.
        return requestController.createBaseStoreSearchRequest(getContext(), radius, maxResults).make(getContext(),
                callback);
    }

    /**
     * Use the device location to get a list of stores immediately.
     *
     * @param radius the search radius.
     * @param maxResults the maximum number of stores in a response.
     * @throws Exception requests fails or does not produce a response.
     * @return the response for the store search that was executed.
     */
    public StoreSearchResponse getStoresOnCurrentThread(double radius, int maxResults)
            throws Exception {
        // Runs the request on the calling thread and returns its response; a failed request
        // surfaces as the thrown Exception.
        return requestController.createBaseStoreSearchRequest(getContext(), radius, maxResults).getResponse(
                getContext());
    }

    /**
     * Use a geo point to get a list of stores.
     *
     * @param radius the search radius.
     * @param maxResults the maximum number of stores in a response.
     * @param callback the callback that will receive the response.
     */
    public Future<StoreSearchResponse> findStores(double radius, int maxResults, Double latitude, Double longitude,
                                                  SdkRequestCallback<StoreSearchResponse> callback) {
        // Latitude and longitude are boxed and are passed on exactly as given, including null.
        return requestController.createBaseStoreSearchRequest(getContext(), radius, maxResults, latitude,
                longitude).make(getContext(), callback);
    }

    /**
     * Use a geo point to get a list of stores immediately.
     *
     * @param radius the search radius.
     * @param maxResults the maximum number of stores in a response.
     * @throws Exception requests fails or does not produce a response.
     * @return the response for the store search that was executed.
     */
    public StoreSearchResponse getStoresOnCurrentThread(double radius, int maxResults, Double latitude,
                                                        Double longitude) throws Exception {
        return requestController.createBaseStoreSearchRequest(getContext(), radius, maxResults, latitude,
                longitude).getResponse(getContext());
    }
}
