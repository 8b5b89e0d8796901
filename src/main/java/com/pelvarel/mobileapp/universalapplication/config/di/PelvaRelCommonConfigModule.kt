/*
 * Declares a Hilt module installed in the singleton component, with no bindings.
 */
package com.pelvarel.mobileapp.universalapplication.config.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
public class PelvaRelCommonConfigModule
