// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.client;

/**
 * Turns an answer whose status is not 2xx into an LmsRestClientException.
 */
public class BasicClientResponseErrorHandler {

    /**
     * Throws with the server's error text, passed through removeResponseCodePrefix.
     */
    public void handleError(int status, String body) {
        throw new LmsRestClientException(removeResponseCodePrefix(body));
    }

    /**
     * Removes a leading response code prefix, so "401: Invalid" becomes "Invalid".
     */
    protected String removeResponseCodePrefix(String str) {
        return str.replaceFirst("^\\d{3}: ", "");
    }
}
