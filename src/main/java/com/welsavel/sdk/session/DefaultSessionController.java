/*
 * Makes a new request on every call, passing the context and the user-session flag straight to the
 * constructors; nothing is cached or shared.
 */
package com.welsavel.sdk.session;

import android.content.Context;

/** Plain session and logout requests. */
public class DefaultSessionController implements SdkSessionController {

    @Override
    public SessionRequest createSessionRequest(Context context, boolean userSessionRequest) {
        return new SessionRequest(context, userSessionRequest);
    }

    @Override
    public LogoutRequest createLogoutRequest(Context context) {
        return new LogoutRequest(context);
    }
}
