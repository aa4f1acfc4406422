package com.taltalia.eye.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host part (named in robolectric.properties, so every run gets it): Robolectric's own MediaStore
 * shadow hands back a blank 100x100 picture for any uri. A phone reads the picture that the
 * content resolver serves, as this shadow does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaPicture {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
