/*
 * Handles the WeChat XML configuration namespace by handing the base handler a new
 * WechatConfigBeanDefinitionParser for the provider's config element.
 */
package com.elnotia.social.boxes.wechat.config.xml;

import org.springframework.social.config.xml.AbstractProviderConfigBeanDefinitionParser;
import org.springframework.social.config.xml.AbstractProviderConfigNamespaceHandler;

/**
 * Wechat 配置处理
 */
public class WechatNamespaceHandler extends AbstractProviderConfigNamespaceHandler {

    protected AbstractProviderConfigBeanDefinitionParser getProviderConfigBeanDefinitionParser() {
        return new WechatConfigBeanDefinitionParser();
    }
}
