/*
 * Registers Weibo under provider id "weibo", joining the service provider that runs the OAuth2
 * exchange with the adapter that fills connection values.
 */
package com.elnotia.social.boxes.weibo.connect;

import com.elnotia.social.boxes.weibo.api.Weibo;

import org.springframework.social.connect.support.OAuth2ConnectionFactory;

/**
 * Weibo ConnectionFactory implementation.
 */
public class WeiboConnectionFactory extends OAuth2ConnectionFactory<Weibo> {

	public WeiboConnectionFactory(String appId, String appSecret) {
		super("weibo", new WeiboServiceProvider(appId, appSecret), new WeiboAdapter());
	}
}
