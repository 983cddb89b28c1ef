/*
 * Supplies the OAuth2 operations and API binding for WeChat. Both constructors build a
 * WechatOAuth2Template with the same access-token URL and differ only in the authorize URL. getApi
 * wraps an access token in a WechatTemplate. The type parameter lets subclasses, such as the
 * anonymous one in WechatMpConnectionFactory, declare a narrower Wechat type.
 */
package com.elnotia.social.boxes.wechat.connect;

import com.elnotia.social.boxes.wechat.api.Wechat;
import com.elnotia.social.boxes.wechat.api.impl.WechatTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.oauth2.AbstractOAuth2ServiceProvider;
import org.springframework.social.oauth2.OAuth2Template;

/**
 * Wechat - ServiceProvider
 * 服务商
 */
public class WechatServiceProvider<T extends Wechat> extends AbstractOAuth2ServiceProvider<T> {

    private static final Logger log = LoggerFactory.getLogger(WechatServiceProvider.class);

    public WechatServiceProvider(String clientId, String clientSecret) {
        // The two-argument form sends users to the QR-code login page.
        super(getOAuth2Template(clientId, clientSecret, "https://open.weixin.qq.com/connect/qrconnect"));

        log.debug("Wechat.clientId:{}", clientId);
    }

    public WechatServiceProvider(String clientId, String clientSecret, String authorizeUrl) {
        super(getOAuth2Template(clientId, clientSecret, authorizeUrl));
    }

    /**
     * 获取微信oAuth2Template
     * @param appId appId
     * @param appSecret appSecret
     * @param authorizeUrl authorizeUrl
     * @return OAuth2Template
     */
    private static OAuth2Template getOAuth2Template(String appId, String appSecret, String authorizeUrl) {
        OAuth2Template oAuth2Template = new WechatOAuth2Template(appId, appSecret, authorizeUrl, "https://api.weixin.qq.com/sns/oauth2/access_token");
        // The client ID and secret are sent as request parameters instead of through HTTP Basic
        // authentication.
        oAuth2Template.setUseParametersForClientAuthentication(true);
        return oAuth2Template;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getApi(String accessToken) {
        // The cast is unchecked, so T is not verified here, and the object returned is always a
        // WechatTemplate.
        return (T)new WechatTemplate(accessToken);
    }
}
