package com.elnotia.social.boxes.wechat.api;

/**
 * Profile lookups keyed by openid, optionally in a chosen language.
 */
public interface UserOperations {

    /**
     * 获取用户信息
     * @param openid openid
     * @return User
     */
    User getUserProfile(String openid);

    /**
     * 获取用户信息
     * @param openid openid
     * @param lang lang
     * @return User
     */
    User getUserProfile(String openid, WechatLang lang);
}
