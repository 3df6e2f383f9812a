/*
 * Builds a tree with root's children first and last and with deep under first, then checks which
 * view dispatchInOrder(root) returns. A view qualifies only if it is in viewsContainingListeners
 * and its listener tag holds a non-empty list. Children are tried last-first, each subtree before
 * the view itself.
 */
package androidx.core.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.Evneren.Tower.R;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnhandledKeyEventManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout root = new FrameLayout(context);
    private final FrameLayout first = new FrameLayout(context);
    private final View deep = new View(context);
    private final View last = new View(context);
    private final UnhandledKeyEventManager manager = new UnhandledKeyEventManager();

    {
        first.addView(deep);
        root.addView(first);
        root.addView(last);
        // The test supplies the map itself so that mark can add views to it directly.
        manager.viewsContainingListeners = new WeakHashMap();
    }

    private void mark(View... views) {
        for (View view : views) {
            manager.viewsContainingListeners.put(view, Boolean.TRUE);
        }
    }

    private static void listen(View view, int count) {
        List<Object> listeners = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            listeners.add(new Object());
        }
        // A count of 0 stores an empty list under the tag.
        view.setTag(R.id.tag_unhandled_key_listeners, listeners);
    }

    @Test
    public void searchesMarkedViewsChildrenLastFirstBeforeTheViewItself() {
        listen(root, 1);
        listen(deep, 1);
        listen(last, 1);
        // Listeners are set but no view is marked, so no view qualifies.
        assertNull(manager.dispatchInOrder(root));

        mark(root, first, deep, last);
        // last, root's final child, is tried before first's subtree and before root.
        assertSame(last, manager.dispatchInOrder(root));
        listen(last, 0);
        // last now has an empty list, so the search reaches deep through first.
        assertSame(deep, manager.dispatchInOrder(root));
        manager.viewsContainingListeners.remove(deep);
        // With deep unmarked and first holding no listener tag, root itself is the result.
        assertSame(root, manager.dispatchInOrder(root));
    }
}
