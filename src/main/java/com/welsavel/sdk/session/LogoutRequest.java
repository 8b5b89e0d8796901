/*
 * The session id is read from the session manager once, in the constructor, and sent under the
 * session request's id key; with no session, the logout goes out without it.
 */
package com.welsavel.sdk.session;

import android.content.Context;

import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.network.response.SdkGsonDefaultResponse;

/** Ends the user's SDK session ({@code logout}); the answer is a plain key/value response. */
public class LogoutRequest extends SdkAbsIonRequest<SdkGsonDefaultResponse> {

    public static final String REQ_TYPE = "logout";

    public LogoutRequest(Context context) {
        super(context, SdkGsonDefaultResponse.class);
        String sessionId = SdkSessionManager.getInstance().getSessionId();
        if (sessionId != null) {
            addElement(SessionRequest.SESSION_ID_KEY, sessionId);
        }
    }

    @Override
    protected void onConfigureGson(com.google.gson.GsonBuilder builder) {
        super.onConfigureGson(builder);
        // Runs during the superclass constructor, when the Gson for the Ion delegate is built.
        builder.registerTypeAdapter(SdkGsonDefaultResponse.class, new SdkGsonDefaultResponse.SdkGsonTypeAdapter());
    }

    @Override
    public String getRequestType() {
        return REQ_TYPE;
    }
}
