/*
 * Compatibility helpers for View. One helper keeps a lazily created weak map of p0_2 objects, one
 * per view. Another dispatches unhandled key events on platforms below API 28. Two more read
 * receive-content MIME types and dispatch received content, using the platform from API 31 and
 * view tags below it. Attribute saving is forwarded only from API 29.
 */
package androidx.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.Evneren.Tower.R;

import content.ContentListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.WeakHashMap;

import widget.ContentReceiverView;

public abstract class l0 {
    /**
     * Weak keys let an entry go once its View is collected; the map is created on the first call
     * to a(View).
     */
    public static WeakHashMap a;
    public static Field b;
    public static boolean c;

    static {
        new WeakHashMap<>();
    }

    /**
     * Repeated calls with the same view return the same p0_2, which is created and cached on the
     * first call.
     */
    public static p0_2 a(View view) {
        if (a == null) {
            a = new WeakHashMap<>();
        }
        p0_2 properties = (p0_2) a.get(view);
        if (properties == null) {
            properties = new p0_2(view);
            a.put(view, properties);
        }
        return properties;
    }

    /**
     * Does work only below API 28 and returns false from 28 on. On a key-down it rebuilds the set
     * of views holding listeners plus all their ancestors, then lets the manager dispatch. It
     * returns true when some view handled the event.
     */
    public static boolean b(View view, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList registered = UnhandledKeyEventManager.viewsWithListeners;
            // The manager is kept in a tag on the view passed in, so its state lasts across events
            // for that view.
            UnhandledKeyEventManager manager = (UnhandledKeyEventManager) view.getTag(R.id.tag_unhandled_key_event_manager);
            if (manager == null) {
                manager = new UnhandledKeyEventManager();
                manager.viewsContainingListeners = null;
                manager.capturedKeys = null;
                manager.lastDispatchedPreViewKeyEvent = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            // Action 0 is ACTION_DOWN; the listener set is rebuilt only on key-down, and later
            // events reuse it.
            if (event.getAction() == 0) {
                WeakHashMap views = manager.viewsContainingListeners;
                if (views != null) {
                    views.clear();
                }
                ArrayList listeners = UnhandledKeyEventManager.viewsWithListeners;
                if (!listeners.isEmpty()) {
                    synchronized (listeners) {
                        if (manager.viewsContainingListeners == null) {
                            manager.viewsContainingListeners = new WeakHashMap<>();
                        }
                        // Walks backwards so entries whose views were collected can be removed by
                        // index without skipping the next one.
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            ArrayList references = UnhandledKeyEventManager.viewsWithListeners;
                            View listenerView = (View) ((WeakReference) references.get(i)).get();
                            if (listenerView == null) {
                                references.remove(i);
                            } else {
                                manager.viewsContainingListeners.put(listenerView, Boolean.TRUE);
                                // Adds every ancestor up to the first parent that is not a View,
                                // so the set covers each subtree that contains a listener.
                                for (ViewParent parent = listenerView.getParent(); parent instanceof View; parent = parent.getParent()) {
                                    manager.viewsContainingListeners.put((View) parent, Boolean.TRUE);
                                }
                            }
                        }
                    }
                }
            }
            View handler = manager.dispatchInOrder(view);
            if (event.getAction() == 0) {
                int keyCode = event.getKeyCode();
                // A handler for a non-modifier key-down is recorded in capturedKeys under its key
                // code.
                if (handler != null && !KeyEvent.isModifierKey(keyCode)) {
                    if (manager.capturedKeys == null) {
                        manager.capturedKeys = new SparseArray<>();
                    }
                    manager.capturedKeys.put(keyCode, new WeakReference<>(handler));
                }
            }
            if (handler != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * From API 31 this asks the view itself; below that it returns the MIME types stored in a tag,
     * or null when none were set.
     */
    public static String[] c(ContentReceiverView view) {
        if (Build.VERSION.SDK_INT >= 31) {
            return j0_2.a(view);
        }
        return (String[]) view.getTag(R.id.tag_on_receive_content_mime_types);
    }

    public static h_2 d(ContentReceiverView view, h_2 payload) {
        if (Log.isLoggable("ViewCompat", 3)) {
            Log.d("ViewCompat",
                    "performReceiveContent: " + payload + ", view=" + ContentReceiverView.class.getSimpleName() + "[" + view.getId() + "]");
        }
        if (Build.VERSION.SDK_INT >= 31) {
            return j0_2.b(view, payload);
        }
        // Below API 31, a listener stored in the tag sees the payload first and the view's own
        // onReceiveContent gets only what it leaves. A null from the listener means everything was
        // taken, so the view is not called.
        if ((ContentListener) view.getTag(R.id.tag_on_receive_content_listener) != null) {
            h_2 remaining = ContentListener.handle(view, payload);
            if (remaining == null) {
                return null;
            }
            return view.onReceiveContent(remaining);
        }
        return view.onReceiveContent(payload);
    }

    /**
     * Does nothing below API 29; from 29 it forwards all the arguments with a trailing 0.
     */
    public static void e(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray array, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= 29) {
            h0_2.b(view, context, styleable, attrs, array, defStyleAttr, 0);
        }
    }
}
