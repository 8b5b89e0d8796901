/*
 * Builds a request whose type and secure flag come from the caller instead of a subclass, on top
 * of SdkAbsIonRequest. It makes the base class's protected timeout and URL-building methods
 * public. Before sending, make wraps the callback in a DetachableSdkRequestCallback, which is on
 * by default. The base make overloads all end in the three-argument make, so every asynchronous
 * send passes through that wrapping. The makeAndWait and getResponse paths do not.
 */
package com.welsavel.sdk.network.request;

import android.content.Context;

import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.utility.network.DetachableSdkRequestCallback;

import java.util.concurrent.Future;

public class SimpleSdkRequest<R extends SdkResponse> extends SdkAbsIonRequest<R> {
	
	private boolean weaklyReferenceRequestCallback;
	
	private String requestType;
	private boolean makeSecureRequest;

	/**
	 * The type is set after the delegated constructor returns. Through the two-argument
	 * constructor, getRequestType stays null until setRequestType is called.
	 */
	public SimpleSdkRequest(Context context, String requestType, boolean isSecureRequest, Class<R> responseType) {
		this(context, responseType);
		setRequestType(requestType);
		setMakeSecureRequest(isSecureRequest);
	}

	public SimpleSdkRequest(Context context, String requestType, Class<R> responseType) {
		this(context, responseType);
		setRequestType(requestType);
	}

	public SimpleSdkRequest(Context context, Class<R> responseType) {
		super(context, responseType);
		// By default we have the Request hold a weak reference to the outer request callback
		setWeaklyReferenceRequestCallback(true);
	}

	/**
	 * Widens access from protected to public and changes nothing else. The value is handed to the
	 * HTTP delegate in onPrepareRequestPayload.
	 */
	@Override
	public void setTimeoutInMillis(long timeoutInMillis) {
		super.setTimeoutInMillis(timeoutInMillis);
	}

	public void setWeaklyReferenceRequestCallback(boolean weaklyReferenceRequestCallback) {
		this.weaklyReferenceRequestCallback = weaklyReferenceRequestCallback;
	}

	public boolean weaklyReferenceRequestCallback() {
		return this.weaklyReferenceRequestCallback;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setMakeSecureRequest(boolean makeSecureRequest) {
		this.makeSecureRequest = makeSecureRequest;
	}

	/**
	 * The base keeps segments in an insertion-ordered set, so adding the same segment twice
	 * appends it to the URL once.
	 */
	@Override
	public void addRestUrlPathSegment(String pathSegment) {
		super.addRestUrlPathSegment(pathSegment);
	}

	@Override
	public void removeRestUrlPathSegment(String pathSegment) {
		super.removeRestUrlPathSegment(pathSegment);
	}

	@Override
	public void addRestUrlQueryParameter(String k, String v) {
		super.addRestUrlQueryParameter(k, v);
	}

	@Override
	public void removeRestUrlQueryParameter(String k) {
		super.removeRestUrlQueryParameter(k);
	}

	@Override
	public void addJoinedRestUrlQueryParameters(String name, boolean wrapList, String... v) {
		super.addJoinedRestUrlQueryParameters(name, wrapList, v);
	}

	@Override
	public String getRequestType() {
		return requestType;
	}

	/**
	 * Defaults to false. The base class uses it to pick the secure host and to call
	 * onConfigureTrustManager.
	 */
	@Override
	public boolean makeSecureRequest() {
		return makeSecureRequest;
	}

	@Override
	public Future<R> make(Context context, HttpMethod requestedMethod, SdkRequestCallback<R> requestCallback) {
		SdkRequestCallback<R> localRequestCallback = requestCallback;
		// A null callback is wrapped as well.
		if (weaklyReferenceRequestCallback) {
			// Wrap the given request callback with a Detachable weak reference wrapper
			localRequestCallback = new DetachableSdkRequestCallback<>(requestCallback);
		}
		return super.make(context, requestedMethod, localRequestCallback);
	}

}
