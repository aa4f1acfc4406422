package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One alarm server request: a header naming the command and its content, written as XML.
 */
@Root(name = "envelope", strict = false)
public class Envelope<T> {
    @Element(name = "header")
    private Header header;
    @Element(name = "content", required = false)
    private T content;

    public Envelope() {
    }

    public Envelope(Header header) {
        this.header = header;
    }

    public Envelope(Header header, T content) {
        this.header = header;
        this.content = content;
    }

    public Header getHeader() {
        return header;
    }

    public T getContent() {
        return content;
    }
}
