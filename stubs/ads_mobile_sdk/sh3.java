// Stand-in for a Google Mobile Ads SDK internal (an ad SDK, not rebuilt here): a callback that
// takes an int.
package ads_mobile_sdk;

public interface sh3 {
    void a(int value);
}
