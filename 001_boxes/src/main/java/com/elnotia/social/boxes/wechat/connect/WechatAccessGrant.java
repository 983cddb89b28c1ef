/*
 * Keeps the openid from WeChat's token reply next to the usual token, scope, refresh token and
 * expiry.
 */
package com.elnotia.social.boxes.wechat.connect;

import org.springframework.social.oauth2.AccessGrant;

/**
 * Wechat AccessGrant，附带用户的 openid
 */
public class WechatAccessGrant extends AccessGrant {

    private String openid;

    public WechatAccessGrant(String accessToken, String scope, String refreshToken, Long expiresIn, String openid) {
        super(accessToken, scope, refreshToken, expiresIn);
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }
}
