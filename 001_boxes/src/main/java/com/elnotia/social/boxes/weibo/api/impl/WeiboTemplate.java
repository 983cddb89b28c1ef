/*
 * Calls the Weibo REST API with the access token as a query parameter: one call for the token
 * owner's uid, another for a user's profile.
 */
package com.elnotia.social.boxes.weibo.api.impl;

import com.elnotia.social.boxes.weibo.api.User;
import com.elnotia.social.boxes.weibo.api.Weibo;

import java.util.Map;

import org.springframework.social.oauth2.AbstractOAuth2ApiBinding;

/**
 * The central class for interacting with Weibo; Weibo takes the access token as a request parameter.
 */
public class WeiboTemplate extends AbstractOAuth2ApiBinding implements Weibo {

	private String accessToken;

	public WeiboTemplate(String accessToken) {
		super(accessToken);
		// The token is kept here because every Weibo request has to put it in the URL.
		this.accessToken = accessToken;
	}

	@Override
	public String getUid() {
		Map<?, ?> result = getRestTemplate().getForObject("https://api.weibo.com/2/account/get_uid.json?access_token={accessToken}", Map.class, accessToken);
		// String.valueOf turns the numeric uid into text, for example 5000000001 becomes
		// "5000000001". A reply without uid gives "null".
		return String.valueOf(result.get("uid"));
	}

	@Override
	public User getUserProfile(String uid) {
		// The JSON reply binds straight into User, keeping only its three annotated fields.
		return getRestTemplate().getForObject("https://api.weibo.com/2/users/show.json?access_token={accessToken}&uid={uid}", User.class, accessToken, uid);
	}
}
