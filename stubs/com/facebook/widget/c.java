// Stand-in for the social SDK's dialog result callback: error or success of a share dialog call.
package com.facebook.widget;

public interface c {
    /** The dialog call failed or was canceled. */
    void a(Exception error);

    /** The dialog call succeeded. */
    void a();
}
