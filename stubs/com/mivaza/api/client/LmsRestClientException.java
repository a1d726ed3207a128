// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.client;

/**
 * Any failure of a request: an error answer of the server or an I/O failure.
 */
public class LmsRestClientException extends RuntimeException {

    public LmsRestClientException(String message) {
        super(message);
    }

    public LmsRestClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
