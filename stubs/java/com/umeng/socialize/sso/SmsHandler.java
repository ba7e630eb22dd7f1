// Stand-in for Umeng share's SMS handler (com.umeng.socialize.sso.SmsHandler): adds SMS to the share panel.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.ShareConfig;

public class SmsHandler {

    public void addToSocialSDK() {
        ShareConfig.getInstance().addPlatform(SHARE_MEDIA.SMS);
    }
}
