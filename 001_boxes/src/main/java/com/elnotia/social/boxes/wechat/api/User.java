/*
 * Carries a WeChat user's openid, nickname and avatar URL read from the user info JSON reply; it
 * has only getters.
 */
package com.elnotia.social.boxes.wechat.api;

/**
 * 微信用户信息（sns/userinfo），其余字段忽略
 */
public class User {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
