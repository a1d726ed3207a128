// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.client;

/**
 * Logs the client in and returns the token it sends with authenticated requests.
 */
public interface ClientLoginHandler {

    String login();
}
