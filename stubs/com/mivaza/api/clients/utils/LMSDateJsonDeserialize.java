// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.clients.utils;

import java.io.IOException;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Reads the ISO-8601 UTC text that LMSDateJsonSerializer writes.
 */
public class LMSDateJsonDeserialize extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        try {
            return Date.from(Instant.parse(jp.getText()));
        } catch (DateTimeParseException e) {
            throw ctxt.weirdStringException(Date.class, "not an ISO-8601 UTC date");
        }
    }
}
