package com.welsavel.sdk;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * A feature's context: the app's context with the feature's identifier, whose files and cache
 * live under the feature's own path (e.g. {@code .welsavel_sdk/<identifier>}).
 */
public class WelsavelContext extends ContextWrapper {

    private final String identifier;
    private final String path;

    public WelsavelContext(Context base, String identifier, String path) {
        super(base);
        this.identifier = identifier;
        this.path = path;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPath() {
        return path;
    }

    private File under(File root) {
        File dir = new File(root, path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public File getFilesDir() {
        return under(super.getFilesDir());
    }

    @Override
    public File getCacheDir() {
        return under(super.getCacheDir());
    }
}
