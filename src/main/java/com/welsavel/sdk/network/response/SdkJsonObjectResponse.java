package com.welsavel.sdk.network.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Response used in SDK network call handling when the only known response information is that the response is a
 * valid JSON object string and nothing more about the JSON object heirarchy is known.
 */
public class SdkJsonObjectResponse extends SdkAbsGsonResponse {

    /**
     * The same key is checked on deserialize and written on serialize, so an error response
     * round-trips under this name.
     */
    static final String KEY_API_ERROR = "apiError";

    /*default*/ JsonObject responseBody;

    /*default*/ ApiError apiError;

    public SdkJsonObjectResponse() {
    }

    /**
     * The copy shares the same JsonObject and ApiError references as respCopy. A null respCopy
     * leaves both fields null.
     */
    public SdkJsonObjectResponse(SdkJsonObjectResponse respCopy) {
        this();
        if (respCopy != null) {
            this.responseBody = respCopy.getResponseBody();
            this.apiError = respCopy.getApiError();
        }
    }

    public JsonObject getResponseBody() {
        return responseBody;
    }

    public ApiError getApiError() {
        return apiError;
    }

    public static abstract class AbsSdkJsonObjectResponseGsonTypeAdapter<R extends SdkJsonObjectResponse> extends AbsGsonTypeAdapter<R> {

        protected static final TypeToken<ApiError> API_ERROR_TYPE_TOKEN = new TypeToken<ApiError>() {
        };

        protected SdkJsonObjectResponse createBaseResponse(JsonElement json, JsonDeserializationContext context) {
            // Throws IllegalStateException when json is not a JSON object.
            JsonObject jsonObj = json.getAsJsonObject();

            SdkJsonObjectResponse resp = new SdkJsonObjectResponse();

            //Check apiError before assuming this is a real response we can parse
            ApiError errResponse = GsonParserUtils.deserialize(context, jsonObj.get(KEY_API_ERROR), API_ERROR_TYPE_TOKEN);
            // apiError and responseBody are mutually exclusive. When an apiError is present, the
            // rest of the payload is dropped.
            if (errResponse != null) {
                resp.apiError = errResponse;
            } else {
                resp.responseBody = jsonObj;
            }

            return resp;
        }

        protected JsonObject createBaseSerializedJsonObject(SdkJsonObjectResponse response, JsonSerializationContext context) {
            JsonObject respObject = new JsonObject();

            ApiError apiError = response.getApiError();
            JsonObject responseBody = response.getResponseBody();
            if (apiError != null) {
                respObject.add(KEY_API_ERROR, GsonParserUtils.serialize(context, apiError, API_ERROR_TYPE_TOKEN));
            } else if (responseBody != null) { //Else if; we don't want a default response object if this is an ApiError directly.
                final Set<Map.Entry<String, JsonElement>> entrySet = responseBody.entrySet();
                // Entries are copied into a new object, but the JsonElement values are the same
                // references as in responseBody.
                for (Iterator<Map.Entry<String, JsonElement>> itr = entrySet.iterator(); itr.hasNext(); ) {
                    Map.Entry<String, JsonElement> mapEntry = itr.next();
                    respObject.add(mapEntry.getKey(), mapEntry.getValue());
                }
            }

            return respObject;
        }
    }
}
