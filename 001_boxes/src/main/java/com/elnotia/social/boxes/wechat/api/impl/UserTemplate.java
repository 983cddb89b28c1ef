/*
 * Fetches a WeChat user's profile by posting openid, lang and the access token as form fields to
 * the sns/userinfo endpoint through the given RestOperations. The response is mapped to User. The
 * one-argument overload defaults the language to English.
 */
package com.elnotia.social.boxes.wechat.api.impl;

import com.elnotia.social.boxes.wechat.api.User;
import com.elnotia.social.boxes.wechat.api.UserOperations;
import com.elnotia.social.boxes.wechat.api.WechatLang;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestOperations;

/**
 * Wechat 接口实现
 */
public class UserTemplate implements UserOperations {

    private RestOperations restOperations;
    private String accessToken;


    /**
     * @see UserOperations#getUserProfile(String)
     * @param openid openid
     */
    @Override
    public User getUserProfile(String openid) {
        // Without an explicit language, every lookup through this overload sends lang=en.
        return getUserProfile(openid, WechatLang.EN);
    }

    /**
     * @see UserOperations#getUserProfile(String, WechatLang)
     * @param openid openid
     * @param lang lang
     */
    @Override
    public User getUserProfile(String openid, WechatLang lang) {
        // The initial capacity of 3 matches the three form fields. RestTemplate writes a
        // MultiValueMap body as form-encoded data.
        MultiValueMap<String, String> map = new LinkedMultiValueMap<>(3);
        map.add("openid",openid);
        // lang must not be null, or getValue throws NullPointerException before any request is
        // made.
        map.add("lang", lang.getValue());
        map.add("access_token", accessToken);

        return restOperations.postForObject("https://api.weixin.qq.com/sns/userinfo", map, User.class);
    }

    public UserTemplate(RestOperations restOperations, String accessToken) {
        this.restOperations = restOperations;
        this.accessToken = accessToken;
    }
}
