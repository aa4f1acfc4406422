package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Any reply of the auth server, read only as far as its header. The typed replies extend it with
 * their content.
 */
@Root(name = "envelope", strict = false)
public class UserAuthComResp {
    @Element(name = "header", required = false)
    protected RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{header=" + header + '}';
    }
}
