package com.mivaza.auth.api.client.http;

import com.mivaza.api.client.BasicClientResponseErrorHandler;
import com.mivaza.api.client.ClientLoginHandler;
import com.mivaza.api.client.LmsRestClient;
import com.mivaza.auth.api.client.model.identity.AccessDto;
import com.mivaza.auth.api.client.model.identity.AccessForCreate;
import com.mivaza.auth.api.client.model.identity.SessionDto;

/**
 * LMS Auth Rest client main class.
 */
public class AuthClient {

    /**
     * The connection of this client alone. A LoginHandler holds the connection of the client it
     * serves.
     */
    protected final LmsRestClient lmsRestClient;

    private static final String resourcePath = "/v1/identity/tokens";

    /**
     * Keeps the given client for this instance alone.
     */
    protected AuthClient(final LmsRestClient lmsRestClient) {
        this.lmsRestClient = lmsRestClient;
    }

    /**
     * Returns a configured builder for a new client
     * 
     * @return Client builder
     */
    public static AuthClientBuilder getBuilder() {
        return new AuthClientBuilder();
    }

    /**
     * Validates a given user token and returns its session.
     */
    public SessionDto validateToken(String tokenToValidate) {
        return lmsRestClient.getById(SessionDto.class, resourcePath, tokenToValidate);
    }

    /**
     * An auth handler for submitting user credentials and retrieving a new
     * token.
     */
    public static class LoginHandler implements ClientLoginHandler {

        private String username;
        private String password;
        /** Set by AuthClientBuilder for the client's own handler, or from the given client. */
        LmsRestClient lmsRestClient;

        public LoginHandler(String username, String password) {
            this.username = username;
            this.password = password;
        }

        /**
         * Logs the user in through the given client's server.
         */
        public LoginHandler(AuthClient authClient, String username, String password) {
            this(username, password);
            this.lmsRestClient = authClient.lmsRestClient;
        }

        /**
         * Posts the credentials to the same token path used for validation. Returns null when the
         * response body is null.
         */
        public String login() {
            AccessForCreate accessRequest = new AccessForCreate();
            accessRequest.setUserName(username);
            accessRequest.setPassword(password);
            AccessDto accessDto = lmsRestClient.post(accessRequest, AccessDto.class, resourcePath, false);
            return accessDto != null ? accessDto.getToken().getId() : null;
        }
    }

    /**
     * Error handler that keeps the response code prefix.
     */
    public static class AuthClientResponseErrorHandler extends BasicClientResponseErrorHandler {

        /**
         * Returns the message unchanged, so the response code prefix stays in the text.
         */
        protected String removeResponseCodePrefix(String str) {

            return str;
        }

    }
}
