package com.elnotia.social.boxes.weibo.api;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Weibo user's profile, as bound from users/show.json; other fields are ignored.
 */
public class User {

	@JsonProperty("screen_name")
	private String screenName;

	@JsonProperty("profile_url")
	private String profileUrl;

	@JsonProperty("profile_image_url")
	private String profileImageUrl;

	public String getScreenName() {
		return screenName;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}
}
