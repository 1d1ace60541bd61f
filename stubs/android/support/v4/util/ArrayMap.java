// Stand-in for the support library class whose class object SimpleArrayMap locks on
// while it pools spare arrays. Nothing else is used from it.
package android.support.v4.util;

public final class ArrayMap {
    private ArrayMap() {
    }
}
