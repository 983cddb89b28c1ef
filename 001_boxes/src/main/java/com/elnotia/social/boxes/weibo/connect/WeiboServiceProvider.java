/*
 * Builds the Weibo service provider: an OAuth2Template for Weibo's authorize and access_token
 * endpoints, plus a WeiboTemplate for each access token.
 */
package com.elnotia.social.boxes.weibo.connect;

import com.elnotia.social.boxes.weibo.api.Weibo;
import com.elnotia.social.boxes.weibo.api.impl.WeiboTemplate;

import org.springframework.social.oauth2.AbstractOAuth2ServiceProvider;
import org.springframework.social.oauth2.OAuth2Template;

/**
 * Weibo ServiceProvider implementation.
 */
public class WeiboServiceProvider extends AbstractOAuth2ServiceProvider<Weibo> {

	public WeiboServiceProvider(String appId, String appSecret) {
		super(getOAuth2Template(appId, appSecret));
	}

	private static OAuth2Template getOAuth2Template(String appId, String appSecret) {
		// The last two arguments are the browser authorize page and the server-side token
		// endpoint, in that order.
		OAuth2Template oAuth2Template = new OAuth2Template(appId, appSecret, "https://api.weibo.com/oauth2/authorize", "https://api.weibo.com/oauth2/access_token");
		// Weibo takes the client id and secret as request parameters, not as an HTTP Basic header.
		oAuth2Template.setUseParametersForClientAuthentication(true);
		return oAuth2Template;
	}

	@Override
	public Weibo getApi(String accessToken) {
		// A new binding is made per token, holding the token for its query parameters.
		return new WeiboTemplate(accessToken);
	}
}
