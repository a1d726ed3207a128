/*
 * Holds a token id and its expiry time under the JSON root "token". expired_at is converted by the
 * project's custom date deserializer and serializer. Jackson creates instances through the no-arg
 * constructor. Code uses the checked constructor or the builder. equals and hashCode use both
 * fields, and toString() returns string().
 */
package com.mivaza.auth.api.client.model.identity;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.mivaza.api.clients.utils.LMSDateJsonDeserialize;
import com.mivaza.api.clients.utils.LMSDateJsonSerializer;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonRootName;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonRootName(value = "token")
public class TokenDto implements Serializable {

    @JsonProperty
    private String id;
    /**
     * The custom classes decide how this Date looks in JSON in both directions.
     */
    @JsonProperty("expired_at")
    @JsonDeserialize(using = LMSDateJsonDeserialize.class)
    @JsonSerialize(using = LMSDateJsonSerializer.class)
    private Date expiredAt;

    /**
     * Jackson entry point; id and expiry stay null until the payload sets them.
     */
    public TokenDto() {

    }

    /**
     * Both arguments must be non-null.
     */
    public TokenDto(String id, Date expiredAt) {
        // The id is checked first, so when both arguments are null the exception comes from the id
        // check.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(expiredAt);
        this.id = id;
        this.expiredAt = expiredAt;
    }

     @SuppressWarnings("rawtypes")
     public static Builder<?> builder() {
        return new ConcreteBuilder();
    }

    /**
     * Leaving the id or the expiry unset makes build() throw NullPointerException.
     */
    public static abstract class Builder<T extends Builder<T>> {
        private String id;
        private Date expiredAt;
        /**
         * Returns the concrete builder type so setter chains keep that type.
         */
        protected abstract T self();

        public T id(String id) {
            this.id = id;
            return self();
        }

        public T expiredAt(Date expiredAt) {
            this.expiredAt = expiredAt;
            return self();
        }

        /**
         * Each call builds a new TokenDto from the values held at that moment, so one builder can
         * produce several tokens.
         */
        public TokenDto build() {
            return new TokenDto(id, expiredAt);
        }
    }

    public String getId() {
        return id;
    }

    public Date getExpiredAt() {
        return expiredAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TokenDto tokenDto = (TokenDto) o;
        // Two tokens are equal only when both the id and the expiry match; Guava's Objects.equal
        // also treats two nulls as equal, which covers Jackson-made instances.
        return Objects.equal(getId(), tokenDto.getId()) &&
                Objects.equal(getExpiredAt(), tokenDto.getExpiredAt());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId(), getExpiredAt());
    }

    public String string() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("expiredAt", expiredAt)
                .toString();
    }

    @Override
    public String toString() {
        return string();
    }

    /**
     * The one concrete builder; self() returns itself.
     */
    private static class ConcreteBuilder extends Builder<ConcreteBuilder> {
        @Override
        protected ConcreteBuilder self() {
            return this;
        }
    }
}
