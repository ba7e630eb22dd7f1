// Stand-in for the snowdream downloader's listener (com.github.snowdream.android.app.DownloadListener): callbacks
// of one download, all on the main thread; each does nothing until overridden.
package com.github.snowdream.android.app;

public class DownloadListener<Progress, Task> {

    public void onAdd(Task task) {
    }

    public void onDelete(Task task) {
    }

    public void onStop(Task task) {
    }

    public void onStart() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onSuccess(Task task) {
    }

    public void onCancelled() {
    }

    public void onError(Throwable t) {
    }

    public void onFinish() {
    }
}
