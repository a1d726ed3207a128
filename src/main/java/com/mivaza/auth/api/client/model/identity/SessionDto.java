/*
 * Carries session details (user id, user name, tenant, role names and expiry) under the JSON root
 * "session", using snake_case keys. The expiry is read and written by the project's own date
 * deserializer and serializer rather than Jackson's default date handling. Jackson creates
 * instances through the no-arg constructor. Code uses the five-argument constructor or the
 * builder, and both need every value non-null. equals, hashCode and string() all cover the same
 * five fields, and toString() returns string().
 */
package com.mivaza.auth.api.client.model.identity;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.mivaza.api.clients.utils.LMSDateJsonDeserialize;
import com.mivaza.api.clients.utils.LMSDateJsonSerializer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonRootName;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonRootName(value = "session")
public class SessionDto implements Serializable {
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("tenant_name")
    private String tenantName;
    /**
     * Defaults to an empty immutable list, so a payload without user_roles leaves it empty instead
     * of null.
     */
    @JsonProperty("user_roles")
    @JsonDeserialize(as = List.class, contentAs = String.class)
    private List<String> userRoles = ImmutableList.of();
    /**
     * On read the custom deserializer turns the JSON value into a Date, and on write the custom
     * serializer turns it back, so those classes set the wire format.
     */
    @JsonProperty("expired_at")
    @JsonDeserialize(using = LMSDateJsonDeserialize.class)
    @JsonSerialize(using = LMSDateJsonSerializer.class)
    private Date expiredAt;

    public SessionDto() {
    }

    /**
     * The checks run in parameter order, and the first null throws NullPointerException before any
     * field is set. The given list reference is stored as is.
     */
    public SessionDto(String userId, String userName, String tenantName, List<String> userRoles, Date expiredAt) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(userName);
        Preconditions.checkNotNull(tenantName);
        Preconditions.checkNotNull(userRoles);
        Preconditions.checkNotNull(expiredAt);
        this.userId = userId;
        this.userName = userName;
        this.tenantName = tenantName;
        this.userRoles = userRoles;
        this.expiredAt = expiredAt;
    }
    
    @SuppressWarnings("rawtypes")
	public static Builder<?> builder() {
        return new ConcreteBuilder();
    }

    /**
     * The builder's setter is named expirationDate but feeds the expiredAt field. Its userRoles
     * has no empty default.
     */
    public static abstract class Builder<T extends Builder<T>> {
        private String userId;
        private String userName;
        private String tenantName;
        private List<String> userRoles;
        private Date expirationDate;

        protected abstract T self();

        public T userId(String userId) {
            this.userId = userId;
            return self();
        }

        public T userName(String userName) {
            this.userName = userName;
            return self();
        }

        public T tenantName(String tenantName) {
            this.tenantName = tenantName;
            return self();
        }

        public T userRoles(List<String> userRoles) {
            this.userRoles = userRoles;
            return self();
        }

        public T expirationDate(Date expirationDate) {
            this.expirationDate = expirationDate;
            return self();
        }

        /**
         * Any unset value reaches the constructor as null and throws. For example,
         * builder().userId("u1").userName("n").tenantName("t").expirationDate(d).build() fails
         * because userRoles was never set.
         */
        public SessionDto build() {
            return new SessionDto(userId, userName, tenantName, userRoles, expirationDate);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public List<String> getUserRoles() {
        return userRoles;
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

        // The expiry is compared through the field directly, while the other fields go through
        // their getters; both paths read the same values.
        SessionDto that = (SessionDto) o;
        return Objects.equal(getUserId(), that.getUserId()) &&
                Objects.equal(getUserName(), that.getUserName()) &&
                Objects.equal(getTenantName(), that.getTenantName()) &&
                Objects.equal(getUserRoles(), that.getUserRoles()) && 
                Objects.equal(expiredAt, that.expiredAt);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getUserId(), getUserName(), getTenantName(),
                getUserRoles(), expiredAt);
    }

    public String string() {
        return MoreObjects.toStringHelper(this)
                .add("userId", userId)
                .add("userName", userName)
                .add("tenantName", tenantName)
                .add("userRoles", userRoles)
                .add("expiredAt", expiredAt)
                .toString();
    }
    
    @Override
    public String toString() {
        return string();
    }

    private static class ConcreteBuilder extends Builder<ConcreteBuilder> {
        @Override
        protected ConcreteBuilder self() {
            return this;
        }
    }
}
