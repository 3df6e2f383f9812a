/*
 * Deferred supplier holding one ad typed as Object; invoke casts it by kind, 0 to BannerAd, 1 to
 * InterstitialAd, otherwise RewardedAd, and returns that fromAd result, so kind and object must
 * agree.
 */
package com.unity3d.ads;

public final class AdResultSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object adObject;

    public AdResultSupplier(Object object, int kind) {
        this.kind = kind;
        this.adObject = object;
    }

    @Override
    public final Object invoke() {
        Object target = adObject;
        switch (kind) {
            case 0:
                return BannerAd$1$1$2.fromAd((BannerAd) target);
            case 1:
                return InterstitialAd$1$1$2.fromAd((InterstitialAd) target);
            default:
                return RewardedAd$1$1$2.fromAd((RewardedAd) target);
        }
    }
}
