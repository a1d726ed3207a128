// Plain stand-in for the LMS auth server, which can't be had here: it serves the project's
// TokenResource for the users named on its command line, with its tokens held in memory.
package com.mivaza.auth.server;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.mivaza.api.client.LmsRestClient;
import com.mivaza.auth.api.client.model.identity.AccessDto;
import com.mivaza.auth.api.client.model.identity.AccessForCreate;
import com.mivaza.auth.api.client.model.identity.RoleDto;
import com.mivaza.auth.api.client.model.identity.RoleDtoList;
import com.mivaza.auth.api.client.model.identity.SessionDto;
import com.mivaza.auth.api.client.model.identity.TokenDto;
import com.mivaza.auth.api.client.model.identity.UserDto;
import com.mivaza.auth.api.client.resource.v1.identity.TokenResource;
import com.sun.jersey.api.container.httpserver.HttpServerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Path;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

@Path("/v1/identity/tokens")
public class StandInAuthServer implements TokenResource {

    private static final long TOKEN_LIFETIME_MILLIS = TimeUnit.HOURS.toMillis(1);

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, UserDto> users = new HashMap<>();
    private final Map<String, SessionDto> sessions = new ConcurrentHashMap<>();

    /**
     * Each user is given as name:password:tenant:role,role.
     */
    public StandInAuthServer(String... userSpecs) {
        Date now = new Date();
        for (String spec : userSpecs) {
            String[] parts = spec.split(":", 4);
            Preconditions.checkArgument(parts.length == 4, "Expected name:password:tenant:roles, got %s", spec);
            List<RoleDto> roles = new ArrayList<>();
            for (String code : Splitter.on(',').omitEmptyStrings().split(parts[3])) {
                roles.add(new RoleDto(code));
            }
            passwords.put(parts[0], parts[1]);
            users.put(parts[0], UserDto.builder().id(UUID.randomUUID().toString()).userName(parts[0])
                    .tenantName(parts[2]).firstName(parts[0]).lastName("").isActive("true").email("")
                    .creationDate(now).updateDate(now).roles(new RoleDtoList(roles)).build());
        }
    }

    /**
     * Starts the server on localhost; port 0 picks a free one.
     */
    public static HttpServer start(int port, String... userSpecs) throws IOException {
        ResourceConfig config = new DefaultResourceConfig();
        config.getSingletons().add(new StandInAuthServer(userSpecs));
        config.getSingletons().add(new JacksonJsonProvider(LmsRestClient.createMapper(true)));
        config.getFeatures().put(ResourceConfig.FEATURE_DISABLE_WADL, true);
        HttpServer server = HttpServerFactory.create("http://localhost:" + port + "/", config);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("LMS auth stand-in on http://localhost:" + server.getAddress().getPort());
    }

    @Override
    public Response login(AccessForCreate access) {
        String password = passwords.get(access.getUserName());
        if (password == null || !password.equals(access.getPassword())) {
            return error(401, "Invalid user name or password");
        }
        UserDto user = users.get(access.getUserName());
        TokenDto token = new TokenDto(UUID.randomUUID().toString(),
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        sessions.put(token.getId(), SessionDto.builder().userId(user.getId()).userName(user.getUserName())
                .tenantName(user.getTenantName()).userRoles(Arrays.asList(user.getRoleCodes()))
                .expirationDate(token.getExpiredAt()).build());
        return Response.ok(new AccessDto(token, user), MediaType.APPLICATION_JSON_TYPE).build();
    }

    @Override
    public Response logout(HttpHeaders headers, String id) {
        if (!authorized(headers)) {
            return error(401, "Missing or invalid " + AUTH_TOKEN);
        }
        return sessions.remove(id) == null ? error(404, "Token not found") : Response.noContent().build();
    }

    @Override
    public Response validateToken(HttpHeaders headers, String id) {
        if (!authorized(headers)) {
            return error(401, "Missing or invalid " + AUTH_TOKEN);
        }
        SessionDto session = liveSession(id);
        return session == null ? error(404, "Token not found")
                : Response.ok(session, MediaType.APPLICATION_JSON_TYPE).build();
    }

    private boolean authorized(HttpHeaders headers) {
        return liveSession(headers.getRequestHeaders().getFirst(AUTH_TOKEN)) != null;
    }

    private SessionDto liveSession(String tokenId) {
        SessionDto session = tokenId == null ? null : sessions.get(tokenId);
        return session != null && session.getExpiredAt().after(new Date()) ? session : null;
    }

    private static Response error(int status, String message) {
        return Response.status(status).entity(status + ": " + message).type(MediaType.TEXT_PLAIN_TYPE).build();
    }
}
