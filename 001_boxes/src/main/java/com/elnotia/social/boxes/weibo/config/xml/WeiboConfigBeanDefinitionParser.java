package com.elnotia.social.boxes.weibo.config.xml;

import com.elnotia.social.boxes.weibo.config.support.WeiboApiHelper;
import com.elnotia.social.boxes.weibo.connect.WeiboConnectionFactory;
import com.elnotia.social.boxes.weibo.security.WeiboAuthenticationService;

import org.springframework.social.config.xml.AbstractProviderConfigBeanDefinitionParser;
import org.springframework.social.security.provider.SocialAuthenticationService;

/**
 * Weibo specific XML Bean definition parsing.
 * <p>
 *	Implementation returns the preconfigured implementations of classes needed for operation with Weibo
 *	using {@link WeiboConnectionFactory} and {@link WeiboApiHelper}.
 * </p>
 */
public class WeiboConfigBeanDefinitionParser extends AbstractProviderConfigBeanDefinitionParser {

	/**
	 * Construct the instance for Weibo using the Weibo classes
	 * {@link WeiboConnectionFactory} and {@link WeiboApiHelper}.
	 */
	public WeiboConfigBeanDefinitionParser() {
		// Only the classes are handed over. The base parser creates the connection factory and the
		// API helper, and this file never instantiates either.
		super(WeiboConnectionFactory.class, WeiboApiHelper.class);
	}
	
	/**
	 * Weibo specific implementation for the {@link SocialAuthenticationService} parser.
	 */
	@Override
	protected Class<? extends SocialAuthenticationService<?>> getAuthenticationServiceClass() {
		// This returns a class rather than an instance, so the base parser decides how the sign-in
		// service is created and wired.
		return WeiboAuthenticationService.class;
	}
	
}
