/*
 * Builds a one-element carrier array from the telephony service at construction, using the network
 * operator name plus the MCC and MNC split out of the operator code. When the operator code is
 * empty, both codes stay empty strings. setCarrier can swap in another array, which getCarrier
 * then returns.
 */
package jp.obvanex.sdk.android.v2.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Objects;

import jp.obvanex.sdk.android.v2.IContextWrapper;

public final class CarrierProvider implements ICarrierProvider {
  private String carrierName;

  private String mcc;

  private String mnc;

  private ICarrier[] carrier;

  public CarrierProvider(IContextWrapper context) {
    Objects.requireNonNull(context);
    this.carrierName = "";
    this.mcc = "";
    this.mnc = "";
    Object object = context.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    Objects.requireNonNull(object);
    TelephonyManager manager = (TelephonyManager) object;
    String name = manager.getNetworkOperatorName();
    Objects.requireNonNull(name);
    this.carrierName = name;
    String operator = manager.getNetworkOperator();
    // The operator string is MCC (three digits) followed by MNC.
    if (!operator.equals("")) {
      // For example, "44010" gives MCC "440" and MNC "10".
      this.mcc = operator.substring(0, 3);
      this.mnc = operator.substring(3);
    }
    this.carrier = new ICarrier[] {new Carrier(this.carrierName, this.mcc, this.mnc, true)};
  }

  @Override
  public ICarrier[] getCarrier() {
    // Returns the stored array itself, so every caller shares the same instance.
    return this.carrier;
  }

  public void setCarrier(ICarrier[] carrier) {
    Objects.requireNonNull(carrier);
    this.carrier = carrier;
  }
}
