/*
 * Classifies the active network once, at construction, as Wifi, Cellular or None from its
 * transport capabilities. Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
 * counts as Wifi. Any other transport, such as Ethernet, counts as None.
 */
package jp.obvanex.sdk.android.v2.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.Objects;

import jp.obvanex.sdk.android.v2.IContextWrapper;

public final class NetworkConnectionProvider implements INetworkConnectionProvider {
  private NetworkConnectionType networkType;

  public NetworkConnectionProvider(IContextWrapper context) {
    Objects.requireNonNull(context);
    this.networkType = NetworkConnectionType.None;
    // With no active network, the type is None.
    Object object = context.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    Objects.requireNonNull(object);
    ConnectivityManager manager = (ConnectivityManager) object;
    if (manager.getActiveNetwork() != null) {
      NetworkCapabilities capability = manager.getNetworkCapabilities(manager.getActiveNetwork());
      Objects.requireNonNull(capability);
      if (capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
        this.setNetworkType(NetworkConnectionType.Wifi);
      } else {
        NetworkConnectionType type;
        if (capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
          type = NetworkConnectionType.Cellular;
        } else {
          type = NetworkConnectionType.None;
        }
        this.setNetworkType(type);
      }
    } else {
      this.setNetworkType(NetworkConnectionType.None);
    }
  }

  @Override
  public NetworkConnectionType getNetworkType() {
    return this.networkType;
  }

  /**
   * Replaces the stored type; DeviceFactory reads it on each getDevice call, so later devices
   * carry the new value.
   */
  public void setNetworkType(NetworkConnectionType networkType) {
    Objects.requireNonNull(networkType);
    this.networkType = networkType;
  }
}
