// Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app removes or sets up.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), TENCENT("腾讯微博"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), SMS("短信");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
