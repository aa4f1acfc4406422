package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One auth server request: the header names the command, the content carries its arguments. It
 * is written as XML (UserAuthRequestHelper) or as JSON (UserAuthJsonRequestHelper, by Gson).
 */
@Root(name = "envelope", strict = false)
public class Envelope<T> {
    @Element(name = "header")
    private Header header;
    @Element(name = "content", required = false)
    private T content;

    public Envelope() {
    }

    public Envelope(Header header, T content) {
        this.header = header;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public Header getHeader() {
        return header;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
