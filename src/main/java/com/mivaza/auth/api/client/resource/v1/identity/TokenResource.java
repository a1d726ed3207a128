/*
 * Declares a JAX-RS token contract: POST takes an AccessForCreate body, while DELETE and GET share
 * one /{id} sub-path.
 */
package com.mivaza.auth.api.client.resource.v1.identity;

import com.mivaza.api.clients.resource.ApplicationResource;
import com.mivaza.auth.api.client.model.identity.AccessForCreate;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public interface TokenResource extends ApplicationResource {

  String AUTH_TOKEN = "AUTH-TOKEN";

  @POST
  Response login(AccessForCreate accessForCreate);

  /**
   * The HTTP method alone separates logout from validation, since both bind the same id and
   * request headers.
   */
  @DELETE
  @Path("/{id}")
  Response logout(@Context HttpHeaders headers, @PathParam("id") String id);

  @GET
  @Path("/{id}")
  Response validateToken(@Context HttpHeaders headers, @PathParam("id") String id);
}
