package android.support.v4.a;

import android.support.v4.util.d;

public final class a {
    public int a;
    public b b;
    public boolean c;
    public boolean d_3;
    public boolean e;
    public boolean f;
    public boolean g;

    /**
     * Unregisters the listener. Only the instance currently registered may be removed, compared by
     * identity; removing when none is registered throws.
     */
    public final void a(b listener) {
        if (this.b == null) {
            throw new IllegalStateException("No listener register");
        }
        if (this.b != listener) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        }
        this.b = null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        d.a(this, stringBuilder);
        stringBuilder.append(" id=");
        stringBuilder.append(this.a);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
