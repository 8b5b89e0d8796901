/*
 * Implementations choose which session and logout request objects are built;
 * DefaultSessionController returns plain ones.
 */
package com.welsavel.sdk.session;

import android.content.Context;

/** Makes the session manager's requests. */
public interface SdkSessionController {

    SessionRequest createSessionRequest(Context context, boolean userSessionRequest);

    LogoutRequest createLogoutRequest(Context context);
}
