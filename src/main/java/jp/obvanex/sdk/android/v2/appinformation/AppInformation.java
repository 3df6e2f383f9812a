/*
 * Holds three app facts: SDK version, app version and bundle name. They are fixed at construction,
 * and the last two are read once from the given package manager, so later changes to that manager
 * are not seen.
 */
package jp.obvanex.sdk.android.v2.appinformation;

import java.util.Objects;

public final class AppInformation implements IAppInformation {
  private final String sdkVersion;

  private final String version;

  private final String bundleName;

  public AppInformation(String sdkVersion, IPackageMgr packageMgr) {
    Objects.requireNonNull(sdkVersion);
    Objects.requireNonNull(packageMgr);
    this.sdkVersion = sdkVersion;
    this.version = packageMgr.getVersion();
    this.bundleName = packageMgr.getBundleName();
  }

  @Override
  public String getBundleName() {
    return this.bundleName;
  }

  @Override
  public String getSdkVersion() {
    return this.sdkVersion;
  }

  @Override
  public String getVersion() {
    return this.version;
  }
}
