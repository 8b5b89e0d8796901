/*
 * Fixes, at construction, where replay batches are kept and the state a batch writer and reader
 * share. The directory is derived from the given root, and the counter can be incremented from
 * several threads without a lock.
 */
package com.solraren.android.internal.features.sessionreplay.storage;

import com.solraren.android.core.features.logging.Logger;
import com.solraren.android.core.utils.FileStorageUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReplayBatchStorage {
    public final Logger logger;
    public final String replayPath;
    public final FileStorageUtil fileStorageUtil;
    public final long sizeLimit;
    public final AtomicInteger counter;

    public ReplayBatchStorage(String replayDirectory) {
        FileStorageUtil fileStorageUtil = new FileStorageUtil();
        Logger logger = new Logger("BatchWriterReader");
        this.fileStorageUtil = fileStorageUtil;
        // 20971520 equals 20 × 1024 × 1024.
        this.sizeLimit = 20971520;
        this.logger = logger;
        this.counter = new AtomicInteger(0);
        // Example on Android, where the separator is "/": root /data/files gives
        // /data/files/cs/replay.
        this.replayPath = replayDirectory + File.separator + "cs" + File.separator + "replay";
    }
}
