/*
 * Handles the QQ XML configuration namespace by handing the base handler a new
 * QQConfigBeanDefinitionParser for the provider's config element.
 */
package com.elnotia.social.boxes.qq.config.xml;

import org.springframework.social.config.xml.AbstractProviderConfigBeanDefinitionParser;
import org.springframework.social.config.xml.AbstractProviderConfigNamespaceHandler;

/**
 * QQ 配置处理
 */
public class QQNamespaceHandler extends AbstractProviderConfigNamespaceHandler {
    protected AbstractProviderConfigBeanDefinitionParser getProviderConfigBeanDefinitionParser() {
        return new QQConfigBeanDefinitionParser();
    }
}
