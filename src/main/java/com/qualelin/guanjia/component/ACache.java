/*
 * Keeps one ACache per cache directory and process ID in a static map, and creates the directory
 * when it is missing. getInstance uses an "images" data cache directory with a limit of 50,000,000
 * bytes and Integer.MAX_VALUE files. Each constructor starts an ACacheManager, which scans the
 * directory on a new background thread. The scan adds up file sizes and counts files into atomic
 * counters, and records each file's last-modified time. The constructor returns without waiting
 * for that scan, so the counters read zero until it finishes.
 */
package com.qualelin.guanjia.component;

import android.content.Context;

import com.qualelin.guanjia.util.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {
    public static Map<String, ACache> cacheInstances = new HashMap<>();

    public ACache(File cacheDir, long maxSize, int maxCount) {
        // Throws when the directory is missing and mkdirs fails; an existing directory skips
        // mkdirs.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }

        new ACacheManager(cacheDir, maxSize, maxCount);
    }

    public static ACache getInstance(Context context) {
        File cacheDir = FileUtil.getDataCacheDir(context, "images");
        // Turning getAbsoluteFile() into a string gives the same text as getAbsolutePath(), so
        // this lookup matches the key written below: the path followed by "_1234" for process
        // 1234.
        ACache helper = cacheInstances.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
        if (helper == null) {
            helper = new ACache(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
            cacheInstances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), helper);
        }
        return helper;
    }

    public static String getProcessSuffix() {
        // Makes the key unique to each process, so every process builds its own instance.
        return "_" + android.os.Process.myPid();
    }

    public class ACacheManager {
        public final AtomicLong totalSize;
        public final AtomicInteger fileCount;
        public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        public File cacheDir;

        private ACacheManager(final File cacheDir, final long maxSize, final int maxCount) {
            this.cacheDir = cacheDir;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    File[] fileList = ACacheManager.this.cacheDir.listFiles();
                    // listFiles returns null when the directory can't be listed; the counters then
                    // stay at zero.
                    if (fileList != null) {
                        for (File cachedFile : fileList) {
                            long value = getFileSize(cachedFile);
                            size += value;
                            count += 1;
                            fileTimes.put(cachedFile, cachedFile.lastModified()); //记录文件和最后修改时间
                        }
                        totalSize.set(size);
                        fileCount.set(count);
                    }
                }
            }).start();
        }

        public final long getFileSize(File file) {
            return file.length();
        }
    }
}
