// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.client;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Self-typed base of the builders of LMS REST clients.
 */
public abstract class LmsRestClientBuilder<B extends LmsRestClientBuilder<B, C>, C> {

    private String serverUri;
    protected ClientLoginHandler loginHandler;
    private BasicClientResponseErrorHandler errorHandler = new BasicClientResponseErrorHandler();

    protected abstract B self();

    public abstract C build();

    public B serverUri(String serverUri) {
        this.serverUri = serverUri;
        return self();
    }

    public B loginHandler(ClientLoginHandler loginHandler) {
        this.loginHandler = loginHandler;
        return self();
    }

    public B errorHandler(BasicClientResponseErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return self();
    }

    protected LmsRestClient createLmsClient(boolean wrapRootValue) throws URISyntaxException {
        return new LmsRestClient(new URI(serverUri), loginHandler, errorHandler, wrapRootValue);
    }
}
