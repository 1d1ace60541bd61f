// Stand-in for the social SDK's session state callback.
package com.facebook;

public interface cn {
    /** Called when the session's state changes; exception is null unless the change failed. */
    void a(bz session, cs state, Exception exception);
}
