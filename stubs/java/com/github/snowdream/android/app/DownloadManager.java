// Stand-in for the snowdream downloader (com.github.snowdream.android.app.DownloadManager): a real HTTP GET of the
// task's url into the task's path on a worker thread. On the main thread the listener hears onAdd, onStart,
// onProgressUpdate (percent) as it grows, then onSuccess or onError, then onFinish.
package com.github.snowdream.android.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadManager(Context context) {
    }

    public void start(final DownloadTask task, final DownloadListener<Integer, DownloadTask> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdd(task);
                listener.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task, listener);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(task);
                            listener.onFinish();
                        }
                    });
                } catch (final IOException e) {
                    new File(task.getPath()).delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                            listener.onFinish();
                        }
                    });
                }
            }
        }, "DownloadManager");
        worker.setDaemon(true);
        worker.start();
    }

    private void download(DownloadTask task, final DownloadListener<Integer, DownloadTask> listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + " for " + task.getUrl());
            }
            long total = conn.getContentLengthLong();
            File file = new File(task.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With no length given, progress shows only at the end.
                    int now = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        postProgress(listener, now);
                    }
                }
                if (percent != 100) {
                    postProgress(listener, 100);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void postProgress(final DownloadListener<Integer, DownloadTask> listener, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(percent);
            }
        });
    }
}
