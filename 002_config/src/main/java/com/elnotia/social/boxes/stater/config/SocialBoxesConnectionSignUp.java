/*
 * Builds a local user id from the connected provider account on its first login.
 */
package com.elnotia.social.boxes.stater.config;

import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionKey;
import org.springframework.social.connect.ConnectionSignUp;

public class SocialBoxesConnectionSignUp implements ConnectionSignUp {

    @Override
    public String execute(Connection<?> connection) {
        ConnectionKey key = connection.getKey();
        // For example, provider id weibo and provider user id 12345 give weibo:12345, which stays
        // unique across providers.
        return key.getProviderId() + ":" + key.getProviderUserId() ;//选取提供商标识与其用户标识作为用户名
    }



}
