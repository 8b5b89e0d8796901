/*
 * Supplies a SharedPreferences whose reads give fixed answers and whose writes are dropped. edit()
 * hands out a new MockEditor on each call. Its put, remove and clear calls return that editor so
 * chained calls still run, but nothing is stored, so a value put and then read comes back as the
 * fixed answer. "IsMock" is the only key with a special answer: getBoolean returns true for it.
 */
package com.pelvarel.mobileapp.webservice.storage

import android.content.SharedPreferences

class MockSharedPreferences : SharedPreferences {
    
    override fun edit(): SharedPreferences.Editor {
        return MockEditor()
    }
    
    /**
     * Returns true for exactly the key "IsMock" and the caller's default for any other key, so
     * getBoolean("x", false) gives false.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        if (key.contentEquals("IsMock")) {
            return true
        }
        return defValue
    }
    
    override fun contains(key: String): Boolean {
        return false
    }
    
    override fun getAll(): MutableMap<String, *>? {
        return null
    }
    
    /**
     * The numeric getters ignore defValue and always give zero. getString, by contrast, hands back
     * the caller's default.
     */
    override fun getFloat(key: String, defValue: Float): Float {
        return 0f
    }
    
    override fun getInt(key: String, defValue: Int): Int {
        return 0
    }
    
    override fun getLong(key: String, defValue: Long): Long {
        return 0
    }
    
    override fun getString(key: String, defValue: String?): String? {
        return defValue
    }
    
    override fun getStringSet(key: String, defValues: MutableSet<String>?): Nothing? {
        return null
    }
    
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }
    
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }
    
    inner class MockEditor : SharedPreferences.Editor {
        override fun clear(): SharedPreferences.Editor {
            return this
        }
        
        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            return this
        }
        
        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            return this
        }
        
        override fun remove(key: String): SharedPreferences.Editor {
            return this
        }
        
        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            return this
        }
        
        override fun putStringSet(
            key: String,
            values: MutableSet<String>?
        ): MockEditor {
            return this
        }
        
        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            return this
        }
        
        /**
         * Returns false, which under the SharedPreferences contract reports that the write did not
         * succeed. apply below likewise does nothing.
         */
        override fun commit(): Boolean {
            return false
        }
        
        override fun putString(key: String, value: String?): MockEditor {
            return this
        }
        
        override fun apply() {
        }
    }
}
