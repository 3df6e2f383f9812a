/*
 * Immutable description of one mobile carrier: name, MCC, MNC and an in-use flag. Name and MCC
 * must be non-null; MNC is not checked and may be null.
 */
package jp.obvanex.sdk.android.v2.device;

import java.util.Objects;

public final class Carrier implements ICarrier {
  private final String carrierName;

  private final String mcc;

  private final String mnc;

  /**
   * CarrierProvider sets this to true for the carrier it builds.
   */
  private final boolean isUsing;

  public Carrier(String carrierName, String mcc, String mnc, boolean isUsing) {
    Objects.requireNonNull(carrierName);
    Objects.requireNonNull(mcc);
    this.carrierName = carrierName;
    this.mcc = mcc;
    this.mnc = mnc;
    this.isUsing = isUsing;
  }

  @Override
  public String getCarrierName() {
    return this.carrierName;
  }

  @Override
  public String getMcc() {
    return this.mcc;
  }

  @Override
  public String getMnc() {
    return this.mnc;
  }

  @Override
  public boolean isUsing() {
    return this.isUsing;
  }
}
