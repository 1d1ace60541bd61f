// Stand-in for the ad service's listener variant whose failure callback is a(int): failures
// reported through onAdFailedToLoad are passed on to a(int).
package com.google.android.gms.ads;

public class a_2 extends AdListener {
    /** Called when an ad load failed, with the error code. Does nothing by default. */
    public void a(int errorCode) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }
}
