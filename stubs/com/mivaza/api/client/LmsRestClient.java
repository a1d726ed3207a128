// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * JSON over HTTP to an LMS server. An authenticated request carries the AUTH-TOKEN header with
 * the token of the login handler, which logs in once, on first need.
 */
public class LmsRestClient {

    private final URI serverUri;
    private final ClientLoginHandler loginHandler;
    private final BasicClientResponseErrorHandler errorHandler;
    private final ObjectMapper mapper;
    private String token;

    LmsRestClient(URI serverUri, ClientLoginHandler loginHandler, BasicClientResponseErrorHandler errorHandler,
            boolean wrapRootValue) {
        this.serverUri = serverUri;
        this.loginHandler = loginHandler;
        this.errorHandler = errorHandler;
        this.mapper = createMapper(wrapRootValue);
    }

    /**
     * With wrapRootValue, root values are written and read under their @JsonRootName.
     */
    public static ObjectMapper createMapper(boolean wrapRootValue) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationConfig.Feature.WRAP_ROOT_VALUE, wrapRootValue);
        mapper.configure(DeserializationConfig.Feature.UNWRAP_ROOT_VALUE, wrapRootValue);
        return mapper;
    }

    public <T> T getById(Class<T> type, String path, String id) {
        return send("GET", path + "/" + id, null, type, true);
    }

    public <T> T post(Object body, Class<T> type, String path, boolean authenticated) {
        return send("POST", path, body, type, authenticated);
    }

    private synchronized String token() {
        if (token == null) {
            token = loginHandler.login();
        }
        return token;
    }

    /**
     * Returns null for a 2xx answer with no body; hands any other status to the error handler.
     */
    private <T> T send(String method, String path, Object body, Class<T> type, boolean authenticated) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUri + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (authenticated) {
                connection.setRequestProperty("AUTH-TOKEN", token());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    mapper.writeValue(out, body);
                }
            }
            int status = connection.getResponseCode();
            boolean success = status / 100 == 2;
            String text;
            try (InputStream in = success ? connection.getInputStream() : connection.getErrorStream()) {
                text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!success) {
                errorHandler.handleError(status, text);
                return null;
            }
            return text.isEmpty() ? null : mapper.readValue(text, type);
        } catch (IOException e) {
            throw new LmsRestClientException(method + " " + serverUri + path + " failed: " + e.getMessage(), e);
        }
    }
}
