/*
 * Supplies the config map. While a JSON cache file in the app's files directory is still fresh, it
 * reads the map from there; otherwise it requests the map from the server and rewrites the file.
 * The file holds the expiry time, the time to live and the map under three keys, written by save
 * and read back by loadCached. fetch works out the expiry from the server's TTL, and load chooses
 * between the two according to the mode.
 */
package com.welsavel.sdk.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.WelsavelSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the config map with an {@link AppConfigRequest} and keeps it in the feature's files
 * ({@link ConfigManager#CONFIG_MAP_FILE_NAME}) with its expiry, so a fresh cached copy saves the
 * request.
 */
public class ConfigMapDataLoader {

    static final String TAG = "ConfigMapDataLoader";
    static final String KEY_EXPIRATION = "expiration_ms";
    static final String KEY_TTL = "ttl_ms";
    static final String KEY_MAP = "config_map";
    /**
     * Gson reads untyped JSON numbers in such a map as Double, which is why loadCached casts the
     * stored times to Number.
     */
    private static final Type CACHE_TYPE = new TypeToken<HashMap<String, Object>>() {
    }.getType();
    private final Context context;

    public ConfigMapDataLoader(SdkFeature<?> feature) {
        this.context = feature.getContext();
    }

    File cacheFile() {
        return new File(context.getFilesDir(), ConfigManager.CONFIG_MAP_FILE_NAME);
    }

    /** The cached map if it has not expired yet, else null. */
    @SuppressWarnings("unchecked")
    ConfigData loadCached(long nowMs) {
        File file = cacheFile();
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            Map<String, Object> cached = new Gson().fromJson(reader, CACHE_TYPE);
            if (cached == null) {
                return null;
            }
            ConfigData data = new ConfigData();
            // A missing key or a wrong type throws here and ends in the catch below, so a damaged
            // file is handled like having no cache.
            data.setConfigMapExpirationMs(((Number) cached.get(KEY_EXPIRATION)).longValue());
            data.setConfigMapTtlMs(((Number) cached.get(KEY_TTL)).longValue());
            data.addToConfigMap((Map<String, Object>) cached.get(KEY_MAP));
            // Returns null when ConfigData reports the map expired at nowMs, so load falls back to
            // fetching.
            return data.configMapExpired(nowMs) ? null : data;
        } catch (Exception e) {
            WelsavelSdk.getLogger().d(TAG, "Cached config map unreadable: " + e.getMessage(), e);
            return null;
        }
    }

    /** Asks the server for the config map; null when the request fails. */
    ConfigData fetch(long nowMs) {
        try {
            AppConfigResponse response = new AppConfigRequest(context).getResponse(context);
            if (response == null) {
                return null;
            }
            ConfigData data = new ConfigData();
            // The server sends seconds; a TTL of 3600, for example, becomes 3,600,000 ms, and the
            // expiry is nowMs plus that.
            long ttlMs = response.getTtlSeconds() * 1000L;
            data.setConfigMapTtlMs(ttlMs);
            data.setConfigMapExpirationMs(nowMs + ttlMs);
            data.addToConfigMap(response.getConfigMap());
            // A failed save is only logged, so the fetched data is still returned.
            save(data);
            return data;
        } catch (Exception e) {
            WelsavelSdk.getLogger().e(TAG, "Could not fetch the app config: " + e.getMessage(), e);
            return null;
        }
    }

    void save(ConfigData data) {
        Map<String, Object> out = new HashMap<>();
        out.put(KEY_EXPIRATION, data.getConfigMapExpirationMs());
        out.put(KEY_TTL, data.getConfigMapTtlMs());
        out.put(KEY_MAP, data.getConfigMap());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile()), "UTF-8")) {
            new Gson().toJson(out, writer);
        } catch (Exception e) {
            WelsavelSdk.getLogger().w(TAG, "Could not cache the app config: " + e.getMessage(), e);
        }
    }

    public ConfigData load(ConfigMapDataMode mode) {
        long now = System.currentTimeMillis();
        // The skip mode bypasses the file entirely. A null from the cache leads to one server
        // request, and fetch may itself return null.
        ConfigData data = mode == ConfigMapDataMode.SKIP_CACHED_CONFIG_MAP_LOAD ? null : loadCached(now);
        return data != null ? data : fetch(now);
    }
}
