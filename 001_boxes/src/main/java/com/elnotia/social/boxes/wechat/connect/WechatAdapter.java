/*
 * Maps a WeChat API to Spring Social connection values and profiles by looking up the user whose
 * open ID was given to the constructor. setConnectionValues logs lookup failures and wraps them in
 * RestClientException. fetchUserProfile lets failures propagate. test always reports success, and
 * updateStatus does nothing.
 */
package com.elnotia.social.boxes.wechat.connect;

import com.elnotia.social.boxes.wechat.api.User;
import com.elnotia.social.boxes.wechat.api.Wechat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.connect.ApiAdapter;
import org.springframework.social.connect.ConnectionValues;
import org.springframework.social.connect.UserProfile;
import org.springframework.social.connect.UserProfileBuilder;
import org.springframework.web.client.RestClientException;

/**
 * Wechat 适配器
 * @param <T> api
 */
public class WechatAdapter<T extends Wechat> implements ApiAdapter<T> {

    private static final Logger log = LoggerFactory.getLogger(WechatAdapter.class);
    /**
     * This field is set only by the one-argument constructor. With the no-argument constructor,
     * which WechatConnectionFactory uses, it stays null and is passed to getUserProfile as is.
     */
    private String openId;

    public WechatAdapter(String openId) {
        this.openId = openId;
    }

    @Override
    public boolean test(T api) {
        // No request is made, so an unusable token is not detected here.
        return true;
    }

    @Override
    public void setConnectionValues(T api, ConnectionValues values) {
        try {
            User user = api.userOperations().getUserProfile(openId);
            // The provider user ID is taken from the response, not from the openId field.
            values.setProviderUserId(user.getOpenid());
            values.setDisplayName(user.getNickname());
            values.setProfileUrl(user.getHeadimgurl());
            values.setImageUrl(user.getHeadimgurl());
        } catch (Exception e) {
            // A failed request fails the connection instead of leaving the values unset.
            log.error(e.getLocalizedMessage(), e);
            throw new RestClientException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public UserProfile fetchUserProfile(T api) {

        // As in setConnectionValues, a failed request fails the call.
        User user = api.userOperations().getUserProfile(openId);
        // The nickname fills both name and username.
        return new UserProfileBuilder().setName(user.getNickname()).setUsername(user.getNickname()).build();
    }

    @Override
    public void updateStatus(T api, String message) {
        //微信接口没有状态方面的设定
    }

    public WechatAdapter() {
    }
}
