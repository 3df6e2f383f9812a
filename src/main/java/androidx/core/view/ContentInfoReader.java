/*
 * Four getters over one content payload: its clip, flags, source, and the platform ContentInfo it
 * wraps.
 */
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to a wrapped ContentInfo. f_2 variant 0 implements it by delegating to the platform
 * object.
 */
public interface ContentInfoReader {
    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();

    int getSource();
}
