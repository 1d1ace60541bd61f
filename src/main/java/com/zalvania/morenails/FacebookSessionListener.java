/*
 * Implements cn with a callback a(bz, cs, Exception) that ignores its arguments; it keeps the
 * NailActivity it was built with.
 */
package com.zalvania.morenails;

import com.facebook.bz;
import com.facebook.cn;
import com.facebook.cs;

final class FacebookSessionListener implements cn {
    final NailActivity activity;

    FacebookSessionListener(NailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(bz session, cs state, Exception exception) {
    }
}
