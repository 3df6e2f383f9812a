/*
 * Immutable record of four device facts: brand, OS version, language and device name. Each is
 * required non-null at construction and returned as given. BuildProvider builds one from platform
 * values, or one can be supplied through its setter.
 */
package jp.obvanex.sdk.android.v2.device;

import java.util.Objects;

public final class Build implements IBuild {
  private final String deviceBrand;

  private final String osVersion;

  private final String language;

  private final String deviceName;

  public Build(String deviceBrand, String osVersion, String language, String deviceName) {
    Objects.requireNonNull(deviceBrand);
    Objects.requireNonNull(osVersion);
    Objects.requireNonNull(language);
    Objects.requireNonNull(deviceName);
    this.deviceBrand = deviceBrand;
    this.osVersion = osVersion;
    this.language = language;
    this.deviceName = deviceName;
  }

  @Override
  public final String getDeviceBrand() {
    return this.deviceBrand;
  }

  @Override
  public final String getDeviceName() {
    return this.deviceName;
  }

  @Override
  public final String getLanguage() {
    return this.language;
  }

  @Override
  public final String getOsVersion() {
    return this.osVersion;
  }
}
