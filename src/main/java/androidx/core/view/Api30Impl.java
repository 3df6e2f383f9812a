/*
 * A static pass-through that returns the view's state description unchanged.
 */
package androidx.core.view;

import android.view.View;

public abstract class Api30Impl {
    /**
     * View.getStateDescription exists only from API 30, so callers must check the SDK level first.
     */
    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }
}
