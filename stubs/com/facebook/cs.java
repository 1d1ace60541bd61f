// Stand-in for the social SDK's session state type, the type a session state callback receives.
// SessionState implements it.
package com.facebook;

public interface cs {
}
