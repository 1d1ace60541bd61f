// Stand-in for the support library's loader listener type, which android.support.v4.a.a
// registers and unregisters. The project's code calls no members on it.
package android.support.v4.a;

public interface b {
}
