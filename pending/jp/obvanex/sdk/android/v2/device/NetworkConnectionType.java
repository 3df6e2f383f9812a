package jp.obvanex.sdk.android.v2.device;

import l6.a_2;

import v7.d_2;

public enum NetworkConnectionType {
  None,

  Wifi,

  Cellular;

  /**
   * Built once from values() when the class loads. getEntries returns the same object on every
   * call.
   */
  private static final a_2 $ENTRIES = d_2.s(values());

  public static a_2 getEntries() {
    return $ENTRIES;
  }
}
