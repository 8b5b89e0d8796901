/*
 * Dagger factory for PickupPersonContactRepository. Every Dagger Factory extends javax.inject
 * Provider, so dependants ask it for the repository by calling get, and its metadata annotations
 * carry neither a qualifier nor a scope.
 */
package com.pelvarel.mobileapp.core.data.storepickup.di;

import com.pelvarel.mobileapp.core.data.storepickup.repository.PickupPersonContactRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PickupPersonContactModule_ProvidePickupPersonContactRepositoryFactory implements Factory<PickupPersonContactRepository> {

    @Override // javax.inject.Provider
    public final PickupPersonContactRepository get() {
        throw null;
    }
}
