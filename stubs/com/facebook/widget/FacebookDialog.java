// Stand-in for the social SDK's native share dialog: presenting it starts the installed social
// app's share activity for a result, and the result is matched back to the pending call and
// reported to a callback.
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.b.s;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public class FacebookDialog {
    /** Request code the share activity is started with. */
    private static final int REQUEST_CODE = 0x5A7E;
    private static final String EXTRA_PHOTOS = "com.facebook.platform.extra.PHOTOS";

    private final Activity activity;
    private final EnumSet<i> features;
    private final ArrayList<Bitmap> photos;

    FacebookDialog(Activity activity, EnumSet<i> features, List<Bitmap> photos) {
        this.activity = activity;
        this.features = EnumSet.copyOf(features);
        this.photos = new ArrayList<>(photos);
    }

    /** The action of the installed app that serves the features (the first feature's action). */
    public static String b(EnumSet<i> features) {
        if (features == null || features.isEmpty()) {
            throw new IllegalArgumentException("At least one feature is needed");
        }
        return features.iterator().next().action;
    }

    /** The lowest protocol version each feature needs, in feature order. */
    public static int[] a(EnumSet<i> features) {
        int[] versions = new int[features.size()];
        int index = 0;
        for (i feature : features) {
            versions[index++] = feature.minimumVersion;
        }
        return versions;
    }

    /**
     * Handles the result of a dialog call. When the request code and the call id in data match the
     * pending call, the callback (if any) gets the error named in data, or success when there is
     * none, and true is returned. Otherwise nothing is reported and false is returned.
     */
    public static boolean a(PendingCall call, int requestCode, Intent data, c callback) {
        if (call == null || data == null || requestCode != call.c() || !call.b().equals(s.a(data))) {
            return false;
        }
        if (callback != null) {
            String error = data.getStringExtra(s.EXTRA_ERROR);
            if (error != null) {
                callback.a(new Exception(error));
            } else {
                callback.a();
            }
        }
        return true;
    }

    /**
     * Presents the dialog: starts the social app's share activity for a result, carrying the new
     * call's id and the photos, and gives back the pending call.
     */
    public PendingCall a() {
        PendingCall call = new PendingCall(UUID.randomUUID(), REQUEST_CODE);
        Intent intent = new Intent(b(features))
                .setPackage(s.APP_PACKAGE)
                .putExtra(s.EXTRA_CALL_ID, call.b().toString())
                .putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        activity.startActivityForResult(intent, call.c());
        return call;
    }

    /** A dialog call waiting for its result: its call id and request code. */
    public static final class PendingCall implements Parcelable {
        public static final Parcelable.Creator<PendingCall> CREATOR = new Parcelable.Creator<PendingCall>() {
            @Override
            public PendingCall createFromParcel(Parcel in) {
                UUID callId = UUID.fromString(in.readString());
                return new PendingCall(callId, in.readInt());
            }

            @Override
            public PendingCall[] newArray(int size) {
                return new PendingCall[size];
            }
        };

        private final UUID callId;
        private final int requestCode;

        private PendingCall(UUID callId, int requestCode) {
            this.callId = callId;
            this.requestCode = requestCode;
        }

        /** The call id. */
        public UUID b() {
            return callId;
        }

        /** The request code the dialog's activity was started with. */
        public int c() {
            return requestCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(callId.toString());
            out.writeInt(requestCode);
        }
    }
}
