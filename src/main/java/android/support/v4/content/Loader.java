/*
 * Holds a loader's id, its one completion listener and its lifecycle flags. unregisterListener
 * clears the listener only for the registered one, and toString renders the class tag and id for
 * logs.
 */
package android.support.v4.content;

import android.support.v4.util.DebugUtils;

public final class Loader {
    public int mId;
    public OnLoadCompleteListener mListener;
    public boolean mStarted;
    public boolean mAbandoned;
    public boolean mReset;
    public boolean mContentChanged;
    public boolean mProcessingChange;

    public final void unregisterListener(OnLoadCompleteListener listener) {
        // The empty case is checked before the identity check, so passing null when nothing is
        // registered reports the missing registration rather than a mismatch.
        if (this.mListener == null) {
            throw new IllegalStateException("No listener register");
        }
        if (this.mListener != listener) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        }
        this.mListener = null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        DebugUtils.buildShortClassTag(this, stringBuilder);
        stringBuilder.append(" id=");
        stringBuilder.append(this.mId);
        // DebugUtils opened the brace after the name and hex hash, giving for example
        // Loader{1b6d3586 id=3}.
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * The support library's listener type for a finished load. The project's code calls no members
     * on it.
     */
    public interface OnLoadCompleteListener {
    }
}
