/*
 * Downloads one URL into a given file on a background thread and reads the file back as UTF-8
 * text. getApkFile builds a path inside the app's files directory. The download callback always
 * runs on the main thread, after which readLocalFile can read whatever is on disk.
 */
package com.orange.core.utils;

import com.orange.core.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 下载 CDN 上的文件到应用的 files 目录
 */
public class CDNHelper {

    private final File file;
    private final String url;

    public CDNHelper(File file, String url) {
        this.file = file;
        this.url = url;
    }

    public static File getApkFile(String name) {
        return new File(ContextUtil.getApplicationContext().getFilesDir(), name);
    }

    /**
     * 子线程下载，无论成功与否都在主线程回调 downloadFinish
     */
    public void downCDNFile(final CDNDownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stream closes automatically, and REPLACE_EXISTING overwrites any earlier
                // copy. On failure the error is only logged and the callback still runs, so
                // readers must handle an old file or a null read.
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Throwable e) {
                    LogUtils.e("CDN文件下载失败:" + url + " " + e);
                }
                RunnableHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.downloadFinish();
                    }
                });
            }
        }).start();
    }

    public String readLocalFile() {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null, not an empty string.
            return null;
        }
    }

    public interface CDNDownloadCallback {
        void downloadFinish();
    }
}
