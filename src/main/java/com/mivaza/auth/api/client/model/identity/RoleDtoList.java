/*
 * Wraps a list of roles for binding: the XML root element is "roles", the JSON root is "roles",
 * and the items go under the key "role". The list starts empty, and the injected constructor
 * replaces it with whatever it is given, including null.
 */
package com.mivaza.auth.api.client.model.identity;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonRootName;

@XmlRootElement(name = "roles")
@JsonRootName(value = "roles")
public class RoleDtoList implements Serializable {

    /**
     * Starting empty means an instance made by the no-arg constructor returns an empty list rather
     * than null.
     */
    protected List<RoleDto> list = ImmutableList.of();

    /**
     * A null argument overwrites the empty default, so getList can return null;
     * UserDto.getRoleCodes checks for this.
     */
    @Inject
    public RoleDtoList(@Nullable List<RoleDto> list) {
        this.list = list;
    }

    public RoleDtoList() {
        // For JAXB and JSON
    }

    /**
     * The JSON array is read as a List whose elements are bound as RoleDto.
     */
    @JsonProperty("role")
    @JsonDeserialize(as = List.class, contentAs = RoleDto.class)
    public List<RoleDto> getList() {
        return list;
    }

    @SuppressWarnings("unused")
	private void setList(List<RoleDto> list) {
        this.list = list;
    }

}
