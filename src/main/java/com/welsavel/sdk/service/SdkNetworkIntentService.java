package com.welsavel.sdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.network.model.SdkRequest;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent service extension shared among the SDK that can facilitate all interactions between classes that extend
 * {@link SdkRequest}, and any child of that class.  This service is set up to generically handle the workflow for network
 * calls that need to subsequently update the UI with result information, or maybe just make a non-critical network call in the background.
 * <p>
 * All derivations of this class will go through these lifecycles when deriving from this class:
 * <p>
 * 1.) {@link #getOutgoingRequest(android.content.Intent)} - Get the outgoing request object to use for this request; usually implemented
 * by create a new {@link SdkRequest} for the purposes, mapping the information from the given intent to the request to
 * use for a new network call.
 * <p>
 * 2.) {@link #getCallbackForRequest(android.content.Intent, String)} - Return a valid reference of a SdkRequestCallback
 * derivative if the serial requesting operation requires further processing from the calling thread.  All operations in
 * the service occur on a background thread, so any interactions with views or otherwise to be sure take place on the
 * UI thread will need to be handled in either the thread that started the service, or hand the calling information back
 * to the implementing code by way of the ${@link #onRequestCompleted(SdkRequest, SdkResponse)} method.
 * <p>
 * 3.) {@link #onRequestCompleted(SdkRequest, SdkResponse)} - Called with the response once a request without a callback
 * completes, or {@link #onRequestError(SdkRequest, Exception)} if fetching the response fails.
 */
public abstract class SdkNetworkIntentService<Resp extends SdkResponse, Req extends SdkRequest<Resp>> extends IntentService {

    private static final String TAG = SdkNetworkIntentService.class.getSimpleName();

    /**
     * Action value to use for registering/receiving intents to cancel the outgoing network request for this service.
     */
    public static final String ACTION_CANCEL_NETWORK_REQUEST = "com.welsavel.sdk.service.action.CANCEL_NETWORK_REQUEST";

    private LocalBroadcastManager broadcastManager;

    private boolean cancelled;

    private int requestId = 0;

    public SdkNetworkIntentService() {
        // IntentService uses this name for its worker thread, so the default is the class simple
        // name.
        this(TAG);
    }

    public SdkNetworkIntentService(String serviceType) {
        super(serviceType);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    /**
     * Retrieves the list of outgoing requests, with the standard action as first populating the list by calling {@link #getOutgoingRequest(android.content.Intent) },
     * and adding the returned request if it is not null, when you are not overriding this method.
     *
     * @param intent the incoming intent from the get request flow initiated by the calling activity.
     * @return a list of request objects suitable for sending by this service.
     */
    protected List<Req> getOutgoingRequests(Intent intent) {
        // With the default implementation the list holds at most one request. It is empty when
        // getOutgoingRequest returns null.
        List<Req> requests = new ArrayList<>();
        final Req reqForIntent = getOutgoingRequest(intent);
        if (reqForIntent != null) {
            requests.add(reqForIntent);
        }
        return requests;
    }

    /**
     * Callback for before the actual request begins execution.  Use this method as the initializer for preparing your
     * service for that outgoing request. The thread this executes on is running (in the reference of the implementing service
     * class) on a background thread.
     *
     * @param toSend the currently starting outgoing request.
     * @param <T>    the class type of the actual request being executed - will be of the base request type covered by the library.
     */
    protected <T extends SdkRequest<? extends SdkResponse>> void onRequestStart(T toSend) {
        //Noop
    }

    /**
     * Callback for all requests that go through this class.
     *
     * @param request the current request that just completed.
     * @param resp    the current response from the request that just completed.
     * @param <T>     the class type of the actual response returned.
     */
    protected <T extends SdkResponse> void onRequestCompleted(Req request, T resp) {
        //Noop
    }

    /**
     * Called when fetching the response for a request throws an exception. This method will be called on the same
     * background thread as the serial calling thread for any given intent.
     *
     * @param request the current request that just failed.
     * @param e       the exception thrown while fetching the response.
     * @param <T>     the class type of the actual request being executed.
     */
    protected <T extends SdkRequest<? extends SdkResponse>> void onRequestError(T request, Exception e) {
        //Noop
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when an exception escapes the request flow of {@link #onHandleIntent(android.content.Intent)}, just before
     * {@link #onHandleIntentComplete(android.content.Intent)} runs in the same thread.
     *
     * @param intent the incoming intent from the flow that initiated the service network request call.
     */
    protected void onHandleIntentException(Intent intent, Exception e) {
        //override and implement as needed
    }

    /**
     * Called at the end of the {@link #onHandleIntent(android.content.Intent)} method, after all requests from
     * {@link #getOutgoingRequests(Intent)} have been handled, whether or not an exception occurred.
     */
    protected void onHandleIntentComplete(Intent intent) {
        //Override and implement
    }

    protected int getRequestId() {
        return requestId;
    }

    protected void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    protected boolean isRequestCancelled() {
        return cancelled;
    }

    /**
     * Final so the order cannot change: readyToSend, then getOutgoingRequests, then per request
     * onRequestStart, callback lookup and send, and always onHandleIntentComplete. Subclasses
     * customize only through these hooks.
     */
    @Override
    protected final void onHandleIntent(Intent intent) {
        try {

            // A null intent is only logged. It is still passed to readyToSend and every later
            // hook, which must accept null.
            if (intent == null) {
                WelsavelSdk.getLogger().w(TAG, "No incoming intent received.");
            }

            if (!readyToSend(intent)) {
                WelsavelSdk.getLogger().d(TAG, "Subclass is not good and ready to proceed further. Have a nice day.");
                // Returning here still runs the finally block, so onHandleIntentComplete is called
                // even when nothing is sent.
                return; // Do Not Proceed!
            }

            //Prepare then send the outgoing request
            final List<Req> outgoingRequests = getOutgoingRequests(intent);
            if (outgoingRequests != null && outgoingRequests.size() > 0) {
                for (Req req : outgoingRequests) {
                    // Null entries in the list are skipped silently, without calling any hook.
                    if (req != null) {
                        WelsavelSdk.getLogger().d(TAG, "Attempting to fetch request \"" + req.getRequestType() + "\".");

                        // An exception from onRequestStart, getCallbackForRequest or makeAndWait
                        // escapes to the outer catch and skips all remaining requests.
                        onRequestStart(req);

                        // The callback is looked up per request by its request type, so requests
                        // in one intent can take different paths.
                        SdkRequestCallback<Resp> reqCallback = getCallbackForRequest(intent, req.getRequestType());
                        if (reqCallback != null) {
                            // With a callback, neither onRequestCompleted nor onRequestError is
                            // called here. Results go only to reqCallback.
                            req.makeAndWait(this, reqCallback);
                        } else {
                            // This inner catch keeps one failed getResponse from stopping the
                            // loop, so later requests are still sent.
                            try {
                                onRequestCompleted(req, req.getResponse(getApplicationContext()));
                                WelsavelSdk.getLogger().d(TAG, "Successfully completed request \"" + req.getRequestType() + "\".");
                            } catch (Exception e) {
                                WelsavelSdk.getLogger().e(TAG, "Caught while attempting to fetch request \"" + req.getRequestType() + "\": " + e.getMessage(), e);
                                onRequestError(req, e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            WelsavelSdk.getLogger().e(TAG, "Caught while processing JSON network call: " + e.getMessage(), e);
            // Called before the finally block, so onHandleIntentException always runs ahead of
            // onHandleIntentComplete.
            onHandleIntentException(intent, e);
        } finally {
            try {
                onHandleIntentComplete(intent);
            } catch (Exception e) {
                // An exception from the completion hook is logged and not rethrown.
                WelsavelSdk.getLogger().e(TAG, "Caught while trying to complete this service: " + e.getMessage(), e);
            }
        }
    }

    protected <T extends SdkResponse> SdkRequestCallback<T> getCallbackForRequest(Intent intent, final String requestType) {
        // The default of null sends every request through getResponse and the onRequestCompleted
        // or onRequestError hooks.
        return null;
    }

    /**
     * Returns the explicit data contained within the given intent, built together to form a request for sending.
     *
     * @param intent the incoming intent for the network request call to send.
     * @return the request object for sending, built with the explicit data needed to send the request.
     */
    protected abstract Req getOutgoingRequest(Intent intent);

    /**
     * Evaluate whether or not the subclass are intended to return you a request object, and assist with any conditions
     * to check whether on not a request is even worth executing in the first place using the incoming intent information
     * as well as any other criteria that could exist within the service itself.
     *
     * @param intent the incoming intent for the network request call to send.
     * @return true to continue on and call {@link #getOutgoingRequest(android.content.Intent)} and
     * {@link #getOutgoingRequests(android.content.Intent)}, ending in a fetching the request along with any results prep, false to stop the intent now.
     */
    protected abstract boolean readyToSend(Intent intent);

}
