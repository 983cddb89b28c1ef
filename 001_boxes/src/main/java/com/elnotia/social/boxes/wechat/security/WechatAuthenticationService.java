/*
 * Gives Spring Social security a WeChat sign-in service whose connection factory is built from the
 * app id and secret; the redirect and callback handling comes from the parent class.
 */
package com.elnotia.social.boxes.wechat.security;

import com.elnotia.social.boxes.wechat.api.Wechat;
import com.elnotia.social.boxes.wechat.connect.WechatConnectionFactory;

import org.springframework.social.security.provider.OAuth2AuthenticationService;

/**
 * Wechat 验证服务
 */
public class WechatAuthenticationService extends OAuth2AuthenticationService<Wechat> {
    public WechatAuthenticationService(String appId, String appSecret) {
        super(new WechatConnectionFactory(appId, appSecret));
    }
}
