// Stand-in for the Umeng share settings (what com.umeng.socialize.controller.UMSocialService.getConfig() returns):
// the platforms offered on the share panel, the built-in ones plus those the handlers add.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();

    private final Set<SHARE_MEDIA> platforms = EnumSet.of(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void removePlatform(SHARE_MEDIA... removed) {
        platforms.removeAll(Arrays.asList(removed));
    }

    /**
     * Called by the platform handlers' addToSocialSDK().
     */
    public synchronized void addPlatform(SHARE_MEDIA platform) {
        platforms.add(platform);
    }

    synchronized SHARE_MEDIA[] getPlatforms() {
        return platforms.toArray(new SHARE_MEDIA[platforms.size()]);
    }
}
