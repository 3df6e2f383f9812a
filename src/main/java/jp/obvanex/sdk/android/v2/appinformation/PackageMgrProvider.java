/*
 * Reads the app's version code and package name from the Android package manager once, at
 * construction, and wraps them in a PackageMgr that getPackageMgr hands out. The version starts as
 * "0" and keeps that value if the package lookup fails; the failure is logged, not thrown.
 */
package jp.obvanex.sdk.android.v2.appinformation;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Objects;

import jp.obvanex.sdk.android.v2.IContextWrapper;
import jp.obvanex.sdk.android.v2.Logger;

@TargetApi(28)
public final class PackageMgrProvider implements IPackageMgrProvider {
  private String version;

  private String bundleName;

  private IPackageMgr packageMgr;

  public PackageMgrProvider(IContextWrapper context) {
    Objects.requireNonNull(context);
    this.version = "0";
    this.bundleName = "";
    PackageManager manager = context.getContext().getPackageManager();
    Objects.requireNonNull(manager);
    try {
      PackageInfo info = manager.getPackageInfo(context.getContext().getPackageName(), 0);
      Objects.requireNonNull(info);
      // API 28 and later expose the version code as a long; older releases only have the int
      // versionCode field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.version = String.valueOf(info.getLongVersionCode());
      } else {
        this.version = String.valueOf(info.versionCode);
      }
    } catch (PackageManager.NameNotFoundException e) {
      Logger.Companion.error("Failed to find packages.", e);
    }
    // Set after the try block, so the bundle name is filled even when the lookup failed and the
    // version stayed "0".
    this.bundleName = Objects.requireNonNull(context.getContext().getPackageName());
    // packageMgr is a snapshot; setVersion replaces it with one that carries the new version.
    this.packageMgr = new PackageMgr(this.version, this.bundleName);
  }

  @Override
  public IPackageMgr getPackageMgr() {
    return this.packageMgr;
  }

  public final String getVersion() {
    return this.version;
  }

  /**
   * Replaces the snapshot without touching the version field, so getVersion can then differ from
   * getPackageMgr().getVersion().
   */
  public void setPackageMgr(IPackageMgr packageMgr) {
    Objects.requireNonNull(packageMgr);
    this.packageMgr = packageMgr;
  }

  public final void setVersion(String version) {
    Objects.requireNonNull(version);
    this.version = version;
    this.packageMgr = new PackageMgr(version, this.bundleName);
  }
}
