// Stand-in for the ad service's load request, built with AdRequest.Builder. Running a request
// makes no network call: it only checks whether the device is online.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AdRequest {
    /** No error: the ad loaded. */
    static final int LOADED = 0;
    /** The error code reported when the device is offline. */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Runs the request: LOADED when the device has a connected active network, otherwise
     * ERROR_CODE_NETWORK_ERROR. The loaded ad is always an empty one.
     */
    int run(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? LOADED : ERROR_CODE_NETWORK_ERROR;
    }

    public static final class Builder {
        public Builder() {
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
