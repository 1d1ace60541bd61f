// Stand-in for the social SDK's session states: created, created with a cached token, opened.
package com.facebook;

public enum SessionState implements cs {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENED
}
