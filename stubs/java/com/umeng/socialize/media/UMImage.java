// Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage): an image from the app's resources.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
