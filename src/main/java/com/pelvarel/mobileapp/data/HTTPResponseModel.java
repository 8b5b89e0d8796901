/*
 * Holds an HTTP status code together with a parsed JSON body.
 */
package com.pelvarel.mobileapp.data;

import org.json.JSONObject;

public class HTTPResponseModel {
    public int responseCode;
    public JSONObject responseBody;
}
