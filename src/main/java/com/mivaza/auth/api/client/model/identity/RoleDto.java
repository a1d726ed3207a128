package com.mivaza.auth.api.client.model.identity;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

/**
 * One role of a user, named by its code.
 */
@JsonRootName(value = "role")
public class RoleDto implements Serializable {
    @JsonProperty("code")
    private String code;

    public RoleDto() {
        // used by JSON serialization
    }

    public RoleDto(String code) {
        Preconditions.checkNotNull(code);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
