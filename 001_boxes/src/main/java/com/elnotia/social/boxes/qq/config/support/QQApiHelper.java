/*
 * Supplies the QQ API for the current user. getApi asks the UserIdSource for the user ID, opens
 * that user's repository through the UsersConnectionRepository, and returns the API of the primary
 * QQ connection.
 */
package com.elnotia.social.boxes.qq.config.support;

import com.elnotia.social.boxes.qq.api.QQ;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.UserIdSource;
import org.springframework.social.config.xml.ApiHelper;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.UsersConnectionRepository;

/**
 * QQ Api 接口实现 Bean
 */
public class QQApiHelper implements ApiHelper<QQ> {
    private static final Logger log = LoggerFactory.getLogger(QQApiHelper.class);

    private UsersConnectionRepository usersConnectionRepository;

    private UserIdSource userIdSource;

    private QQApiHelper(UsersConnectionRepository usersConnectionRepository, UserIdSource userIdSource) {
        this.usersConnectionRepository = usersConnectionRepository;
        this.userIdSource = userIdSource;
    }

    @Override
    public QQ getApi() {
        if (log.isDebugEnabled()) {
            log.debug("Getting API binding instance for Wechat provider");
        }
        // findPrimaryConnection gives null when the user has no QQ connection, and that case is
        // handled below rather than thrown.
        Connection<QQ> connection = usersConnectionRepository.createConnectionRepository(userIdSource.getUserId()).findPrimaryConnection(QQ.class);
        if (log.isDebugEnabled() && connection == null) {
            log.debug("No current connection; Returning default FacebookTemplate instance.");
        }
        // With no connection the method returns null, so callers must check before using the API.
        return connection != null ? connection.getApi() : null;
    }
}
