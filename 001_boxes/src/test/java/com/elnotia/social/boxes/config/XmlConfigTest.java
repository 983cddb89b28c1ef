/*
 * Loads social.xml and checks two things: its namespace config registers the qq, wechat and weibo
 * sign-in services with their app ids, and the Weibo ApiHelper bean follows the current user's
 * primary connection.
 */
package com.elnotia.social.boxes.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elnotia.social.boxes.SignInServer;
import com.elnotia.social.boxes.weibo.api.Weibo;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.social.config.xml.ApiHelper;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionData;
import org.springframework.social.connect.UsersConnectionRepository;
import org.springframework.social.connect.support.OAuth2ConnectionFactory;
import org.springframework.social.security.SocialAuthenticationServiceLocator;

public class XmlConfigTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own context and
     * connection store.
     */
    private final GenericXmlApplicationContext context = new GenericXmlApplicationContext("classpath:social.xml");

    private final SocialAuthenticationServiceLocator locator = context.getBean(SocialAuthenticationServiceLocator.class);

    @Test
    public void namespacesRegisterTheSignInServices() {
        assertEquals(new HashSet<>(Arrays.asList("qq", "wechat", "weibo")), locator.registeredAuthenticationProviderIds());
        // Pairs each provider id with a fragment its authorize URL must contain. WeChat's names
        // appid, and the surrounding "?" and "&" make sure the whole id is matched.
        String[][] appIds = {{"qq", "?client_id=101000001&"}, {"wechat", "?appid=wx1000000000000001&"}, {"weibo", "?client_id=1000000001&"}};
        for (String[] appId : appIds) {
            OAuth2ConnectionFactory<?> factory = (OAuth2ConnectionFactory<?>) locator.getAuthenticationService(appId[0]).getConnectionFactory();
            assertTrue(SignInServer.authorizeUrl(factory).contains(appId[1]));
        }
    }

    @Test
    public void apiHelperGivesTheCurrentUsersPrimaryConnectionsApiOrNull() {
        // Puts a test user in the security context; the helper's lookups below run for that user.
        SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken("alice", null));
        ApiHelper<?> helper = context.getBean("__weiboApiHelper", ApiHelper.class);
        // No connection has been stored yet, so the helper returns null.
        assertNull(helper.getApi());

        Connection<Weibo> connection = locator.getConnectionFactory(Weibo.class)
                .createConnection(new ConnectionData("weibo", "5000000001", "alice", null, null, "token", null, null, null));
        context.getBean(UsersConnectionRepository.class).createConnectionRepository("alice").addConnection(connection);
        // assertSame shows that the helper returns the stored connection's own API object, read
        // from the repository on this call.
        assertSame(connection.getApi(), helper.getApi());
    }
}
