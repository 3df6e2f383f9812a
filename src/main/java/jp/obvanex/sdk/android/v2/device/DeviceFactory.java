/*
 * Assembles a Device from six providers: build, carrier, display, ifa, audio and network type. The
 * providers are fixed at construction and must be non-null. Each getDevice call asks every
 * provider for its current value and builds a new Device, so values changed through a provider's
 * setter show up in later devices.
 */
package jp.obvanex.sdk.android.v2.device;

import java.util.Objects;

public final class DeviceFactory implements IDeviceFactory {
  private final IBuildProvider build;

  private final IDisplayProvider display;

  private final IIfaProvider ifa;

  private final ICarrierProvider carrier;

  private final IAudioProvider audio;

  private final INetworkConnectionProvider network;

  public DeviceFactory(
      IBuildProvider build,
      IDisplayProvider display,
      IIfaProvider ifa,
      ICarrierProvider carrier,
      IAudioProvider audio,
      INetworkConnectionProvider network) {
    Objects.requireNonNull(build);
    Objects.requireNonNull(display);
    Objects.requireNonNull(ifa);
    Objects.requireNonNull(carrier);
    Objects.requireNonNull(audio);
    Objects.requireNonNull(network);
    this.build = build;
    this.display = display;
    this.ifa = ifa;
    this.carrier = carrier;
    this.audio = audio;
    this.network = network;
  }

  @Override
  public IDevice getDevice() {
    // Argument order differs from the constructor's: carrier comes second, right after build.
    return new Device(this.build.getBuild(),
        this.carrier.getCarrier(),
        this.display.getDisplay(),
        this.ifa.getIfa(),
        this.audio.getAudio(),
        this.network.getNetworkType());
  }
}
