/*
 * Describes a user account under the JSON root "user": names, tenant, an active flag held as text,
 * email and a nested role list. It also sets the id, creationDate and updateDate fields it
 * inherits from EntityDto. Jackson creates instances through the no-arg constructor. Code uses the
 * ten-argument constructor or the builder, and both need every value non-null. getRoleCodes
 * flattens the nested roles into an array of codes and is left out of JSON. equals, hashCode and
 * string() cover the same ten values.
 */
package com.mivaza.auth.api.client.model.identity;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.mivaza.auth.api.client.model.common.EntityDto;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName(value = "user")
public class UserDto extends EntityDto implements Serializable {
    @JsonProperty(value = "user_name")
    private String userName;
    @JsonProperty(value = "tenant_name")
    private String tenantName;
    @JsonProperty(value = "first_name")
    private String firstName;
    @JsonProperty(value = "last_name")
    private String lastName;
    /**
     * Kept as a String, not a boolean, so it is stored and compared exactly as received.
     */
    @JsonProperty(value = "is_active")
    private String isActive;
    @JsonProperty
    private String email;
    /**
     * Nests a RoleDtoList, whose own "role" key carries the array of roles.
     */
    @JsonProperty(value = "roles")
    private RoleDtoList roles;

    public UserDto() {
    }

    /**
     * All ten arguments are checked before any assignment, and the first null throws
     * NullPointerException. tenantName is checked before userName, so when both are null the error
     * comes from tenantName. id, creationDate and updateDate go into inherited fields.
     */
    public UserDto(String id, String userName, String tenantName, String firstName,
            String lastName, String isActive, String email, Date creationDate, Date updateDate, RoleDtoList roles) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(tenantName);
        Preconditions.checkNotNull(userName);
        Preconditions.checkNotNull(firstName);
        Preconditions.checkNotNull(lastName);
        Preconditions.checkNotNull(isActive);
        Preconditions.checkNotNull(email);
        Preconditions.checkNotNull(creationDate);
        Preconditions.checkNotNull(updateDate);
        Preconditions.checkNotNull(roles);
        this.id = id;
        this.userName = userName;
        this.tenantName = tenantName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.isActive = isActive;
        this.email = email;
        this.creationDate = creationDate;
        this.updateDate = updateDate;
        this.roles = roles;
    }
    
    @SuppressWarnings("rawtypes")
	public static Builder<?> builder() {
        return new ConcreteBuilder();
    }

    /**
     * Mirrors the constructor's parameters one to one; no field has a default, so every setter
     * must be called before build().
     */
    public static abstract class Builder<T extends Builder<T>> {
        private String id;
        private String userName;
        private String tenantName;
        private String firstName;
        private String lastName;
        private String isActive;
        private String email;
        private Date creationDate;
        private Date updateDate;
        private RoleDtoList roles;

        protected abstract T self();

        public T id(String id) {
            this.id = id;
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

        public T firstName(String firstName) {
            this.firstName = firstName;
            return self();
        }

        public T lastName(String lastName) {
            this.lastName = lastName;
            return self();
        }

        public T isActive(String isActive) {
            this.isActive = isActive;
            return self();
        }

        public T email(String email) {
            this.email = email;
            return self();
        }

        public T creationDate(Date creationDate) {
            this.creationDate = creationDate;
            return self();
        }

        public T updateDate(Date updateDate) {
            this.updateDate = updateDate;
            return self();
        }

        public T roles(RoleDtoList roles) {
            this.roles = roles;
            return self();
        }

        /**
         * Forwards the stored values to the checked constructor; any setter left uncalled makes
         * this throw NullPointerException.
         */
        public UserDto build() {
            return new UserDto(id, userName, tenantName, firstName, lastName, isActive, email, creationDate, updateDate, roles);
        }
    }

    /**
     * Overrides the EntityDto accessor and returns the inherited field that the constructor or
     * Jackson set.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public Date getUpdateDate() {
        return updateDate;
    }

    public RoleDtoList getRoles() {
        return roles;
    }

    @JsonIgnore
    public String[] getRoleCodes() {
        String[] roleCodes = new String[]{};
        if (roles != null && roles.getList() != null) {
            roleCodes = new String[roles.getList().size()];
            // getList() is read again on every pass rather than cached, so the loop sees the list
            // the wrapper holds at each step.
            for (int i = 0; i < roles.getList().size(); i++) {
                roleCodes[i] = roles.getList().get(i).getCode();
            }
        }
        return roleCodes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UserDto userDto = (UserDto) o;
        // Every field takes part, including both dates and the nested role list.
        return Objects.equal(getId(), userDto.getId()) &&
                Objects.equal(getUserName(), userDto.getUserName()) &&
                Objects.equal(getTenantName(), userDto.getTenantName()) &&
                Objects.equal(getFirstName(), userDto.getFirstName()) &&
                Objects.equal(getLastName(), userDto.getLastName()) &&
                Objects.equal(getIsActive(), userDto.getIsActive()) &&
                Objects.equal(getEmail(), userDto.getEmail()) &&
                Objects.equal(getCreationDate(), userDto.getCreationDate()) &&
                Objects.equal(getUpdateDate(), userDto.getUpdateDate()) &&
                Objects.equal(getRoles(), userDto.getRoles());
    }

    @Override
    public int hashCode() {
        // Hashes the same ten values that equals compares, so equal users hash alike.
        return Objects.hashCode(getId(), getUserName(), getTenantName(),
        		getFirstName(), getLastName(), getIsActive(), getEmail(), 
        		getCreationDate(), getUpdateDate(), getRoles());
    }

    public String string() {
        return MoreObjects.toStringHelper(this)
				.add("id", id)
				.add("userName", userName)
				.add("tenantName", tenantName)
				.add("firstName", firstName)
				.add("lastName", lastName)
				.add("isActive", isActive)
				.add("email", email)
				.add("creationDate", creationDate)
				.add("updateDate", updateDate)
                .add("roles", roles)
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
