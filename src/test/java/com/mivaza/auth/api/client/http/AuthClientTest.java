/*
 * Runs AuthClient against a StandInAuthServer started once for the class on a free local port,
 * with a user "svc" for the client's own login handler and a user "alice" in tenant "acme". Every
 * test shares the static client built for that server. Together they cover login then validation,
 * the text of error messages, building a second client, and a bad server URI.
 */
package com.mivaza.auth.api.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mivaza.api.client.LmsRestClientException;
import com.mivaza.auth.api.client.model.identity.SessionDto;
import com.mivaza.auth.server.StandInAuthServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AuthClientTest {

    private static HttpServer server;
    private static AuthClient client;

    @BeforeClass
    public static void startServer() throws IOException {
        // Each spec is name:password:tenant:roles, so alice gets the roles admin and reader in
        // that order; port 0 lets the system choose the port.
        server = StandInAuthServer.start(0, "svc:svcpass:acme:service", "alice:secret:acme:admin,reader");
        client = AuthClient.getBuilder()
                .serverUri("http://localhost:" + server.getAddress().getPort())
                .loginHandler(new AuthClient.LoginHandler("svc", "svcpass"))
                .errorHandler(new AuthClient.AuthClientResponseErrorHandler())
                .build();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void loginThenValidateGivesTheUsersSession() {
        String token = new AuthClient.LoginHandler(client, "alice", "secret").login();

        SessionDto session = client.validateToken(token);

        assertEquals("alice", session.getUserName());
        assertEquals("acme", session.getTenantName());
        assertEquals(Arrays.asList("admin", "reader"), session.getUserRoles());
    }

    @Test
    public void errorsKeepTheResponseCodePrefix() {
        LmsRestClientException wrongPassword = assertThrows(LmsRestClientException.class,
                () -> new AuthClient.LoginHandler(client, "alice", "wrong").login());
        // The server sends "401: ..." as the body, and the expected message keeps that prefix,
        // which the base error handler's removeResponseCodePrefix would strip.
        assertEquals("401: Invalid user name or password", wrongPassword.getMessage());

        LmsRestClientException unknownToken = assertThrows(LmsRestClientException.class,
                () -> client.validateToken("never-issued"));
        assertEquals("404: Token not found", unknownToken.getMessage());
    }

    @Test
    public void aClientBuiltForAnotherServerLeavesThisOneOnItsOwn() throws IOException {
        HttpServer other = StandInAuthServer.start(0, "svc:svcpass:other:service");
        try {
            AuthClient.getBuilder()
                    .serverUri("http://localhost:" + other.getAddress().getPort())
                    .loginHandler(new AuthClient.LoginHandler("svc", "svcpass"))
                    .build();
            // The other server has no alice, so this login would fail with 401 if building the
            // discarded client had changed where the shared client sends its requests.
            String token = new AuthClient.LoginHandler(client, "alice", "secret").login();

            assertEquals("alice", client.validateToken(token).getUserName());
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void unparsableServerUriFailsTheBuild() {
        LmsRestClientException e = assertThrows(LmsRestClientException.class,
                () -> AuthClient.getBuilder().serverUri("http://bad host").build());
        // The space in the host makes java.net.URI reject the string.
        assertEquals("Invalid in Server URI arguments", e.getMessage());
    }
}
