package com.welsavel.sdk.session;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.lang.reflect.Type;

/**
 * Parses a session response giving a session token and the value of "JSESSIONID"
 * <p/>
 * NOTE: the csrfToken is retrieved from the "CSRFToken" element
 */
public class SessionResponse extends SdkAbsGsonResponse {

  public static final String JSESSIONID_KEY = "JSESSIONID";
  public static final String TOKEN_KEY = "CSRFToken";

  /**
   * Both default to "", so getters return an empty string rather than null when no cookie or token
   * was set.
   */
  private String sessionCookie = "";
  private String csrfToken = "";

  /**
   * @return The current session token.
   */
  public String getCsrfToken() {
    return csrfToken;
  }

  /**
   * Sets the CSRFToken
   * @param cSRFToken the CSRFToken to set
   */
  void setCsrfToken(String cSRFToken) {
    csrfToken = cSRFToken;
  }

  @Override
  public void onHandleIncomingCookie(String cookie) {
    super.onHandleIncomingCookie(cookie);
    WelsavelSdk.getLogger().d("SessionResponse", "Got back " + JSESSIONID_KEY + ": " + cookie);
    // Whatever cookie value the base response passes in is kept as the session ID. The manager
    // ignores empty values.
    sessionCookie = cookie;
  }

  /**
   * @return The value of JSESSIONID
   */
  public String getSessionCookie() {
    return sessionCookie;
  }

  /**
   * Utility type adapter to deal with <code>SessionResponse<code/> objects
   */
  static class SessionResponseTypeAdapter extends AbsGsonTypeAdapter {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
      return parseResponse(jsonElement, type, context);
    }

    @Override
    public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
      return serializeResponse((SessionResponse) object, type, context);
    }

    /**
     * Only the CSRF token is read from the JSON. The session cookie is filled in separately.
     */
    public SessionResponse parseResponse(JsonElement json,
                                     Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonObject response = json.getAsJsonObject();
      SessionResponse sessionResponse = new SessionResponse();

      sessionResponse.setCsrfToken(GsonParserUtils.getAsString(response, TOKEN_KEY));

      return sessionResponse;
    }

    public JsonElement serializeResponse(SessionResponse sessionResponse, Type type, JsonSerializationContext context) {
      JsonObject object = new JsonObject();

      // Only the token is written, so a serialize/deserialize round trip drops the session cookie.
      object.addProperty(TOKEN_KEY, sessionResponse.getCsrfToken());

      return object;
    }
  }
}
