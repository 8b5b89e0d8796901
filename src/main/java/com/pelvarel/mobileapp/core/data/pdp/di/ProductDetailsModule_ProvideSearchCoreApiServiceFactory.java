/*
 * Dagger factory for the ProductCoreApi service. Implementing Factory makes it a javax.inject
 * Provider whose get supplies the instance, and its metadata annotations name no qualifier or
 * scope.
 */
package com.pelvarel.mobileapp.core.data.pdp.di;

import com.pelvarel.mobileapp.core.data.pdp.service.ProductCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProductDetailsModule_ProvideSearchCoreApiServiceFactory implements Factory<ProductCoreApi> {

    @Override // javax.inject.Provider
    public final ProductCoreApi get() {
        throw null;
    }
}
