/*
 * Signs in with QQ through the sign-in page and checks the openid, connection key, display name
 * and avatar URLs. It then checks the adapter's token test and profile, and that a connection
 * cannot be created from an unknown token.
 */
package com.elnotia.social.boxes.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elnotia.social.boxes.SignInServer;
import com.elnotia.social.boxes.qq.api.QQ;
import com.elnotia.social.boxes.qq.api.impl.QQTemplate;
import com.elnotia.social.boxes.qq.connect.QQAdapter;
import com.elnotia.social.boxes.qq.connect.QQConnectionFactory;

import org.junit.Test;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionKey;
import org.springframework.social.connect.UserProfile;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.web.client.RestClientException;

public class QQTest {

    @Test
    public void signInGivesTheUsersOpenIdAndProfile() throws Exception {
        Connection<QQ> connection = SignInServer.signIn(new QQConnectionFactory("101000001", "secret"), "alice");
        QQ qq = connection.getApi();
        // The open id must be 32 uppercase hex characters.
        assertTrue(qq.getOpenId().matches("[0-9A-F]{32}"));
        assertEquals(new ConnectionKey("qq", qq.getOpenId()), connection.getKey());
        assertEquals("alice", connection.getDisplayName());
        // The image URL is the 50-pixel avatar, and it is used as the profile URL too.
        assertEquals(qq.getUserInfo().getUserInfo().getAvatar().getAvatarURL50(), connection.getImageUrl());
        assertEquals(connection.getImageUrl(), connection.getProfileUrl());
        assertTrue(connection.getImageUrl().endsWith("/50"));

        QQAdapter adapter = new QQAdapter();
        assertTrue(adapter.test(qq));
        // An unknown token makes the adapter's test return false rather than throw.
        assertFalse(adapter.test(new QQTemplate("unknown-token")));
        UserProfile profile = adapter.fetchUserProfile(qq);
        assertEquals("alice", profile.getName());
        assertEquals("alice", profile.getUsername());
        try {
            // createConnection runs the adapter on the grant's token, so an unknown token fails
            // here instead of producing a connection.
            new QQConnectionFactory("101000001", "secret").createConnection(new AccessGrant("unknown-token"));
            fail("a connection without an open id");
        } catch (RestClientException expected) {
            // the lookup fails the sign-in
        }
    }
}
