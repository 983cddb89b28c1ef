/*
 * Adapts the Weibo binding to Spring Social's connection model. It uses the uid lookup to check a
 * token, and uses uid plus profile to fill connection values and the user profile.
 */
package com.elnotia.social.boxes.weibo.connect;

import com.elnotia.social.boxes.weibo.api.User;
import com.elnotia.social.boxes.weibo.api.Weibo;

import org.springframework.social.connect.ApiAdapter;
import org.springframework.social.connect.ConnectionValues;
import org.springframework.social.connect.UserProfile;
import org.springframework.social.connect.UserProfileBuilder;
import org.springframework.web.client.RestClientException;

/**
 * Weibo ApiAdapter implementation.
 */
public class WeiboAdapter implements ApiAdapter<Weibo> {

	@Override
	public boolean test(Weibo api) {
		try {
			// The uid lookup is the cheapest authenticated call, so it serves as the token probe.
			// Only RestClientException counts as a failed test; any other exception propagates.
			api.getUid();
			return true;
		} catch (RestClientException e) {
			return false;
		}
	}

	@Override
	public void setConnectionValues(Weibo api, ConnectionValues values) {
		// Two requests in order: the uid first, because the profile request needs it.
		String uid = api.getUid();
		User user = api.getUserProfile(uid);
		values.setProviderUserId(uid);
		values.setDisplayName(user.getScreenName());
		values.setProfileUrl("https://weibo.com/" + user.getProfileUrl());
		values.setImageUrl(user.getProfileImageUrl());
	}

	@Override
	public UserProfile fetchUserProfile(Weibo api) {
		User user = api.getUserProfile(api.getUid());
		// The screen name fills both name and username, since the bound User has no separate login
		// name.
		return new UserProfileBuilder().setName(user.getScreenName()).setUsername(user.getScreenName()).build();
	}

	@Override
	public void updateStatus(Weibo api, String message) {
		// Posting a status is not supported.
	}
}
