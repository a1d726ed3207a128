// Stand-in for the company's shared LMS REST client library, which can't be had here.
package com.mivaza.api.clients.utils;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes a date as ISO-8601 text in UTC, such as 2026-12-17T16:27:06Z.
 */
public class LMSDateJsonSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeString(value.toInstant().toString());
    }
}
