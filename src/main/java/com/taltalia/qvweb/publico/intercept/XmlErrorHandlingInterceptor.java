package com.taltalia.qvweb.publico.intercept;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Some devices answer with XML that a parser refuses: bytes before the first tag, or a bare '&'
 * in a text value. The body is mended before the XML converter reads it.
 */
public class XmlErrorHandlingInterceptor implements Interceptor {
    private static final Pattern BARE_AMPERSAND = Pattern.compile("&(?!(amp|lt|gt|quot|apos|#\\d+|#x[0-9a-fA-F]+);)");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType type = body.contentType();
        String text = body.string();
        int start = text.indexOf('<');
        if (start > 0) {
            text = text.substring(start);
        }
        text = BARE_AMPERSAND.matcher(text).replaceAll("&amp;");
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
