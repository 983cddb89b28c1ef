/*
 * Spring Security social authentication service for QQ. It wraps a QQConnectionFactory built from
 * the same app ID and secret to drive the OAuth2 sign-in.
 */
package com.elnotia.social.boxes.qq.security;

import com.elnotia.social.boxes.qq.api.QQ;
import com.elnotia.social.boxes.qq.connect.QQConnectionFactory;

import org.springframework.social.security.provider.OAuth2AuthenticationService;

/**
 * QQ 验证服务
 */
public class QQAuthenticationService extends OAuth2AuthenticationService<QQ> {
    public QQAuthenticationService(String appId, String appSecret) {
        super(new QQConnectionFactory(appId, appSecret));
    }
}
