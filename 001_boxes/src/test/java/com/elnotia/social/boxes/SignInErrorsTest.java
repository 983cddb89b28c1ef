/*
 * Checks that each of the three providers refuses an authorization code the second time it is
 * exchanged, raising RestClientException.
 */
package com.elnotia.social.boxes;

import static org.junit.Assert.fail;

import com.elnotia.social.boxes.qq.connect.QQConnectionFactory;
import com.elnotia.social.boxes.wechat.connect.WechatConnectionFactory;
import com.elnotia.social.boxes.weibo.connect.WeiboConnectionFactory;

import org.junit.Test;
import org.springframework.social.connect.support.OAuth2ConnectionFactory;
import org.springframework.web.client.RestClientException;

public class SignInErrorsTest {

    @Test
    public void aUsedCodeFailsTheExchange() throws Exception {
        OAuth2ConnectionFactory<?>[] factories = {new QQConnectionFactory("101000001", "secret"),
                new WechatConnectionFactory("wx1000000000000001", "secret"), new WeiboConnectionFactory("1000000001", "secret")};
        for (OAuth2ConnectionFactory<?> factory : factories) {
            // A fresh code is fetched for each provider, so each provider's reuse check starts
            // from a code that has never been exchanged.
            String code = SignInServer.code(factory, "mallory");
            // The first exchange must succeed; any exception here fails the test before the reuse
            // check is reached.
            factory.getOAuthOperations().exchangeForAccess(code, SignInServer.REDIRECT_URI, null);
            try {
                factory.getOAuthOperations().exchangeForAccess(code, SignInServer.REDIRECT_URI, null);
                // Reached only when the second exchange returned a grant instead of throwing.
                fail(factory.getProviderId() + " took a used code");
            } catch (RestClientException expected) {
                // the exchange fails
            }
        }
    }
}
