/*
 * Immutable wrapper around one non-null string, returned unchanged by getValue.
 */
package jp.obvanex.sdk.android.v2.device;

import java.util.Objects;

public final class Audio implements IAudio {
  private final String value;

  public Audio(String value) {
    Objects.requireNonNull(value);
    this.value = value;
  }

  @Override
  public String getValue() {
    return this.value;
  }
}
