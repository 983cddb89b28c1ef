package com.elnotia.social.boxes.weibo.config.xml;

import org.springframework.social.config.xml.AbstractProviderConfigBeanDefinitionParser;
import org.springframework.social.config.xml.AbstractProviderConfigNamespaceHandler;

/**
 * Weibo specific namespace handling.  
 * <p>
 *	Implementation configures the application to use 
 *	the pre configured implementations of classes needed for operation with Weibo
 *	through the {@link WeiboConfigBeanDefinitionParser}.
 * </p>
 */
public class WeiboNamespaceHandler extends AbstractProviderConfigNamespaceHandler {

	/**
	 * Use the {@link WeiboConfigBeanDefinitionParser}.
	 */
	@Override
	protected AbstractProviderConfigBeanDefinitionParser getProviderConfigBeanDefinitionParser() {
		// A fresh parser is returned on each call. It holds nothing beyond the Weibo classes fixed
		// in its constructor.
		return new WeiboConfigBeanDefinitionParser();
	}

}
