/*
 * Resolves the app's private files directory once and keeps the path of its cs subfolder, together
 * with a FileStorageUtil for file work.
 */
package com.solraren.android.internal.util;

import android.app.Application;

import com.solraren.android.core.utils.FileStorageUtil;

import java.io.File;

public final class CsStorageLocator {

    public final FileStorageUtil fileStorage;

    public final String csDirectoryPath;

    public CsStorageLocator(Application application) {
        FileStorageUtil fileStorageUtil = new FileStorageUtil();
        // Needs a non-null Application, because getFilesDir is called on it here.
        String absolutePath = application.getFilesDir().getAbsolutePath();
        this.fileStorage = fileStorageUtil;
        this.csDirectoryPath = absolutePath + File.separator + "cs";
    }
}
