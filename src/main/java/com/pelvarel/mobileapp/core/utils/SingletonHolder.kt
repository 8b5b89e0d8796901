package com.pelvarel.mobileapp.core.utils

/**
 * Holds a lazily created singleton that needs one argument to be built (typically a Context).
 * Used as `companion object : SingletonHolder<Foo, Context>(::Foo)`, giving `Foo.getInstance(ctx)`.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val current = instance
        if (current != null) {
            return current
        }
        return synchronized(this) {
            val again = instance
            if (again != null) {
                again
            } else {
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
