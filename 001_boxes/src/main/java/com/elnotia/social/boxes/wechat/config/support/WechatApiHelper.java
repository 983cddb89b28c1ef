/*
 * On every call, looks up the current user's primary WeChat connection and returns its API
 * binding, or null when there is none. The user id comes from the UserIdSource and the connection
 * repository from the UsersConnectionRepository; both are fixed at construction.
 */
package com.elnotia.social.boxes.wechat.config.support;

import com.elnotia.social.boxes.wechat.api.Wechat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.UserIdSource;
import org.springframework.social.config.xml.ApiHelper;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.UsersConnectionRepository;

/**
 * Wechat Api 接口实现 Bean
 */
public class WechatApiHelper implements ApiHelper<Wechat> {
    private static final Logger log = LoggerFactory.getLogger(WechatApiHelper.class);

    private UsersConnectionRepository usersConnectionRepository;

    private UserIdSource userIdSource;

    private WechatApiHelper(UsersConnectionRepository usersConnectionRepository, UserIdSource userIdSource) {
        this.usersConnectionRepository = usersConnectionRepository;
        this.userIdSource = userIdSource;
    }

    @Override
    public Wechat getApi() {
        if (log.isDebugEnabled()) {
            log.debug("Getting API binding instance for Wechat provider");
        }
        // The repository is queried afresh on each call, so a connection added after an earlier
        // null result is found on the next call.
        Connection<Wechat> connection = usersConnectionRepository.createConnectionRepository(userIdSource.getUserId()).findPrimaryConnection(Wechat.class);
        if (log.isDebugEnabled() && connection == null) {
            log.debug("No current connection; Returning null.");
        }
        return connection != null ? connection.getApi() : null;
    }
}
