/*
 * Wraps any request body in an envelope element for Simple XML, with a mandatory header and an
 * optional content of type T.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class JsonEnvelope<T> {
    /**
     * This element is required, so the header must be set before writing and must be present when
     * reading.
     */
    @Element(name = "header")
    private JsonHeader header;
    @Element(name = "content", required = false)
    private T content;

    public JsonEnvelope() {
    }

    public JsonEnvelope(JsonHeader header) {
        this.header = header;
    }

    public JsonEnvelope(JsonHeader header, T content) {
        this.header = header;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public JsonHeader getHeader() {
        return header;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setHeader(JsonHeader header) {
        this.header = header;
    }
}
