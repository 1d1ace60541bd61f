// Stand-in for the social SDK's photo share dialog builder: collects the photos and builds the
// FacebookDialog that presents them.
package com.facebook.widget;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class h {
    private final Activity activity;
    private final List<Bitmap> photos = new ArrayList<>();

    public h(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        this.activity = activity;
    }

    /** Adds photos to share; none may be null. */
    public h b(List<Bitmap> newPhotos) {
        if (newPhotos == null || newPhotos.contains(null)) {
            throw new IllegalArgumentException("photos must not be null");
        }
        photos.addAll(newPhotos);
        return this;
    }

    /** Builds the dialog; at least one photo is needed. */
    public FacebookDialog a() {
        if (photos.isEmpty()) {
            throw new IllegalStateException("Must specify at least one photo");
        }
        return new FacebookDialog(activity, EnumSet.of(i.SHARE_DIALOG, i.PHOTOS), photos);
    }
}
