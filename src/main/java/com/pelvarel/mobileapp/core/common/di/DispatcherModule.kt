/*
 * Hilt binding, in the singleton component, of Dispatchers.IO for any CoroutineDispatcher injected
 * with @IoDispatcher.
 */
package com.pelvarel.mobileapp.core.common.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object DispatcherModule {
    /** The dispatcher for blocking I/O (disk, preferences). */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class IoDispatcher

    /**
     * Unscoped, but Dispatchers.IO is one shared object, so every injection gets it.
     */
    @Provides
    @IoDispatcher
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
