/*
 * Gson target for the reply RetrievePiRequest parses: an array of child products, each with boxed
 * grpid and PIID and a generic supplemental_data map. PIID matches only a key spelled in upper
 * case.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

import java.util.Map;

public class RetrievePiResponse
{
    private ChildProduct[] child_products;

    public ChildProduct[] getChild_products()
    {
        return child_products;
    }

    public static class ChildProduct
    {
        private Long grpid, PIID;
        private Map<String, Object> supplemental_data;

        public Long getGrpid() {
            return grpid;
        }

        public Long getPIID() {
            return PIID;
        }

        public Map<String, Object> getSupplemental_data()
        {
            return supplemental_data;
        }
    }
}
