package com.elnotia.social.boxes.weibo.api;

import org.springframework.social.ApiBinding;

/**
 * Interface specifying the Weibo API operations that sign-in uses.
 */
public interface Weibo extends ApiBinding {

	/**
	 * @return the uid of the user who authorized the access token
	 */
	String getUid();

	/**
	 * @param uid the user's uid
	 * @return the user's profile
	 */
	User getUserProfile(String uid);
}
