// Stand-in for Umeng share's service (com.umeng.socialize.controller.UMSocialService): keeps the share text and the
// content set per platform, and openShare shows them in a panel listing the enabled platforms. It sends nothing.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private String shareContent;
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService() {
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public ShareConfig getConfig() {
        return ShareConfig.getInstance();
    }

    public void setShareMedia(BaseShareContent content) {
        shareMedia.put(content.getTargetPlatform(), content);
    }

    /**
     * Opens the share panel: its title is the first platform's title (or the share text), and each enabled
     * platform is listed with the text it would share. Picking one only logs it.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        final SHARE_MEDIA[] platforms = getConfig().getPlatforms();
        final String[] items = new String[platforms.length];
        BaseShareContent first = null;
        for (int i = 0; i < platforms.length; i++) {
            BaseShareContent content = shareMedia.get(platforms[i]);
            items[i] = platforms[i] + "：" + (content == null ? shareContent
                    : content.getTitle() + " " + content.getShareContent() + " " + content.getTargetUrl());
            if (first == null) {
                first = content;
            }
        }
        String title = first == null ? shareContent : first.getTitle();
        int icon = first == null || first.getShareImage() == null ? 0 : first.getShareImage().getResId();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setIcon(icon)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("UMSocialService", "share to " + platforms[which].name() + ": " + items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
