/*
 * Plugs QQ into Spring Social's XML provider configuration. The base parser receives
 * QQConnectionFactory and QQApiHelper as the classes to register, and
 * getAuthenticationServiceClass names QQAuthenticationService for social sign-in.
 */
package com.elnotia.social.boxes.qq.config.xml;

import com.elnotia.social.boxes.qq.config.support.QQApiHelper;
import com.elnotia.social.boxes.qq.connect.QQConnectionFactory;
import com.elnotia.social.boxes.qq.security.QQAuthenticationService;

import org.springframework.social.config.xml.AbstractProviderConfigBeanDefinitionParser;
import org.springframework.social.security.provider.SocialAuthenticationService;

/**
 * QQ 配置 Bean
 */
public class QQConfigBeanDefinitionParser extends AbstractProviderConfigBeanDefinitionParser {

    public QQConfigBeanDefinitionParser() {
        super(QQConnectionFactory.class, QQApiHelper.class);
    }

    protected Class<? extends SocialAuthenticationService<?>> getAuthenticationServiceClass() {
        return QQAuthenticationService.class;
    }
}
