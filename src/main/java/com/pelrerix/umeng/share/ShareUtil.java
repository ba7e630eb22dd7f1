/*
 * Opens the social SDK's share panel for one piece of content. showUmeng gets the controller,
 * removes three platforms, then registers handlers for WeiXin chat, WeiXin circle, QQ and SMS. It
 * gives the WeiXin and QQ targets their own content objects, each carrying the same title, text,
 * image and target URL. openShare comes last, after every handler and media object is registered.
 */
package com.pelrerix.umeng.share;

import com.pelrerix.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {

	/**
	 * 友盟分享类
	 *  @param baseActivity       当前的activity
	 * @param title              标题
	 * @param text               描述
	 * @param imageResId         显示的图片资源
	 * @param url                分享链接
	 */
    public static void showUmeng(BaseActivity baseActivity, String title, String text,
                                 int imageResId, String url){
    	
        // The factory returns a controller keyed by this descriptor string, and all media below
        // are attached to it.
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareContent(text);
        // Removes QZONE, SINA and TENCENT from the panel, so only the handlers added below are
        // offered.
        mController.getConfig().removePlatform(SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
        // A single image built from the resource id is shared by all three content objects.
        UMImage urlImage = new UMImage(baseActivity, imageResId);
        
        // 微信分享设置（图文分享）
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(baseActivity, appId, appSecret);
        wxHandler.addToSocialSDK();
        
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        weixinContent.setShareContent(text);
        weixinContent.setShareImage(urlImage);
        weixinContent.setTargetUrl(url);
        mController.setShareMedia(weixinContent);

        // 微信朋友圈分享设置
        UMWXHandler wxCircleHandler = new UMWXHandler(baseActivity, appId, appSecret);
        // With setToCircle(true), this second handler targets the circle instead of chat, so both
        // WeiXin entries can appear side by side.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(title);
        circleMedia.setShareContent(text);
        circleMedia.setShareImage(urlImage);
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);

        // QQ好友
        String appId_qq = "YOUR_QQ_APP_ID";
        String appKey_qq = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(baseActivity, appId_qq, appKey_qq);
        qqSsoHandler.addToSocialSDK();
        
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(text);
        qqShareContent.setShareImage(urlImage);
        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);
        
        // 短信分享
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        // Shows the panel over the given activity; it must run after all handlers and media are
        // set, or they are missing from the panel.
        mController.openShare(baseActivity, false);
    }
}
