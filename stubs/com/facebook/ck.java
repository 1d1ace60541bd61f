// Stand-in for the social SDK's session open request. The app always opens with no request
// (null), so it carries nothing.
package com.facebook;

public class ck {
}
