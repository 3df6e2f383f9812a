// Stand-in for Google Play services' internal log settings (not rebuilt here): the tag whose
// loggability gates a library's log lines.
package com.google.android.gms.common.internal;

public final class LogTag {
    public String tag;
}
