/*
 * Builds the body of a session request for either a user or a device session, and tells Gson how
 * to parse the reply into a SessionResponse. The request type string decides which identifying
 * element the setters may add, so the type must be set before the user ID.
 */
package com.welsavel.sdk.session;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.utility.SdkUtils;

/**
 * Used to perform a session request to our servers
 */
public class SessionRequest extends SdkAbsIonRequest<SessionResponse> {

  public static final String TYPE_USER_SESSION = "session";
  public static final String TYPE_DEVICE_SESSION = "device_session";
  public static final String USER_ID_KEY = "user_id";
  public static final String SESSION_ID_KEY = "session_id";

  /**
   * Starts as a device session, but both constructors overwrite it through setUserSessionRequest.
   */
  private String requestType = TYPE_DEVICE_SESSION;

  public SessionRequest(Context context, boolean isUserSessionRequest) {
    super(context, SessionResponse.class);
    setUserSessionRequest(isUserSessionRequest);
  }

  public SessionRequest(Context context) {
    this(context, false);
  }

  @Override
  protected void onConfigureGson(GsonBuilder gsonBuilder) {
    super.onConfigureGson(gsonBuilder);
    // The adapter fills only the CSRF token from the reply JSON.
    gsonBuilder.registerTypeAdapter(SessionResponse.class, new SessionResponse.SessionResponseTypeAdapter());
  }

  //==========================================================================================
  // Methods
  //==========================================================================================

  public void setUserSessionRequest(boolean isUserSessionRequest) {
    this.requestType = isUserSessionRequest ? TYPE_USER_SESSION : TYPE_DEVICE_SESSION;
  }

  @Override
  public String getRequestType() {
    return requestType;
  }

  public void setSessionId(String sessionId) {
    // A null or empty ID adds nothing, so the request carries no session_id element.
    if (!SdkUtils.isNullOrEmpty(sessionId)) {
      addElement(SESSION_ID_KEY, sessionId);
    }
  }

  public void setUserId(final long userId) {
    // On a device-session request this call is silently ignored, so setUserSessionRequest(true)
    // must come first.
    if (requestType.equals(TYPE_USER_SESSION)) {
      addElement(USER_ID_KEY, userId);
    }
  }
}
