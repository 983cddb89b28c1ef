/*
 * Drives a provider's authorize page over HTTP to get an authorization code for a named user, then
 * turns that code into a connection through the factory's token exchange.
 */
package com.elnotia.social.boxes;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.springframework.social.connect.Connection;
import org.springframework.social.connect.support.OAuth2ConnectionFactory;
import org.springframework.social.oauth2.OAuth2Parameters;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Signs in at a provider's authorize page, as served by the stand-in in stubs/.
 */
public final class SignInServer {

    /**
     * The same redirect URI is sent when building the authorize URL and again at exchange, so the
     * two steps match.
     */
    public static final String REDIRECT_URI = "http://localhost/callback";

    public static String authorizeUrl(OAuth2ConnectionFactory<?> factory) {
        OAuth2Parameters parameters = new OAuth2Parameters();
        parameters.setRedirectUri(REDIRECT_URI);
        // Builds the authenticate URL with only the redirect URI set, so the factory adds its own
        // app id and endpoint.
        return factory.getOAuthOperations().buildAuthenticateUrl(parameters);
    }

    /** The code that the authorize page redirects back with once the user has signed in. */
    public static String code(OAuth2ConnectionFactory<?> factory, String user) throws IOException {
        // The #wechat_redirect fragment is stripped first; otherwise "&user=" would land inside
        // the fragment and never reach the server.
        URL url = new URL(authorizeUrl(factory).replace("#wechat_redirect", "") + "&user=" + user);
        HttpURLConnection page = (HttpURLConnection) url.openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly
        // instead of loading the callback URL.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // The code is the "code" query parameter of the redirect target.
        return UriComponentsBuilder.fromUriString(page.getHeaderField("Location")).build().getQueryParams().getFirst("code");
    }

    public static <A> Connection<A> signIn(OAuth2ConnectionFactory<A> factory, String user) throws IOException {
        // Chains code, exchange and createConnection; createConnection runs the provider's adapter
        // to fill the connection values.
        return factory.createConnection(factory.getOAuthOperations().exchangeForAccess(code(factory, user), REDIRECT_URI, null));
    }
}
