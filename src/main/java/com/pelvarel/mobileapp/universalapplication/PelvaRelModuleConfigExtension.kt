/*
 * Adds a second Hilt module to SingletonComponent, declared without any bindings.
 */
package com.pelvarel.mobileapp.universalapplication

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object PelvaRelModuleConfigExtension
