/*
 * Holds a parsed array of records, each with four boxed Long ids set by JSON key; only slid can be
 * read.
 */
package com.welsavel.pelvarel.launchlocator.model.network;

public class MyShoppingListAddResult {

	Record[] msl_recs;

    public Record[] getMsl_recs()
    {
        return msl_recs;
    }

    public static class Record
	{
		Long slid, piid, grpid, store_id;

        public Long getSlid() {
            return slid;
        }

    }
	

}
