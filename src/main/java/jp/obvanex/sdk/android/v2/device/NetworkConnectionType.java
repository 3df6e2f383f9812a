/*
 * Three network states set by NetworkConnectionProvider; getEntries gives them as a Kotlin
 * EnumEntries list in declaration order.
 */
package jp.obvanex.sdk.android.v2.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkConnectionType {
  None,

  Wifi,

  Cellular;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
