package com.mivaza.auth.api.client.http;

import com.mivaza.api.client.LmsRestClient;
import com.mivaza.api.client.LmsRestClientBuilder;
import com.mivaza.api.client.LmsRestClientException;

import java.net.URISyntaxException;

/**
 * Creates new instances of client class configured according to client builder
 */
public class AuthClientBuilder extends LmsRestClientBuilder<AuthClientBuilder, AuthClient> {

    protected LmsRestClient restClient;

    @Override
    protected AuthClientBuilder self() {
        return this;
    }

    @Override
    public AuthClient build() {
        try {
            // The built client is also kept on this builder, and handed to its LoginHandler. A bad
            // server URI surfaces as URISyntaxException.
            this.restClient = createLmsClient(true);
            if (loginHandler instanceof AuthClient.LoginHandler) {
                ((AuthClient.LoginHandler) loginHandler).lmsRestClient = restClient;
            }
            return new AuthClient(restClient);
        } catch (URISyntaxException e) {
            // Rethrown as LmsRestClientException so build declares no checked exception.
            throw new LmsRestClientException("Invalid in Server URI arguments", e);
        }
    }
}
