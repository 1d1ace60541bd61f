// Stand-in for the social SDK's share dialog features. Each names the action of the installed app
// that serves it and the lowest protocol version of that app that supports it.
package com.facebook.widget;

import com.facebook.b.s;

public enum i {
    SHARE_DIALOG(s.SHARE_ACTION, 1),
    PHOTOS(s.SHARE_ACTION, 2);

    final String action;
    final int minimumVersion;

    i(String action, int minimumVersion) {
        this.action = action;
        this.minimumVersion = minimumVersion;
    }
}
