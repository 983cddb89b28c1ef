package com.elnotia.social.boxes.wechat.connect;

import com.elnotia.social.boxes.wechat.api.WechatMp;

import org.springframework.social.connect.ApiAdapter;
import org.springframework.social.connect.support.OAuth2ConnectionFactory;
import org.springframework.social.oauth2.AccessGrant;

/**
 * Wechat公众号联合登录工厂
 */
public class WechatMpConnectionFactory extends OAuth2ConnectionFactory<WechatMp> {

    /**
     * 创建WechatMpConnectionFactory
     * @param appId appId
     * @param appSecret appSecret
     */
    public WechatMpConnectionFactory(String appId, String appSecret) {
        // The default adapter has no fixed openid.
        this(appId, appSecret, new WechatAdapter());
    }

    /**
     * 创建WechatMpConnectionFactory
     * @param appId appId
     * @param appSecret appSecret
     * @param wechatAdapter WechatAdapter
     */
    public WechatMpConnectionFactory(String appId, String appSecret, ApiAdapter<WechatMp> wechatAdapter) {
        // "wechatmp" keeps these connections apart from the "wechat" provider. It uses this
        // authorize URL instead of the qrconnect page that the two-argument WechatServiceProvider
        // uses. The subclass keeps WechatMp as the API type, so that the connection's API proxy is a WechatMp.
        super("wechatmp",
                new WechatServiceProvider<WechatMp>(appId, appSecret, "https://open.weixin.qq.com/connect/oauth2/authorize") { },
                wechatAdapter);
    }

    @Override
    protected String extractProviderUserId(AccessGrant accessGrant) {
        // Requires a WechatAccessGrant; any other grant type throws ClassCastException.
        return ((WechatAccessGrant)accessGrant).getOpenid();
    }

}
