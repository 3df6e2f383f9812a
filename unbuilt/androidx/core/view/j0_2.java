/*
 * Thin wrappers over the content-receiving View methods that need API 31: reading the accepted
 * MIME types, and passing content to performReceiveContent.
 */
package androidx.core.view;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class j0_2 {
    public static String[] a(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static h_2 b(View view, h_2 payload) {
        ContentInfo contentInfo = payload.a.l();
        Objects.requireNonNull(contentInfo);
        ContentInfo remaining = view.performReceiveContent(contentInfo);
        // null means the view took everything; the same instance means nothing was taken, so the
        // caller's payload is returned unchanged.
        if (remaining == null) {
            return null;
        }
        if (remaining == contentInfo) {
            return payload;
        }
        return new h_2(new f_2(remaining));
    }
}
