package com.taltalia.qvweb.publico.utils;

import java.util.Locale;

/**
 * Logging for the device CGI clients that answer HTTP auth challenges: the challenge and the
 * answer headers stay out of the log along with the session values.
 */
public class QvAuthHttpLoggingInterceptor extends QvHttpLoggingInterceptor {

    public QvAuthHttpLoggingInterceptor(Logger logger) {
        super(logger);
    }

    @Override
    public QvAuthHttpLoggingInterceptor setLevel(Level level) {
        super.setLevel(level);
        return this;
    }

    @Override
    protected boolean isHidden(String headerName) {
        String name = headerName.toLowerCase(Locale.ROOT);
        return super.isHidden(headerName) || name.equals("www-authenticate")
                || name.equals("proxy-authorization");
    }
}
