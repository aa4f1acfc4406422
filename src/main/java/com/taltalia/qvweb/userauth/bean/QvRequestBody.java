package com.taltalia.qvweb.userauth.bean;

import com.taltalia.qvweb.userauth.bean.request.Envelope;

/**
 * A request for the auth server up channel together with the protocol it goes out in: 0 is XML,
 * 1 is JSON.
 */
public class QvRequestBody {
    public static final int PROTOCOL_XML = 0;
    public static final int PROTOCOL_JSON = 1;

    private final Envelope<?> requestBody;
    private final int protocol;

    public QvRequestBody(Envelope<?> requestBody, int protocol) {
        this.requestBody = requestBody;
        this.protocol = protocol;
    }

    public Envelope<?> getRequestBody() {
        return requestBody;
    }

    public boolean isJsonProtocol() {
        return protocol == PROTOCOL_JSON;
    }
}
