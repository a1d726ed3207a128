/*
 * Checks the JSON form of the identity DTOs under the root-wrapping mapper from
 * LmsRestClient.createMapper(true). An AccessDto is written, read back and written again, and a
 * SessionDto is read from hand-written JSON and compared with one built in code.
 */
package com.mivaza.auth.api.client.model.identity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaza.api.client.LmsRestClient;

import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class IdentityJsonTest {

    private final ObjectMapper mapper = LmsRestClient.createMapper(true);

    @Test
    public void accessReadsBackWhatItWrites() throws IOException {
        // The nonzero millisecond part shows whether dates keep milliseconds in their text and
        // after reading back.
        Date created = Date.from(Instant.parse("2026-01-02T03:04:05.678Z"));
        TokenDto token = TokenDto.builder().id("t-1").expiredAt(new Date()).build();
        UserDto user = UserDto.builder().id("u-1").userName("alice").tenantName("acme").firstName("Alice")
                .lastName("Smith").isActive("true").email("alice@example.com").creationDate(created)
                .updateDate(new Date()).roles(new RoleDtoList(Arrays.asList(new RoleDto("admin"), new RoleDto("reader"))))
                .build();

        String json = mapper.writeValueAsString(new AccessDto(token, user));
        AccessDto read = mapper.readValue(json, AccessDto.class);

        // With root wrapping on, AccessDto's root name "unit" is the outer key.
        assertTrue(json, json.startsWith("{\"unit\":{"));
        assertTrue(json, json.contains("\"creation_date\":\"2026-01-02T03:04:05.678Z\""));
        // The roles are nested twice: a RoleDtoList object whose "role" key holds an array of code
        // objects.
        assertTrue(json, json.contains("\"roles\":{\"role\":[{\"code\":\"admin\"},{\"code\":\"reader\"}]}"));
        assertEquals(token, read.getToken());
        assertEquals(created, read.getUser().getCreationDate());
        // Writing the read value again must give the same text, so no field is lost or changed on
        // the way back.
        assertEquals(json, mapper.writeValueAsString(read));
        assertArrayEquals(new String[] {"admin", "reader"}, read.getUser().getRoleCodes());
    }

    @Test
    public void sessionIsReadFromItsJson() throws IOException {
        // The JSON key is "expired_at", while the matching builder method is expirationDate.
        SessionDto session = mapper.readValue("{\"session\": {\"user_id\": \"u-1\", \"user_name\": \"alice\","
                + " \"tenant_name\": \"acme\", \"user_roles\": [\"admin\", \"reader\"],"
                + " \"expired_at\": \"2026-12-17T16:27:06Z\"}}", SessionDto.class);

        assertEquals(SessionDto.builder().userId("u-1").userName("alice").tenantName("acme")
                .userRoles(Arrays.asList("admin", "reader"))
                .expirationDate(Date.from(Instant.parse("2026-12-17T16:27:06Z"))).build(), session);
    }
}
