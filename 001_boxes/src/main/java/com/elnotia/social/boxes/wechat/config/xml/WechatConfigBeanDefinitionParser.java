/*
 * Plugs WeChat into Spring Social's XML provider configuration. The base parser receives
 * WechatConnectionFactory and WechatApiHelper as the classes to register, and
 * getAuthenticationServiceClass names WechatAuthenticationService for social sign-in.
 */
package com.elnotia.social.boxes.wechat.config.xml;

import com.elnotia.social.boxes.wechat.config.support.WechatApiHelper;
import com.elnotia.social.boxes.wechat.connect.WechatConnectionFactory;
import com.elnotia.social.boxes.wechat.security.WechatAuthenticationService;

import org.springframework.social.config.xml.AbstractProviderConfigBeanDefinitionParser;
import org.springframework.social.security.provider.SocialAuthenticationService;

/**
 * Wechat 配置 Bean
 */
public class WechatConfigBeanDefinitionParser extends AbstractProviderConfigBeanDefinitionParser {

    public WechatConfigBeanDefinitionParser() {
        super(WechatConnectionFactory.class, WechatApiHelper.class);
    }

    protected Class<? extends SocialAuthenticationService<?>> getAuthenticationServiceClass() {
        return WechatAuthenticationService.class;
    }
}
