/*
 * Abstract base holding the id, creation date and update date shared by entity models, which
 * Jackson maps to id, creation_date and update_date. The class-level NON_NULL inclusion leaves
 * null fields out of serialized JSON, and both dates pass through the LMS date serializer and
 * deserializer pair.
 */
package com.mivaza.auth.api.client.model.common;

import com.google.common.base.Preconditions;
import com.mivaza.api.clients.utils.LMSDateJsonDeserialize;
import com.mivaza.api.clients.utils.LMSDateJsonSerializer;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Base JSON serializable entity class that all other entities should extend.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public abstract class EntityDto implements Serializable {

    @JsonProperty("id")
    protected String id;

    @JsonProperty("creation_date")
    @JsonDeserialize(using = LMSDateJsonDeserialize.class)
    @JsonSerialize(using = LMSDateJsonSerializer.class)
    protected Date creationDate;

    @JsonProperty("update_date")
    @JsonDeserialize(using = LMSDateJsonDeserialize.class)
    @JsonSerialize(using = LMSDateJsonSerializer.class)
    protected Date updateDate;

    /**
     * Leaves all three fields null until Jackson fills them, which the checking constructor would
     * not allow.
     */
    protected EntityDto() {
        // used by JSON serialization
    }

    /**
     * A null id or a null date fails with a NullPointerException naming the argument, before any
     * field is assigned.
     */
    protected EntityDto(String id, Date creationDate, Date updateDate) {
        Preconditions.checkNotNull(id, "id");
        Preconditions.checkNotNull(creationDate, "creationDate");
        Preconditions.checkNotNull(updateDate, "updateDate");

        this.id = id;
        this.creationDate = creationDate;
        this.updateDate = updateDate;
    }

    public String getId() {
        return id;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }
}
