// Stand-in for Umeng share's QQ handler (com.umeng.socialize.sso.UMQQSsoHandler): adds QQ to the share panel.
// The app id and key are not used.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.ShareConfig;

public class UMQQSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
        ShareConfig.getInstance().addPlatform(SHARE_MEDIA.QQ);
    }
}
