package com.elnotia.social.boxes.weibo.config.support;

import com.elnotia.social.boxes.weibo.api.Weibo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.UserIdSource;
import org.springframework.social.config.xml.ApiHelper;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.UsersConnectionRepository;

/**
 * <p>The {@link ApiHelper} implementation for Weibo.</p>
 * <p>This implementation selects the {@link Weibo} API binding (configured for authorized user) based on the following steps:</p>
 * <ol>
 *     <li>determine the current user and/or account id</li>
 *     <li>lookup the connection associated with the user/account-id from the {@link UsersConnectionRepository}</li>
 *     <li>use that connection to access the underlying provider API binding instance</li>
 * </ol>
 */
public class WeiboApiHelper implements ApiHelper<Weibo> {
	
	private static final Logger log = LoggerFactory.getLogger(WeiboApiHelper.class);

	private UsersConnectionRepository usersConnectionRepository;
	private UserIdSource userIdSource;

	/**
	 * Construct the provider specific API Helper implementation.
	 * 
	 * @param usersConnectionRepository The connection repository to use when selecting the {@link Weibo} implementation for the current user.
	 * @param userIdSource The selector for the current user.
	 */
	private WeiboApiHelper(UsersConnectionRepository usersConnectionRepository, UserIdSource userIdSource) {
		// Both collaborators are required, because getApi dereferences them without a null check.
		this.usersConnectionRepository = usersConnectionRepository;
		this.userIdSource = userIdSource;
	}

	/**
	 * <p>Get the {@link Weibo} instance bound using the current user + the connections persisted against the user, return null
	 * if said user has no connection.</p>
	 * 
	 * @return A {@link Weibo} instance bound to the current user's connection, or null.
	 * 
	 * @see Weibo
	 * @see ApiHelper#getApi()
	 */
	@Override
	public Weibo getApi() {
		if (log.isDebugEnabled()) log.debug("Getting API binding instance for Weibo provider");
		
		// The user id is read again on every call, so the binding follows whichever user is
		// current at that moment. A user with no primary Weibo connection gets null here.
		Connection<Weibo> connection = usersConnectionRepository.createConnectionRepository(userIdSource.getUserId()).findPrimaryConnection(Weibo.class);
		if (log.isDebugEnabled() && connection == null) log.debug("No current connection; Returning default WeiboTemplate instance.");
		
		// Callers get null rather than a fallback binding when no connection exists, so they must
		// check before use.
		return connection != null ? connection.getApi() : null;
    }

}
