/*
 * Type resolver builder that hands serialization to a standard StdTypeResolverBuilder and builds a
 * SubTypeDeserializer for deserialization. init must come first because it creates the delegate;
 * inclusion, typeProperty, defaultImpl and getDefaultImpl dereference that delegate. Settings are
 * forwarded to the delegate, and the ones the deserializer needs are also kept here.
 */
package com.mivaza.auth.api.client.model.common.internal;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.BeanProperty;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.TypeDeserializer;
import org.codehaus.jackson.map.TypeSerializer;
import org.codehaus.jackson.map.jsontype.NamedType;
import org.codehaus.jackson.map.jsontype.TypeIdResolver;
import org.codehaus.jackson.map.jsontype.TypeResolverBuilder;
import org.codehaus.jackson.map.jsontype.impl.StdTypeResolverBuilder;
import org.codehaus.jackson.type.JavaType;

/**
 * TypeResolverBuilder general delegate for sub types
 */
public class SubTypeResolverBuilder implements TypeResolverBuilder<SubTypeResolverBuilder> {

    private JsonTypeInfo.Id idType;
    private TypeIdResolver res;
    private JsonTypeInfo.As includeAs;
    private String propName;

    private TypeResolverBuilder delegateResolverBuilder;

    @Override
    public SubTypeResolverBuilder init(final JsonTypeInfo.Id idType, final TypeIdResolver res) {
        this.idType = idType;
        this.res = res;
        // Each init call creates a new delegate, dropping any inclusion or property set on the
        // previous one.
        this.delegateResolverBuilder = new StdTypeResolverBuilder();
        this.delegateResolverBuilder.init(idType, res);
        return this;
    }

    @Override
    public TypeSerializer buildTypeSerializer(SerializationConfig config, JavaType baseType,
            Collection<NamedType> subtypes, BeanProperty property) {
        // Output is written by the standard builder in the configured inclusion form, not in the
        // wrapper form that SubTypeDeserializer reads.
        return delegateResolverBuilder.buildTypeSerializer(config, baseType, subtypes, property);
    }

    @Override
    public TypeDeserializer buildTypeDeserializer(DeserializationConfig config, JavaType baseType,
            Collection<NamedType> subtypes, BeanProperty property) {
        // Passes the settings gathered so far together with this call's config, subtypes and
        // property; the default implementation is read back from the delegate.
        return new SubTypeDeserializer(this.idType, this.res, this.includeAs, this.propName, this.getDefaultImpl(),
                config, baseType, subtypes, property, this.delegateResolverBuilder);
    }

    @Override
    public SubTypeResolverBuilder inclusion(JsonTypeInfo.As includeAs) {
        this.includeAs = includeAs;

        delegateResolverBuilder.inclusion(includeAs);

        return this;
    }

    @Override
    public SubTypeResolverBuilder typeProperty(String propName) {
        this.propName = propName;
        delegateResolverBuilder.typeProperty(propName);
        return this;
    }

    @Override
    public SubTypeResolverBuilder defaultImpl(Class<?> defaultImpl) {
        // Stored only in the delegate; getDefaultImpl reads it back from there.
        delegateResolverBuilder.defaultImpl(defaultImpl);
        return this;
    }

    @Override
    public Class<?> getDefaultImpl() {
        return delegateResolverBuilder.getDefaultImpl();
    }

}
