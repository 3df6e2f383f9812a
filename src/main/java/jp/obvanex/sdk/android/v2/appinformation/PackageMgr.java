/*
 * Immutable pair of app version and bundle name, both required non-null at construction and
 * returned unchanged, so it serves as a fixed snapshot.
 */
package jp.obvanex.sdk.android.v2.appinformation;

import java.util.Objects;

public final class PackageMgr implements IPackageMgr {
  private final String version;

  private final String bundleName;

  public PackageMgr(String version, String bundleName) {
    Objects.requireNonNull(version);
    Objects.requireNonNull(bundleName);
    this.version = version;
    this.bundleName = bundleName;
  }

  @Override
  public String getBundleName() {
    return this.bundleName;
  }

  @Override
  public String getVersion() {
    return this.version;
  }
}
