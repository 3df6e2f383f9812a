package app.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.n0;

import java.util.Arrays;

public final class PackageKey implements Api.ApiOptions.Optional {

  public final String packageName;

  public PackageKey(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Equal only to another PackageKey whose package name matches under n0.n. null and other types
   * are unequal.
   */
  public final boolean equals(Object object) {
    boolean equal;
    if (object == null) return false;
    if (object != this) {
      if (!(object instanceof PackageKey)) {
        equal = false;
      } else {
        PackageKey packageKey = (PackageKey) object;
        boolean temp = n0.n(packageName, packageKey.packageName);
        if (!temp) equal = false;
        else equal = true;
      }
    } else  {
      equal = true;
    }
    return equal;
  }

  public final int hashCode() {
    String packageName = this.packageName;
    // The fixed 9 is hashed together with the name, so keys with equal names hash the same.
    Integer tag = Integer.valueOf(9);
    Object[] objects = new Object[] {tag, packageName};
    return Arrays.hashCode(objects);
  }
}
