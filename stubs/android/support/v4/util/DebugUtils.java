// Stand-in for the support library's debug helper that writes an object's short class tag:
// simple class name (the full name when that is empty), '{', identity hash code in hex.
package android.support.v4.util;

public final class DebugUtils {
    private DebugUtils() {
    }

    public static void buildShortClassTag(Object object, StringBuilder out) {
        if (object == null) {
            out.append("null");
            return;
        }
        String name = object.getClass().getSimpleName();
        if (name.isEmpty()) {
            name = object.getClass().getName();
        }
        out.append(name);
        out.append('{');
        out.append(Integer.toHexString(System.identityHashCode(object)));
    }
}
