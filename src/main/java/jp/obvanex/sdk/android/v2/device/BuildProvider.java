/*
 * Captures brand, OS release, default-locale language and device code name once, at construction,
 * into a Build; setBuild can replace it, and getBuild returns whichever is current.
 */
package jp.obvanex.sdk.android.v2.device;

import java.util.Locale;
import java.util.Objects;

public final class BuildProvider implements IBuildProvider {
  private IBuild build;

  /**
   * Construction throws NullPointerException if any of the four values is null.
   */
  public BuildProvider() {
    this.build = new Build(
      Objects.requireNonNull(android.os.Build.BRAND),
      Objects.requireNonNull(android.os.Build.VERSION.RELEASE),
      Objects.requireNonNull(Locale.getDefault().getLanguage()),
      Objects.requireNonNull(android.os.Build.DEVICE));
  }

  @Override
  public IBuild getBuild() {
    return this.build;
  }

  public void setBuild(IBuild build) {
    Objects.requireNonNull(build);
    this.build = build;
  }
}
