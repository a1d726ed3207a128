/*
 * Jackson 1.x type deserializer for the wrapper-object polymorphic form, where an object's single
 * field name selects the subtype. SubTypeResolverBuilder.buildTypeDeserializer creates it with the
 * settings that builder has gathered, and Jackson then calls deserializeTypedFromObject. Only that
 * entry point reads input; the array, scalar and any entry points throw
 * UnsupportedOperationException. The subtype list, config and property drive the name lookup and
 * the choice of nested value deserializer.
 */
package com.mivaza.auth.api.client.model.common.internal;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.BeanProperty;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.TypeDeserializer;
import org.codehaus.jackson.map.jsontype.NamedType;
import org.codehaus.jackson.map.jsontype.TypeIdResolver;
import org.codehaus.jackson.map.jsontype.TypeResolverBuilder;
import org.codehaus.jackson.type.JavaType;

/**
 * TypeDeserializer for sub types
 */
class SubTypeDeserializer extends TypeDeserializer {

    private JsonTypeInfo.Id idType;
    private TypeIdResolver res;
    private JsonTypeInfo.As includeAs;
    private String propName;
    private Class<?> defaultImpl;
    /**
     * Supplies the type factory that turns the matched subtype class into a JavaType.
     */
    private DeserializationConfig config;
    private JavaType baseType;
    /**
     * Candidate registered subtypes; the wrapper's field name is matched against each NamedType's
     * name.
     */
    private Collection<NamedType> subtypes;
    private BeanProperty property;

    // Delegate
    private TypeResolverBuilder<? extends TypeResolverBuilder> delegateBuilder;

    SubTypeDeserializer(JsonTypeInfo.Id idType, TypeIdResolver res, JsonTypeInfo.As includeAs, String propName,
            Class<?> defaultImpl, DeserializationConfig config, JavaType baseType, Collection<NamedType> subtypes,
            BeanProperty property, TypeResolverBuilder<? extends TypeResolverBuilder> delegateBuilder) {
        this.idType = idType;
        this.res = res;
        this.includeAs = includeAs;
        this.propName = propName;
        this.defaultImpl = defaultImpl;
        this.config = config;
        this.baseType = baseType;
        this.subtypes = subtypes;
        this.property = property;
        this.delegateBuilder = delegateBuilder;
    }

    /**
     * Checks the token the parser already stands on without advancing it.
     */
    private static void assertToken(final JsonParser jp, final JsonToken expected) throws JsonParseException {
        if (jp.getCurrentToken() == expected) {
            return;
        }
        throw new JsonParseException("Expected " + expected + ", actual is " + jp.getCurrentToken(),
                jp.getCurrentLocation());
    }

    /**
     * Advances one token and fails unless it is the expected one. For example, expecting
     * END_OBJECT after a wrapper that holds a second field throws with FIELD_NAME as the actual
     * token.
     */
    private static JsonToken assertNextToken(final JsonParser jp, final JsonToken expected) throws IOException {
        JsonToken token = jp.nextToken();
        if (token == expected) {
            return token;
        }
        throw new JsonParseException("Expected " + expected + ", actual is " + jp.getCurrentToken(),
                jp.getCurrentLocation());
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        return includeAs;
    }

    @Override
    public String getPropertyName() {
        return propName;
    }

    @Override
    public TypeIdResolver getTypeIdResolver() {
        return res;
    }

    @Override
    public Class<?> getDefaultImpl() {
        return defaultImpl;
    }

    /**
     * Reads the wrapper-object form, where the single field name is the subtype name. For example,
     * {"name": {...}} picks the subtype registered as "name", and {"name": null} picks it with no
     * body. The wrapper's END_OBJECT is consumed, so an enclosing object reads on after it.
     */
    @Override
    public Object deserializeTypedFromObject(JsonParser jp, DeserializationContext ctxt) throws IOException,
            JsonProcessingException {
        // The parser must stand on the wrapper's START_OBJECT and its first inner token must be a
        // field name, so an empty wrapper {} fails here.
        assertToken(jp, JsonToken.START_OBJECT);
        assertNextToken(jp, JsonToken.FIELD_NAME);

        final String fieldName = jp.getText();

        if (Strings.isNullOrEmpty(fieldName)) {
            throw new JsonParseException("Expected a field name", jp.getCurrentLocation());
        }

        NamedType type = null;

        // Iterables.find throws NoSuchElementException when no subtype has this name, which leaves
        // type null. Null entries are passed over, and with duplicate names the first registered
        // match wins.
        try {
            type = Iterables.find(subtypes, new Predicate<NamedType>() {
                @Override
                public boolean apply(@Nullable NamedType input) {
                    return input != null && fieldName.equals(input.getName());
                }
            });
        } catch (NoSuchElementException e) {
            // no subtype matches the field name
        }

        // Moves onto the wrapper's value token before branching on it; each branch below must
        // leave the wrapper's END_OBJECT consumed.
        JsonToken token = jp.nextToken();

        // An unknown subtype name yields null instead of an error, with its value skipped.
        if (type == null) {
            // skipChildren passes over a nested object or array value, and a scalar is already
            // fully read, so the next token must close the wrapper.
            jp.skipChildren();
            assertNextToken(jp, JsonToken.END_OBJECT);
            return null;
        }

        // For {"name": null} the subtype is built through its public no-argument constructor.
        // getConstructor finds only public ones, so a subtype without one fails with a
        // JsonParseException.
        if (token == JsonToken.VALUE_NULL) {
            assertNextToken(jp, JsonToken.END_OBJECT);
            try {
                Constructor<?> constructor = type.getType().getConstructor();
                return constructor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new JsonParseException("Unable to construct " + type.getType().getName(), jp.getCurrentLocation(),
                        e);
            } catch (InvocationTargetException e) {
                throw new JsonParseException("Unable to construct " + type.getType().getName(), jp.getCurrentLocation(),
                        e);
            } catch (InstantiationException e) {
                throw new JsonParseException("Unable to construct " + type.getType().getName(), jp.getCurrentLocation(),
                        e);
            } catch (IllegalAccessException e) {
                throw new JsonParseException("Unable to construct " + type.getType().getName(), jp.getCurrentLocation(),
                        e);
            }

        } else if (token == JsonToken.START_OBJECT) {
            // Resolves the deserializer for the concrete subtype class and lets it read the body,
            // which leaves the parser on the body's END_OBJECT. The next token must then close the
            // wrapper.
            JavaType subType = config.getTypeFactory().uncheckedSimpleType(type.getType());
            JsonDeserializer<Object> deserializer = ctxt.getDeserializerProvider().findValueDeserializer(config,
                    subType, property);
            Object value = deserializer.deserialize(jp, ctxt);
            assertNextToken(jp, JsonToken.END_OBJECT);

            return value;
        }

        // Any other value for a known subtype, such as a string or a number, is rejected.
        throw new JsonParseException("Expected VALUE_NULL or START_OBJECT, actual is " + jp.getCurrentToken(),
                jp.getCurrentLocation());
    }

    @Override
    public Object deserializeTypedFromArray(JsonParser jp, DeserializationContext ctxt) throws IOException,
            JsonProcessingException {
        // Only the wrapper-object form is supported by this deserializer.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object deserializeTypedFromScalar(JsonParser jp, DeserializationContext ctxt) throws IOException,
            JsonProcessingException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object deserializeTypedFromAny(JsonParser jp, DeserializationContext ctxt) throws IOException,
            JsonProcessingException {
        throw new UnsupportedOperationException();
    }
}
