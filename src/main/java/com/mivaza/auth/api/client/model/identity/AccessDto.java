/*
 * Pairs a token with the user it belongs to, read from and written to JSON under the root name
 * "unit". Jackson creates it through the no-arg constructor and fills the two annotated fields.
 * Code creates it through the checked constructor or the builder, and both refuse a null part.
 * equals and hashCode both use the token and the user, so they stay consistent with each other.
 */
package com.mivaza.auth.api.client.model.identity;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName(value = "unit")
public class AccessDto implements Serializable {
    @JsonProperty
    private TokenDto token;
    @JsonProperty(value = "user")
    private UserDto user;

    /**
     * Leaves both fields null until Jackson sets them from the payload.
     */
    public AccessDto() {
    }

    /**
     * Either null argument throws NullPointerException before anything is assigned, so an instance
     * made here always holds both parts.
     */
    public AccessDto(TokenDto token, UserDto user) {
        Preconditions.checkNotNull(token);
        Preconditions.checkNotNull(user);
        this.token = token;
        this.user = user;
    }

    @SuppressWarnings("rawtypes")
	public static Builder<?> builder() {
        return new ConcreteBuilder();
    }

    /**
     * The self-typed parameter lets a subclass's setters return that subclass, so chained calls
     * keep its type. build() hands the stored values to the checked constructor, so a builder with
     * no token or no user set throws NullPointerException.
     */
    public static abstract class Builder<T extends Builder<T>> {
        private TokenDto token;
        private UserDto user;

        protected abstract T self();

        public T token(TokenDto token) {
            this.token = token;
            return self();
        }

        public T user(UserDto user) {
            this.user = user;
            return self();
        }

        public AccessDto build() {
            return new AccessDto(token, user);
        }
    }

    public UserDto getUser() {
        return user;
    }

    public TokenDto getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AccessDto accessDto = (AccessDto) o;
        return Objects.equal(getToken(), accessDto.getToken()) &&
               Objects.equal(getUser(), accessDto.getUser());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getToken(), getUser());
    }

    public String string() {
        return MoreObjects.toStringHelper(this)
                .add("token", token)
                .add("user", user)
                .toString();
    }

    /**
     * The one concrete builder; self() returns the builder itself, which closes the generic chain.
     */
    private static class ConcreteBuilder extends Builder<ConcreteBuilder> {
        @Override
        protected ConcreteBuilder self() {
            return this;
        }
    }
}
