/*
 * A value object holding one package name and passed as optional API options. Its equals and
 * hashCode both depend only on that name, so two keys for the same package are interchangeable in
 * hash-based collections.
 */
package app.games;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;
import java.util.Objects;

public final class PackageKey implements Api.ApiOptions.Optional {

  public final String packageName;

  public PackageKey(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Equal only to another PackageKey whose package name matches under Objects.equals. null and other types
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
        equal = Objects.equals(packageName, packageKey.packageName);
      }
    } else  {
      equal = true;
    }
    return equal;
  }

  /**
   * Hashes the fixed 9 together with the name. Equal names give equal hashes, and a null name is
   * accepted because Arrays.hashCode treats it as 0.
   */
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {9, packageName});
  }
}
