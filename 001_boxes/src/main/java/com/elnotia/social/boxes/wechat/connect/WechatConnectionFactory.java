/*
 * Registers WeChat as the OAuth2 provider "wechat", pairing a WechatServiceProvider with a
 * WechatAdapter built without an open ID.
 */
package com.elnotia.social.boxes.wechat.connect;

import com.elnotia.social.boxes.wechat.api.Wechat;

import org.springframework.social.connect.support.OAuth2ConnectionFactory;
import org.springframework.social.oauth2.AccessGrant;

/**
 * Wechat 连接工厂
 */
public class WechatConnectionFactory extends OAuth2ConnectionFactory<Wechat> {

    public WechatConnectionFactory(String clientId, String clientSecret) {
        super("wechat", new WechatServiceProvider(clientId, clientSecret), new WechatAdapter());
    }

    @Override
    protected String extractProviderUserId(AccessGrant accessGrant) {
        // The cast requires the grant to be a WechatAccessGrant, and any other AccessGrant type
        // throws ClassCastException. The open ID from the token response becomes the provider user
        // ID.
        return ((WechatAccessGrant)accessGrant).getOpenid();
    }
}
