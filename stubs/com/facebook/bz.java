// Stand-in for the social SDK's session base type, the type a session state callback receives.
// Session extends it.
package com.facebook;

public abstract class bz {
}
