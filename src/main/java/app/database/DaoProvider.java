/*
 * Builds data-access objects on demand: each instance keeps a database and an integer type, and
 * every invoke() call creates a new DAO over that database. Types 0 to 3 select the recent search,
 * preferred store, recently viewed products and account info DAOs. Any other value, negative ones
 * included, falls through to the update bag DAO.
 */
package app.database;

import com.pelvarel.mobileapp.core.database.PelvaRelDatabase_Impl;
import com.pelvarel.mobileapp.core.database.dao.AccountInfoDao_Impl;
import com.pelvarel.mobileapp.core.database.dao.PreferredStoreDao_Impl;
import com.pelvarel.mobileapp.core.database.dao.RecentSearchDao_Impl;
import com.pelvarel.mobileapp.core.database.dao.RecentlyViewedProductsDao_Impl;
import com.pelvarel.mobileapp.core.database.dao.UpdateBagDao_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoProvider implements Function0 {
    public final int type;
    public final PelvaRelDatabase_Impl database;

    /**
     * Neither argument is checked here; a null database is simply handed to the DAO constructor
     * when invoke() runs.
     */
    public DaoProvider(PelvaRelDatabase_Impl roomDatabase, int i) {
        this.type = i;
        this.database = roomDatabase;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new RecentSearchDao_Impl(this.database);
            case 1:
                return new PreferredStoreDao_Impl(this.database);
            case 2:
                return new RecentlyViewedProductsDao_Impl(this.database);
            case 3:
                return new AccountInfoDao_Impl(this.database);
            default:
                return new UpdateBagDao_Impl(this.database);
        }
    }
}
