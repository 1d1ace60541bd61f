// Stand-in for the support library class whose class object android.support.v4.c.l locks on
// while it pools spare arrays. Nothing else is used from it.
package android.support.v4.c;

public final class a {
    private a() {
    }
}
