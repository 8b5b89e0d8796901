package com.welsavel.sdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Model for the API server's configuration data.
 */
public class ConfigData {
    /**
     * Absolute time in milliseconds, compared directly against the caller's current time. Until
     * set it stays 0, so any positive current time counts as expired.
     */
    private long configMapExpirationMs;
    /**
     * Stored independently. Nothing here derives the expiration from the TTL or the reverse.
     */
    private long configMapTtlMs;
    private final HashMap<String, Object> configMap;


    ConfigData() {
        configMap = new HashMap<>();
    }


    /**
     * Mutator. This sets the expiration in milliseconds for the config map.
     *
     * @param expirationMs Expiration time in milliseconds.
     */
    void setConfigMapExpirationMs(final long expirationMs) {
        configMapExpirationMs = expirationMs;
    }

    void setConfigMapTtlMs(final long ttlMs) {
        configMapTtlMs = ttlMs;
    }

    /**
     * Adds the given map to our current configuration map.
     *
     * @param map Can be null/empty.
     */
    void addToConfigMap(final Map<String, Object> map) {
        // Null or empty input is ignored and existing entries are kept.
        if ((map != null) && map.size() > 0) {
            // Merges: keys in the new map overwrite existing values, and keys not in it stay
            // unchanged.
            configMap.putAll(map);
        }
    }

    public long getConfigMapExpirationMs() {
        return configMapExpirationMs;
    }

    /**
     * Retrieves the TTL as last set by <code>setConfigMapTtlMs</code>.
     * <br>
     * <i>(this does not compute the difference between that setting and now, so this method may return a TTL that
     * has expired)</i>
     *
     * @return The TTL in milliseconds.
     */
    public long getConfigMapTtlMs() {
        return configMapTtlMs;
    }

    /**
     * The current data map of retrieved configuration data.
     *
     * @return Not null. May be empty.
     */
    public Map<String, Object> getConfigMap() {
        // Returns the live internal map, so caller changes alter the stored config.
        return configMap;
    }

    /**
     * Checks whether the currently-saved config data has expired. This compares the last-saved expiration to the given
     * time.
     *
     * @param currentMillis The current system time in milliseconds.
     *
     * @return True indicates the configuration data has expired. False indicates it has not.
     */
    public boolean configMapExpired(final long currentMillis) {
        // Strict comparison: with expiration 1000, a current time of 1000 is not expired, and 1001
        // is.
        return configMapExpirationMs < currentMillis;
    }

    /**
     * Retrieves the value mapped by the given key.  This does not check for expiration.
     *
     * @param key Not null/empty.
     *
     * @return Can be null if the map is empty or the key is not found within it.
     */
    public Object getValue(final String key) {
        // configMap is final and set in the constructor, so null here means the key is missing or
        // mapped to null.
        return (configMap == null)
            ? null
            : configMap.get(key);
    }
}
