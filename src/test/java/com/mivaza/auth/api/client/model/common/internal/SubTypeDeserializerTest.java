/*
 * Checks that SubTypeResolverBuilder reads a Pet from a one-key wrapper object into the subtype
 * registered under that key, with the key's value as the body. It also checks that reading ends at
 * the wrapper's close, so a field that follows the wrapper in an enclosing Home is still read.
 */
package com.mivaza.auth.api.client.model.common.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonTypeResolver;
import org.junit.Test;

public class SubTypeDeserializerTest {

    @JsonTypeResolver(SubTypeResolverBuilder.class)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
    @JsonSubTypes({@JsonSubTypes.Type(value = Dog.class, name = "dog"),
            @JsonSubTypes.Type(value = Cat.class, name = "cat")})
    public abstract static class Pet {
    }

    public static class Dog extends Pet {
        public String name;
    }

    public static class Cat extends Pet {
    }

    public static class Home {
        public Pet pet;
        public String owner;
    }

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void readsTheNamedSubtype() throws IOException {
        // A plain ObjectMapper wraps no root, so the only wrapper here is the one naming the type.
        Pet pet = mapper.readValue("{\"dog\": {\"name\": \"rex\"}}", Pet.class);

        assertEquals("rex", ((Dog) pet).name);
    }

    @Test
    public void enclosingObjectReadsOnAfterTheWrapper() throws IOException {
        Home known = mapper.readValue("{\"pet\": {\"dog\": {\"name\": \"rex\"}}, \"owner\": \"bob\"}", Home.class);
        assertEquals("rex", ((Dog) known.pet).name);
        assertEquals("bob", known.owner);

        // A null body still gives a Cat, not a null pet.
        Home nullBody = mapper.readValue("{\"pet\": {\"cat\": null}, \"owner\": \"bob\"}", Home.class);
        assertTrue(nullBody.pet instanceof Cat);
        assertEquals("bob", nullBody.owner);

        // "fish" names no subtype, so pet comes out null; the whole nested body, array included,
        // must be skipped for owner to be read.
        Home unknown = mapper.readValue("{\"pet\": {\"fish\": {\"fins\": [1, 2]}}, \"owner\": \"bob\"}", Home.class);
        assertNull(unknown.pet);
        assertEquals("bob", unknown.owner);
    }
}
