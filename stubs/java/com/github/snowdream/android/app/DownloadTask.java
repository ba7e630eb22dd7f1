// Stand-in for the snowdream downloader's task (com.github.snowdream.android.app.DownloadTask): what to fetch and
// where to write it.
package com.github.snowdream.android.app;

import android.content.Context;

public class DownloadTask {
    private String url;
    private String path;
    private String name;

    public DownloadTask(Context context) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
