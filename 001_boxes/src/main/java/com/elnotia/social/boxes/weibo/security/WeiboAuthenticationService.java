/*
 * Gives Spring Social security a Weibo sign-in service built from the app id and secret; the
 * OAuth2 redirect and callback handling is inherited.
 */
package com.elnotia.social.boxes.weibo.security;

import com.elnotia.social.boxes.weibo.api.Weibo;
import com.elnotia.social.boxes.weibo.connect.WeiboConnectionFactory;

import org.springframework.social.security.provider.OAuth2AuthenticationService;

/**
 * Weibo sign-in service for Spring Social security.
 */
public class WeiboAuthenticationService extends OAuth2AuthenticationService<Weibo> {

	public WeiboAuthenticationService(String appId, String appSecret) {
		super(new WeiboConnectionFactory(appId, appSecret));
	}
}
