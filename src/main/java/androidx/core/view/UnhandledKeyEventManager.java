/*
 * Finds the view that should get an unhandled key event. dispatchInOrder walks down only through
 * views recorded in viewsContainingListeners. It returns the deepest, highest-indexed view whose
 * tag list of unhandled key listeners is non-empty.
 */
package androidx.core.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.Evneren.Tower.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Per-view state for unhandled key events on older platforms. viewsWithListeners holds weak
 * references to listener views, is shared by all instances, and is guarded by synchronizing on itself.
 */
public final class UnhandledKeyEventManager {
    public static final ArrayList viewsWithListeners = new ArrayList<>();
    public WeakHashMap viewsContainingListeners;
    public SparseArray capturedKeys;
    public WeakReference lastDispatchedPreViewKeyEvent;

    /** Searches the children first, last child first, for a view with unhandled key listeners. */
    public final View dispatchInOrder(View view) {
        WeakHashMap views = this.viewsContainingListeners;
        // Only views marked in viewsContainingListeners, meaning listener views and their ancestors, are searched. Any
        // other view returns null at once.
        if (views != null && views.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are tried from the highest index down and the first hit is returned, so
                // a later sibling wins over an earlier one.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View found = dispatchInOrder(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            // A view's own listeners are checked only after all its children, so the deepest match
            // wins.
            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                // An empty list counts as no match.
                int last = listeners.size() - 1;
                // A list holding one listener gives last 0 and returns this view; an empty list
                // gives -1 and falls through to null.
                if (last >= 0) {
                    return view;
                }
            }
        }
        return null;
    }
}
