/*
 * Binds a QQ access token to the QQ Connect SDK. The constructor resolves the user's open ID and
 * builds a UserInfo accessor once, and the getters return those cached objects. If resolution
 * throws QQConnectException, the error is logged and both fields stay null, so getOpenId and
 * getUserInfo return null.
 */
package com.elnotia.social.boxes.qq.api.impl;

import com.qq.connect.QQConnectException;
import com.qq.connect.api.OpenID;
import com.qq.connect.api.qzone.UserInfo;
import com.elnotia.social.boxes.qq.api.QQ;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.oauth2.AbstractOAuth2ApiBinding;
import org.springframework.web.client.RestOperations;

/**
 * QQ接口实现
 */
public class QQTemplate extends AbstractOAuth2ApiBinding implements QQ {

    private static final Logger log = LoggerFactory.getLogger(QQTemplate.class);

    private String accessToken;
    private String userOpenID;
    private UserInfo userInfo;

    /**
     * 用于分别获得用户资料API（getUserInfo）
     * @param accessToken accessToken
     */
    public QQTemplate(String accessToken) {
        super(accessToken);
        this.accessToken = accessToken;
        // Runs after the token is stored, because initSubApis reads the accessToken field.
        initSubApis();
    }

    /**
     * 获取RestTemplate
     */
    @Override
    public RestOperations restOperations() {
        return getRestTemplate();
    }

    /**
     * 获取用户 OpenID
     */
    @Override
    public String getOpenId() {
        return userOpenID;
    }

    /**
     * 获取用户资料
     */
    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 初始化QQ用户信息及OpenID
     */
    private void initSubApis() {
        try {
            // The open ID must come first, because UserInfo is built from both the token and that
            // ID.
            userOpenID = new OpenID(accessToken).getUserOpenID();
            userInfo = new UserInfo(accessToken, userOpenID);
        } catch (QQConnectException e) {
            log.error(e.getLocalizedMessage(), e);
        }
    }
}
