package com.welsavel.sdk.session;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.network.response.SdkGsonDefaultResponse;
import com.welsavel.sdk.persistence.SdkPrefsAdapterImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide holder of the current session ID, CSRF token, user ID and fetch timestamp. It also
 * tracks whether the next session fetch is a user or a device fetch, and notifies property-change
 * and session-event listeners when these values change.
 */
public class SdkSessionManager {

  final AtomicReference<String> sessionId = new AtomicReference<String>(null);
  final AtomicReference<Long> userId = new AtomicReference<Long>(null);
  final AtomicReference<String> token = new AtomicReference<String>(null);
  /**
   * Fetch time in epoch milliseconds; -1 means no session has been fetched since creation or the
   * last clear.
   */
  final AtomicReference<Long> timestamp = new AtomicReference<Long>(-1l);

  /**
   * Evaluates to the simple class name, "SdkSessionManager", which also prefixes the property keys
   * below.
   */
  private static final String logTag = SdkSessionManager.class.getSimpleName() + "";

  // NOTE: for order of operations in session fetching, we need a condition variable so that the session calls
  // become synchronous (so we don't attempt to log before a session is available)
  final ConditionVariable sessionCondition = new ConditionVariable();

  Context context;
  SdkSessionController sessionController;
  SdkPrefsAdapterImpl prefsAdapter;

  // Using a set of weak references here to keep a weak reference to the SdkSessionManager.SessionEventListener,
  // but still keep a strong reference to the SdkSessionManager in the async. session callbacks used for
  // user logout, session start, etc;
  final Set<WeakReference<SessionEventListener>> sessionEventListeners =
          new HashSet<WeakReference<SessionEventListener>>();

  SessionRefreshCallback sessionRefreshCallback;
  LogoutCallback logoutCallback;
  Future<SdkGsonDefaultResponse> logoutFuture;

  /**
   * Property names carried by fired PropertyChangeEvents, e.g. "SdkSessionManager.Id",
   * "SdkSessionManager.Token", "SdkSessionManager.Timestamp".
   */
  public static final String SESSION_ID_KEY = logTag + ".Id";
  public static final String TOKEN_KEY = logTag + ".Token";
  public static final String TIMESTAMP_KEY = logTag + ".Timestamp";

  /**
   * Holder idiom: the instance is created on first getInstance() call, with thread safety from
   * class initialization.
   */
  static final class SingletonHolder {
    private static final SdkSessionManager instance = new SdkSessionManager();
  }

  public static SdkSessionManager getInstance() {
    return SingletonHolder.instance;
  }


  /**
   * Sets the user ID
   *
   * @param userId
   */
  public synchronized void setUserId(Long userId) {
    this.userId.set(userId);
  }

  /**
   * Sets the session ID
   *
   * @param sessionId
   */
  public synchronized void setSessionId(String sessionId) {
    this.sessionId.set(sessionId);
  }

  /**
   * Sets the session token
   *
   * @param token
   */
  public synchronized void setToken(String token) {
    this.token.set(token);
  }

  boolean userLoggedIn = false;

  /**
   * Sets whether a user is logged in (helpful for session stuff)
   *
   * @param isLoggedIn true to set user as logged in
   */
  public synchronized void setUserLoggedIn(boolean isLoggedIn) {
    this.userLoggedIn = isLoggedIn;
  }

  /**
   * <b>Use this method with caution.</b> Allows you to restore a media sdk users session ID.
   *
   * @param userId
   * @param sessionId
   */
  public synchronized void restoreUserState(Long userId, String sessionId) {
    setUserId(userId);
    if (userId != null && userId > 0) {
      setUserLoggedIn(true);
    } else {
      setUserLoggedIn(false);
    }

    if (!TextUtils.isEmpty(sessionId)) {
      setSessionId(sessionId);
    }
  }

  /**
   * Will restore a user's session (converting a "device" session to a "user" session). This will also lead to future session fetches
   * fetching as a user.
   *
   * @param userId the ID of the user to restore the session for
   */
  public synchronized void convertToUserSessionAsync(Long userId) {
    if (userId == null || userId <= 0) {
      WelsavelSdk.getLogger().w(logTag, "Could not convert to user session since the user ID is less than or equal to zero.");
    } else {
      if (!initialized) {
        WelsavelSdk.getLogger().w(logTag, "Could not convert to user session since the SdkSessionManager is not currently initialized. If you want to restore your user session, please call restoreUserState before initializing the SDK with the user's ID and session ID (if available).");

      } else {
        setUserId(userId);
        setUserLoggedIn(true);
        fetchSessionAsync();
      }
    }
  }

  /**
   * Will restore a user's session (converting a "device" session to a "user" session). This method will block until a session ID is available, which may
   * take some time.
   *
   * @param userId the user ID to restore
   * @return a valid session ID
   */
  public synchronized String convertToUserSessionSync(Long userId) {
    String sessionId;
    if (userId == null || userId <= 0) {
      throw new IllegalArgumentException("Could not convert to user session since the user ID is less than or equal to zero.");

    } else {
      if (!initialized) {
        throw new IllegalStateException("Could not convert to user session since the SdkSessionManager is not currently initialized. If you want to restore your user session, please call restoreUserState before initializing the SDK with the user's ID and session ID (if available).");
      } else {
        setUserId(userId);
        setUserLoggedIn(true);
        fetchSessionSync();
        sessionId = awaitSessionId();
      }
    }

    return sessionId;
  }

    /**
     * Restores the SESSION ID from a given cookie store that may or may not have the "JSESSIONID" coookie
     *
     * @param cookieStore
     */
    public void restoreSessionIdFromCookieStore(CookieStore cookieStore) {

        if (cookieStore != null) {
            try {
                // The cookie is looked up under "<hostname>/mobile". A malformed hostname makes
                // URI.create throw, and that is caught and logged below.
                URI uri = URI.create(ConfigManager.getInstance().getHostname() + "/mobile");
                List<HttpCookie> cookies = cookieStore.get(uri);

                String sessionId = null;
                if (cookies != null && cookies.size() > 0) {
                    // Every cookie is scanned, so when several JSESSIONID cookies are present the
                    // last usable one wins. Empty values and "none" in any case are skipped. The
                    // value is set directly, so no property change is fired.
                    for (HttpCookie cookie : cookies) {
                        if (cookie.getName().equals(SessionResponse.JSESSIONID_KEY)) {
                            sessionId = cookie.getValue();
                            if (!TextUtils.isEmpty(sessionId) && !sessionId.equalsIgnoreCase("none")) {
                                this.sessionId.set(sessionId);
                                WelsavelSdk.getLogger().d(logTag, "Recovered " + SessionResponse.JSESSIONID_KEY + ": + " + sessionId + " for '" + uri + "' from CookieStore.");
                            }
                        }
                    }
                }

            } catch (Exception e) {
                WelsavelSdk.getLogger().w(logTag, "Caught while trying to extract " + SessionResponse.JSESSIONID_KEY + " from CookieStore: " + e.getMessage(), e);
            }
        }
    }

    boolean initialized = false;
  /**
   * Performs a delayed initialization of the session manager (to be invoked by the owning SdkFeature).
   *
   * @param parentFeature the SDK feature calling the session manager
   */
  public synchronized SdkSessionManager initialize(SdkFeature<?> parentFeature) {
    if (!initialized) {
      if (context == null) {
        context = parentFeature.getContext().getApplicationContext();
      }

      if (sessionController == null) {
        sessionController = new DefaultSessionController();
      }

      if (prefsAdapter == null) {
        prefsAdapter = new SdkPrefsAdapterImpl(parentFeature);
      }

      if (logoutCallback == null) {
        logoutCallback = new LogoutCallback(this);
      }

      if (sessionRefreshCallback == null) {
        sessionRefreshCallback = new SessionRefreshCallback(this);
      }

      initialized = true;
    }

    return this;
  }

  /**
   * Optional method to change the default SESSION controller (for use in custom SESSION request creation)
   *
   * @param controller the controller to use instead of the DefaultSessionController
   */
  public void setSdkSessionController(SdkSessionController controller) {
    this.sessionController = controller;
  }

  /**
   * Fetches the session ID synchronously
   *
   * @return true on successful fetching of a session, false otherwise
   */
  public synchronized boolean fetchSessionSync() {
    return fetchSessionSync(userLoggedIn);
  }

  /**
   * Fetches the session ID synchronously (or attempts to, anyway...)
   *
   * @param requestUserSession true to make a user session request
   * @return false if was not able to get the session
   */
  public synchronized boolean fetchSessionSync(boolean requestUserSession) {
    SessionType type;
    SessionResponse sessionResponse;

    type = requestUserSession ? SessionType.USER_SESSION : SessionType.DEVICE_SESSION;

    // close the condition that this instance of SessionManager is holding here.
    sessionCondition.close();

    sessionResponse = requestSessionSync(requestUserSession);

    handleSessionResponse(sessionResponse, type);

    // False when the controller gave no request or the request threw. The condition is still
    // reopened in both cases.
    return sessionResponse != null;
  }

  /**
   * Waits for the session ID to be non-null
   *
   * @return the session ID, when it becomes non-null
   */
  public String awaitSessionId() {
    sessionCondition.block();
    return sessionId.get();
  }

  /**
   * Retrieves the session ID
   *
   * @return the current value of the session id (null if none available)
   */
  public String getSessionId() {
    return sessionId.get();
  }

  /**
   * Fetches the user - will be a user fetch if the session manager is in the "user" state, a device fetch otherwise
   *
   * @return The SessionResponse object.
   */
  SessionResponse requestSessionSync(boolean useUserSessionRequest) {
    SessionType type;
    SessionResponse sessionResponse = null;
    SessionRequest request;

    type = useUserSessionRequest ? SessionType.USER_SESSION : SessionType.DEVICE_SESSION;

    request = createSessionRequest(useUserSessionRequest);
    if (request != null) {
      try {
        sessionResponse = request.getResponse(context);
      } catch (Exception e) {
        WelsavelSdk.getLogger().e(logTag, "Caught while attempting to fetch session synchronously: " + e.getMessage(), e);
        // Listeners get the fatal error here and null is returned. A null request from the
        // controller returns null with no notification.
        notifyFatalSessionRefreshError(type, e);
      }
    }

    return sessionResponse;
  }

  /**
   * Requests a new USER/DEVICE session asynchronously (based on the current user's registered state,
   * so this is dependent on the user state upon calling {@link #setUserLoggedIn(boolean)} or
   * {@link #convertToUserSessionSync(Long)}
   */
  public void fetchSessionAsync() {
    requestSessionAsync(userLoggedIn);
  }

  /**
   * Attempts to retrieve a valid SESSION (either USER or DEVICE session)
   *
   * @param useUserSessionRequest true to make a user session request
   */
  void requestSessionAsync(boolean useUserSessionRequest) {
    SessionType type;
    SessionRequest request;

    type = useUserSessionRequest ? SessionType.USER_SESSION : SessionType.DEVICE_SESSION;

    request = createSessionRequest(useUserSessionRequest);
    if (request != null) {
      // The type lives on the single shared callback, so listeners always see the type of the most
      // recent async request.
      sessionRefreshCallback.setSessionType(type);
      request.make(context, sessionRefreshCallback);
    }
  }

  // Creates an user/device session request
  SessionRequest createSessionRequest(boolean useUserSessionRequest) {
    SessionRequest request;

    request = sessionController.createSessionRequest(context, useUserSessionRequest);
    if (request != null) {
      // A user request carries the user ID and a device request carries the current session ID.
      // The user ID is unboxed into a primitive here, so it must be non-null whenever a user
      // request is built.
      if (useUserSessionRequest) {
        request.setUserId(userId.get());
      } else {
        request.setSessionId(sessionId.get());
      }
    }

    return request;
  }

  /**
   * Shared by the sync and async paths. Property changes fire before each field is set, so a
   * listener reading the manager still sees the old value. The timestamp moves only when a session
   * ID arrives. The refresh-complete listeners receive the response's raw values, which may be
   * empty.
   */
  void handleSessionResponse(SessionResponse sessionResponse, SessionType type) {
    String sessionId;
    String token;
    long pastTimestamp;

    if (sessionResponse != null) {
      sessionId = sessionResponse.getSessionCookie();
      token = sessionResponse.getCsrfToken();

      if (!TextUtils.isEmpty(sessionId)) {

        firePropertyChange(SESSION_ID_KEY, this.sessionId.get(), sessionId);
        this.sessionId.set(sessionId);

        // update timestamp
        pastTimestamp = this.timestamp.get();
        Calendar now = Calendar.getInstance();
        this.timestamp.set(now.getTime().getTime());
        firePropertyChange(TIMESTAMP_KEY, pastTimestamp, this.timestamp.get());
      }

      if (!TextUtils.isEmpty(token)) {
        firePropertyChange(TOKEN_KEY, this.token.get(), token);
        this.token.set(token);
      }

      notifySessionRefreshComplete(type, sessionId, token, this.timestamp.get());
    }
    // open the session condition
    sessionCondition.open();
  }

  /**
   * Determines whether this session manager is "valid" (has non-null session state and token values)
   *
   * @return
   */
  public boolean isValid() {
    // Set paths store only non-empty IDs and tokens, so non-null here means non-empty.
    return sessionId.get() != null && token.get() != null;
  }

  /**
   * Logs out the user, clearing out any associated session data ({@link #sessionId},
   * {@link #token}, {@link #timestamp}, and {@link #userId}). Requests a new device session
   * after a successful logout
   */
  public void logoutUserAsync() {
    LogoutRequest request;
    request = sessionController.createLogoutRequest(context);
    if (request != null) {
      logoutFuture = request.make(context, logoutCallback);
    }
  }

  /**
   * Clears all session data from the manager
   */
  public void clearSessionData() {
    firePropertyChange(SESSION_ID_KEY, this.sessionId.get(), null);
    firePropertyChange(TOKEN_KEY, this.token.get(), null);
    firePropertyChange(TIMESTAMP_KEY, this.timestamp.get(), -1l);
    this.sessionId.set(null);
    this.userId.set(null);
    this.token.set(null);
    this.timestamp.set(-1l);
  }

  void cancelLogoutRequest() {
    // The future is dropped only if it was not already cancelled. Callbacks call this first on
    // every outcome.
    if (logoutFuture != null && !logoutFuture.isCancelled()) {
      logoutFuture.cancel(true);
      logoutFuture = null;
    }
  }

  /**
   * Returns the manager to its uninitialized state so that initialize() can rebuild it. All
   * listeners are dropped.
   */
  synchronized void tearDown() {
    clearSessionData();
    cancelLogoutRequest();
    userLoggedIn = false;
    sessionController = null;
    logoutCallback = null;
    sessionRefreshCallback = null;
    prefsAdapter = null;
    context = null;
    initialized = false;
    changeListeners.clear();
    sessionEventListeners.clear();
  }

  Set<PropertyChangeListener> changeListeners = new HashSet<PropertyChangeListener>();

  /**
   * Adds a PropertyChangeListener to be notified of session state changes (via
   * fetching a new session or logging the current session out of a SDK user context)
   *
   * @param listener a PropertyChangeListener instance
   * @return true if added, false otherwise
   */
  public boolean addChangeListener(PropertyChangeListener listener) {
    return changeListeners.add(listener);
  }

  /**
   * Removes a PropertyChangeListener from this instance
   *
   * @param listener a registered PropertyChangeListener instance
   * @return true if removed, false otherwise (probably means the listener wasn't registered, or may indicate a concurrent modification/ordering issue)
   */
  public boolean removeChangeListener(PropertyChangeListener listener) {
    return changeListeners.remove(listener);
  }

  void firePropertyChange(String property, String propertyOld, String propertyNew) {
    for (PropertyChangeListener listener : changeListeners) {
      listener.propertyChange(new PropertyChangeEvent(this, property, propertyOld, propertyNew));
    }
  }

  void firePropertyChange(String property, long propertyOld, long propertyNew) {
    for (PropertyChangeListener listener : changeListeners) {
      listener.propertyChange(new PropertyChangeEvent(this, property, propertyOld, propertyNew));
    }
  }

  /**
   * Adds a {@link SessionEventListener} to this {@link com.welsavel.sdk.session.SdkSessionManager} instance
   *
   * @param sessionEventListener
   */
  public synchronized void addSessionEventListener(SessionEventListener sessionEventListener) {
    // WeakReference uses identity equality, so adding the same listener twice yields two entries
    // and two notifications. Callers must hold listeners strongly, or they are collected and
    // silently skipped.
    sessionEventListeners.add(new WeakReference(sessionEventListener));
  }

  void notifyLogoutComplete() {
    SessionEventListener sessionEventListener;

    for (WeakReference<SessionEventListener> sessionEventListenerRef : sessionEventListeners) {
      sessionEventListener = sessionEventListenerRef.get();

      if (sessionEventListener != null) {
        sessionEventListener.onLogoutComplete();
      }
    }
  }

  void notifyLogoutError(int responseCode, String responseMessage, Exception ex) {
    SessionEventListener sessionEventListener;

    for (WeakReference<SessionEventListener> SessionEventListenerRef : sessionEventListeners) {
      sessionEventListener = SessionEventListenerRef.get();

      if (sessionEventListener != null) {
        sessionEventListener.onLogoutError(responseCode, responseMessage, ex);
      }
    }
  }

  void notifyFatalLogoutError(Exception ex) {
    SessionEventListener sessionEventListener;

    for (WeakReference<SessionEventListener> sessionEventListenerRef : sessionEventListeners) {
      sessionEventListener = sessionEventListenerRef.get();

      if (sessionEventListener != null) {
        sessionEventListener.onFatalLogoutError(ex);
      }
    }
  }

  void notifySessionRefreshComplete(SessionType sessionType, String sessionId, String token, long timestamp) {
    SessionEventListener sessionEventListener;

    for (WeakReference<SessionEventListener> sessionEventListenerRef : sessionEventListeners) {
      sessionEventListener = sessionEventListenerRef.get();

      if (sessionEventListener != null) {
        sessionEventListener.onSessionRefreshComplete(sessionType, sessionId, token, timestamp);
      }
    }
  }

  void notifySessionRefreshError(SessionType sessionType, int responseCode, String responseMessage, Exception ex) {
    SessionEventListener sessionEventListener;

    for (WeakReference<SessionEventListener> sessionEventListenerRef : sessionEventListeners) {
      sessionEventListener = sessionEventListenerRef.get();

      if (sessionEventListener != null) {
        sessionEventListener.onSessionRefreshError(sessionType, responseCode, responseMessage, ex);
      }
    }
  }

  void notifyFatalSessionRefreshError(SessionType sessionType, Exception ex) {
    SessionEventListener sessionEventListener;

    for (WeakReference<SessionEventListener> sessionEventListenerRef : sessionEventListeners) {
      sessionEventListener = sessionEventListenerRef.get();

      if (sessionEventListener != null) {
        sessionEventListener.onFatalSessionRefreshError(sessionType, ex);
      }
    }
  }

  /**
   * Simple interface for action callbacks (e.g. {@link com.welsavel.sdk.session.SdkSessionManager.SessionEventListener#onLogoutComplete()}
   */
  public interface SessionEventListener {
    public void onLogoutComplete();

    public void onLogoutError(int responseCode, String responseMessage, Exception ex);

    public void onFatalLogoutError(Exception ex);

    public void onSessionRefreshComplete(SessionType sessionType, String sessionId, String token, long timestamp);

    public void onSessionRefreshError(SessionType sessionType, int responseCode, String responseMessage, Exception ex);

    public void onFatalSessionRefreshError(SessionType sessionType, Exception ex);
  }

  public enum SessionType {
    DEVICE_SESSION, USER_SESSION
  }

  /**
   * Holds the manager strongly so it outlives the request, while the manager refers to listeners
   * only weakly.
   */
  static class LogoutCallback implements SdkRequestCallback {
    private final SdkSessionManager manager;

    @Override
    public void onComplete(SdkResponse sdkResponse) {
      onLogoutSuccess((SdkGsonDefaultResponse) sdkResponse);
    }

    public LogoutCallback(SdkSessionManager manager) {
      this.manager = manager;
    }

    public void onLogoutSuccess(SdkGsonDefaultResponse SessionResponse) {
      manager.cancelLogoutRequest();
      manager.clearSessionData();
      manager.setUserLoggedIn(false);
      manager.notifyLogoutComplete();
      // After logout the replacement is always a device session, whatever userLoggedIn says.
      manager.requestSessionAsync(false);
    }

    @Override
    public void onFatalError(Exception ex) {
      manager.cancelLogoutRequest();
      manager.notifyFatalLogoutError(ex);
    }

    @Override
    public void onError(int responseCode, String responseMessage) {
      manager.cancelLogoutRequest();
      manager.notifyLogoutError(responseCode, responseMessage, null);
    }

    @Override
    public void onError(int responseCode, String responseMessage, Exception ex) {
      manager.cancelLogoutRequest();
      manager.notifyLogoutError(responseCode, responseMessage, ex);
    }
  }

  static class SessionRefreshCallback implements SdkRequestCallback {

    private final SdkSessionManager manager;
    private SessionType sessionType;

    @Override
    public void onComplete(SdkResponse sdkResponse) {
      onSessionResponse((SessionResponse) sdkResponse);
    }

    public SessionRefreshCallback(SdkSessionManager manager) {
      this.manager = manager;
    }

    public void setSessionType(SessionType sessionType) {
      this.sessionType = sessionType;
    }

    public void onSessionResponse(SessionResponse SessionResponse) {
      manager.handleSessionResponse(SessionResponse, sessionType);
    }

    @Override
    public void onError(int responseCode, String responseMessage) {
      manager.notifySessionRefreshError(sessionType, responseCode, responseMessage, null);
      manager.sessionCondition.open();
    }

    @Override
    public void onError(int responseCode, String responseMessage, Exception ex) {
      manager.notifySessionRefreshError(sessionType, responseCode, responseMessage, ex);
      manager.sessionCondition.open();
    }

    @Override
    public void onFatalError(Exception ex) {
      manager.notifyFatalSessionRefreshError(sessionType, ex);
      manager.sessionCondition.open();
    }
  }

}
