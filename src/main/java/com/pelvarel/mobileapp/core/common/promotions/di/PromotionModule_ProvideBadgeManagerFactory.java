/*
 * Dagger factory for a PromotionManager. Because it is a Factory, it is also a javax.inject
 * Provider, so callers get the object by calling get. Its metadata annotations name no qualifier
 * or scope.
 */
package com.pelvarel.mobileapp.core.common.promotions.di;

import com.pelvarel.mobileapp.core.common.promotions.PromotionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PromotionModule_ProvideBadgeManagerFactory implements Factory<PromotionManager> {

    @Override // javax.inject.Provider
    public final PromotionManager get() {
        throw null;
    }
}
