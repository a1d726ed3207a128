/*
 * Carries the three string fields of an asynchronous request reply (job id, request id, code) and
 * maps them to JSON under the root name async_response through the Jackson annotations. Instances
 * come from the all-field constructor or from builder(), whose self-typed Builder lets subclass
 * builders chain setters that return their own type. Equality, hashing and toString all use the
 * same three fields.
 */
package com.mivaza.auth.api.client.common;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("async_response")
public class AsyncRequestResponse implements Serializable {
    public enum ResponseCode {
        SUCCESS, ERROR
    }

    @JsonProperty("job_id")
    private String jobId;

    @JsonProperty("request_id")
    private String requestId;

    @JsonProperty("code")
    private String code;

    protected AsyncRequestResponse() {
    }

    public AsyncRequestResponse(String jobId, String requestId, String code) {
        this.jobId = jobId;
        this.requestId = requestId;
        this.code = code;
    }

    /**
     * Returns a fresh ConcreteBuilder whose fields start null, so any value not set before build()
     * stays null in the result.
     */
    public static Builder<?> builder() {
        return new ConcreteBuilder();
    }

    public String getJobId() {
        return jobId;
    }

    public String getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance never equals one of a
        // subclass, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        AsyncRequestResponse that = (AsyncRequestResponse) o;
        return Objects.equal(getJobId(), that.getJobId()) &&
                Objects.equal(getRequestId(), that.getRequestId()) &&
                Objects.equal(getCode(), that.getCode());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getJobId(), getRequestId(), getCode());
    }

    /**
     * Returns the helper before it is rendered so callers can add further fields; toString renders
     * it as is.
     */
    public MoreObjects.ToStringHelper string() {

        return MoreObjects.toStringHelper(this)
                .add("jobId", jobId)
                .add("requestId", requestId)
                .add("code", code);
    }

    @Override
    public String toString() {

        return string().toString();
    }

    /**
     * T is the concrete builder type, and each setter returns self() so a chain keeps that type,
     * while build() always creates a plain AsyncRequestResponse.
     */
    public static abstract class Builder<T extends Builder<T>> {
        protected String jobId;
        protected String requestId;
        protected String code;

        protected abstract T self();

        public T jobId(String jobId) {
            this.jobId = jobId;
            return self();
        }

        public T requestId(String requestId) {
            this.requestId = requestId;
            return self();
        }

        public T code(String code) {
            this.code = code;
            return self();
        }

        public AsyncRequestResponse build() {
            return new AsyncRequestResponse(jobId, requestId, code);
        }
    }

    private static class ConcreteBuilder extends Builder<ConcreteBuilder> {
        @Override
        protected ConcreteBuilder self() {
            return this;
        }
    }
}
