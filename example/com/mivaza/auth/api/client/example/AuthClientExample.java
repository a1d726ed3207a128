/*
 * Builds an AuthClient for the server URI in the first argument, handing its builder a
 * LoginHandler made from the second and third arguments. It then logs in as the user named by the
 * fourth and fifth arguments and prints that user's token and validated session. An
 * LmsRestClientException from any step is printed and ends the run with exit status 1.
 */
package com.mivaza.auth.api.client.example;

import com.mivaza.api.client.LmsRestClientException;
import com.mivaza.auth.api.client.http.AuthClient;
import com.mivaza.auth.api.client.model.identity.SessionDto;

/**
 * Logs a user in and validates the token.
 * Arguments: serverUri serviceUser servicePassword user password
 */
public class AuthClientExample {

    public static void main(String[] args) {
        try {
            AuthClient client = AuthClient.getBuilder()
                    .serverUri(args[0])
                    .loginHandler(new AuthClient.LoginHandler(args[1], args[2]))
                    .errorHandler(new AuthClient.AuthClientResponseErrorHandler())
                    .build();
            String token = new AuthClient.LoginHandler(client, args[3], args[4]).login();
            SessionDto session = client.validateToken(token);
            System.out.println("token: " + token);
            System.out.println("session: " + session);
        } catch (LmsRestClientException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
