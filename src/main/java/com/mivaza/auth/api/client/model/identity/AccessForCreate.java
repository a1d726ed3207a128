/*
 * Carries the user name and password of a login request; StandInAuthServer.login looks the name up
 * and compares the password with equals. Jackson names the fields through their annotations, and a
 * root-wrapping mapper nests them under "access".
 */
package com.mivaza.auth.api.client.model.identity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

/**
 * The credentials of a login request, named "user_name" and "password" in JSON.
 */
@JsonRootName(value = "access")
public class AccessForCreate implements Serializable {
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
