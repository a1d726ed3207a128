// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.clients.resource;

/**
 * Marks a JAX-RS resource of an LMS application.
 */
public interface ApplicationResource {
}
