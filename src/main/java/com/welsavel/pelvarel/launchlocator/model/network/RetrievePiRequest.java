/*
 * Builds a retrieve_pi request for one group id, filling its body through addElement in the
 * constructor. It parses the reply into RetrievePiResponse with the same Gson instance that
 * serialized the field list.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welsavel.pelvarel.utils.network.NetworkRequestFacade;

import java.math.BigInteger;

public class RetrievePiRequest extends NetworkRequestFacade<RetrievePiResponse>
{

    private static final String[] RI_FIELDS = {"name", "brand", "sku", "retailerproductid", "parent", "supplemental_data"};
    private final Gson g = new Gson();
    public RetrievePiRequest( long parentGpid ) {
        super("retrieve_pi");
        JsonParser p = new JsonParser();

        // Round-trips the String array through Gson's JSON text to get a JsonArray of the six
        // names, ["name","brand","sku",...].
        JsonElement ri_field = p.parse(g.toJson(RI_FIELDS));
        addElement("ri_fields", ri_field.getAsJsonArray());

        // BigInteger is used because this value is larger than Long.MAX_VALUE and cannot be
        // written as a long literal.
        addElement("image_size", new BigInteger("18446744071562067968"));

        addElement("zipcode", "USEGPS");
        addElement("lookup_strategy", "local");//only local stores
        addElement("grpid", parentGpid);//get PI listings for this parent GP ID
        addElement("max_dist", 2500);
        addElement("piid", 0);// find all PIs for this grpid
        addElement("hit_context", 0);
    }

    @Override
    public void onComplete(RetrievePiResponse resp)
    {

    }

    @Override
    public void onError(int httpErrorCode, String gpSdkErrorMsg, Exception e)
    {

    }

    @Override
    public RetrievePiResponse deserializeJson(JsonElement jsonResponse) {
        // A null body gives null instead of reaching Gson.
        return jsonResponse == null ? null : g.fromJson(jsonResponse, RetrievePiResponse.class);
    }
}
