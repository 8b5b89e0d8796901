/*
 * Builds an msl_fetch request whose body asks for supplemental_data in ri_fields, and turns the
 * JSON reply into a MyShoppingListResult with Gson. The request and result are linked only through
 * the type parameter and deserializeJson.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.welsavel.pelvarel.utils.network.NetworkRequestFacade;

public class MyShoppingListRequest extends NetworkRequestFacade<MyShoppingListResult>
{
    public MyShoppingListRequest()
    {
        super("msl_fetch");

        // A one-element JSON array, ["supplemental_data"], stored under the ri_fields key.
        JsonArray ri_fields = new JsonArray();
        ri_fields.add(new JsonPrimitive("supplemental_data"));
        addElement("ri_fields", ri_fields);
    }

    @Override
    public void onComplete(MyShoppingListResult resp)
    {

    }

    @Override
    public void onError(int httpErrorCode, String gpSdkErrorMsg, Exception e) {

    }

    @Override
    public MyShoppingListResult deserializeJson(JsonElement jsonResponse) {
        // A null reply gives null without reaching Gson; each call builds a new Gson instance.
        return jsonResponse == null ? null : new Gson().fromJson(jsonResponse, MyShoppingListResult.class);
    }
}
