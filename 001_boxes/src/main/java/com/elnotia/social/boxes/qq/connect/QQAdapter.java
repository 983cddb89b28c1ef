/*
 * Adapts the QQ API to Spring Social's connection model. test, setConnectionValues and
 * fetchUserProfile each run the QQ Connect SDK's user-info lookup through api.getUserInfo(). test
 * turns any exception into false. The other two log the exception and rethrow it as
 * RestClientException, so the connection attempt fails. updateStatus does nothing.
 */
package com.elnotia.social.boxes.qq.connect;

import com.qq.connect.javabeans.qzone.UserInfoBean;
import com.elnotia.social.boxes.qq.api.QQ;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.connect.ApiAdapter;
import org.springframework.social.connect.ConnectionValues;
import org.springframework.social.connect.UserProfile;
import org.springframework.social.connect.UserProfileBuilder;
import org.springframework.web.client.RestClientException;

/**
 * QQ 连接适配器
 */
public class QQAdapter implements ApiAdapter<QQ> {

    private static final Logger log = LoggerFactory.getLogger(QQAdapter.class);

    /**
     * 测试是否可以连接QQ
     * @param api QQ.class
     * @return boolean
     */
    @Override
    public boolean test(QQ api) {
        try {
            // The result is discarded, since only whether the lookup throws matters. A null
            // UserInfo left by QQTemplate also throws here and yields false.
            api.getUserInfo().getUserInfo();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取用户信息并赋值
     * @param api QQ.class
     * @param values ConnectionValues
     */
    @Override
    public void setConnectionValues(QQ api, ConnectionValues values) {
        try {
            UserInfoBean userInfo = api.getUserInfo().getUserInfo();
            // The provider user ID is the open ID that QQTemplate's constructor resolved, not a
            // field of the user-info response.
            values.setProviderUserId(api.getOpenId());
            values.setDisplayName(userInfo.getNickname());
            // The 50-pixel avatar URL serves as both the profile URL and the image URL.
            values.setProfileUrl(userInfo.getAvatar().getAvatarURL50());
            values.setImageUrl(userInfo.getAvatar().getAvatarURL50());
        } catch (Exception e) {
            // A failed lookup fails the connection, so that none is made without the open ID.
            log.error(e.getLocalizedMessage(), e);
            throw new RestClientException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * 返回用户信息
     * @param api QQ.class
     * @return UserProfile
     */
    @Override
    public UserProfile fetchUserProfile(QQ api) {
        try {
            UserInfoBean userInfo = api.getUserInfo().getUserInfo();
            // The nickname fills both name and username, and no other profile fields are set.
            return new UserProfileBuilder().setName(userInfo.getNickname()).setUsername(userInfo.getNickname()).build();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            throw new RestClientException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * 此方法暂无用途，留空
     * @param api QQ.class
     * @param message String
     */
    @Override
    public void updateStatus(QQ api, String message) {

    }
}
