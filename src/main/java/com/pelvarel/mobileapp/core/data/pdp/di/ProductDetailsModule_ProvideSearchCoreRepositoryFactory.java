/*
 * Dagger factory for the ProductDetailsRepository. Its one method is the Provider method get, and
 * its argument-free qualifier and scope metadata annotations mark the binding as unqualified and
 * unscoped.
 */
package com.pelvarel.mobileapp.core.data.pdp.di;

import com.pelvarel.mobileapp.core.data.pdp.repository.ProductDetailsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProductDetailsModule_ProvideSearchCoreRepositoryFactory implements Factory<ProductDetailsRepository> {

    @Override // javax.inject.Provider
    public final ProductDetailsRepository get() {
        throw null;
    }
}
