package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;

/**
 * <B>広告処理クラス</B>
 * FacebookSDKの広告処理について以下機能を実装しています。<BR>
 *
 *
 * <P>
 * -  広告のロード<BR>
 *-  広告の解除<BR>
 *-  広告のレイアウト<BR>
 *</P>
 */
public final class FBHighBannerAd {
    /**
     * The banner view; null until load() builds one and again after release(). onAdLoaded
     * reassigns it to the loaded Ad.
     */
    private AdView           bannerAd;
    private RelativeLayout   adContainer;
    /**
     * Created once on first use and reused across loads. The banner class never clears it, unlike
     * release() in the native class.
     */
    private NativeAdListener adListener;

    private FBHighNativeAdListener nativeAdListener;

    /*
     *
     *  property method
     *
     */
    /**
     * 広告用のリスナーの取得<BR>
     * セットされている広告リスナーをNativeAd用に変換して返します。
     * @return NativeAdListener セットされている広告リスナーをNativeAd用に変換した物を返します。
     */
    private NativeAdListener getAdListener() {
        // Lazy creation means every load shares one wrapper, and each callback reads
        // nativeAdListener at call time, so setNativeAdListener takes effect even after a load has
        // started.
        if (adListener == null) {

            adListener = new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdClicked(ad);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad != null) {
                        // The cast assumes callbacks come only from the AdView registered in
                        // load(); any other Ad type would throw ClassCastException here.
                        bannerAd = (AdView) ad;
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdLoaded(ad);
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onError(ad, error);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onLoggingImpression(ad);
                    }
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onMediaDownloaded(ad);
                    }
                }

            };
        }

        return adListener;
    }


    /**
     * 広告コンテナのリセット<BR>
     * 広告コンテナに残っているビューがあれば削除して、再度広告コンテナとして作成します。
     * @param context 広告に与えるコンテキスト。nullの場合は何もせずリターンします。
     */
    private void resetContainer(Context context) {
        if (context == null) {
            return;
        }

        // The old container is detached from its parent before a new one replaces it, so a stale
        // container never stays on screen next to the new one.
        RelativeLayout adContainer = this.adContainer;

        if (adContainer != null) {

            // ビューの削除
            adContainer.removeAllViews();

            // 親に含まれていれば削除
            ViewParent parent = adContainer.getParent();
            // Only a ViewGroup parent can remove a child; other ViewParent types leave the old
            // container where it is.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adContainer);
            }
        }

        // 作成
        this.adContainer = new RelativeLayout(context);
        if (this.adContainer != null) {
            // 背景色の設定
            this.adContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Facebookの広告本体の取得<BR>
     * Facebookの広告本体を取得します。
     * @return AdView Facebookの広告本体を返します。
     */
    public AdView getBannerAd() {
        return bannerAd;
    }

    /**
     * 広告のビューを取得<BR>
     * 広告のビューを返します。
     * @return View 広告のビューを返します。
     */
    public View getBannerAdView() {
        // Null before the first load and after release(); callers must place this view themselves.
        return adContainer;
    }

    /*
     *
     *  method
     *
     */
    /**
     * 広告
     * 広告データを仮ロードします。
     * @param context ロード時に利用するコンテキスト
     * @param placementID ロードするIDです
     */
    public void load(Context context, String placementID) {
        // Destroys any previous banner first so two AdViews never load at once in one instance.
        // The old container is kept for resetContainer, which detaches it from the host layout.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        bannerAd = new AdView(context, placementID, AdSize.BANNER_HEIGHT_50);

        if (bannerAd != null) {
            // The container is rebuilt on each load; a null context skips the rebuild, so the
            // banner then stays in the old container, or has none after release().
            resetContainer(context);
            if (adContainer != null) {
                adContainer.addView(bannerAd);
            }
            // The listener is attached before the request starts, so the outcome is always
            // reported through it.
            bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(getAdListener()).build());
        }

    }


    /**
     * 広告コンテナの解除<BR>
     * 広告コンテナに設定してある広告管理インスタンスなど各種解除を行います。
     */
    public void release() {
        if (bannerAd != null) {
            // destroy() is called before the reference is dropped so the SDK frees the old view's
            // resources.
            bannerAd.destroy();
        }
        bannerAd = null;

        if (adContainer != null) {
            // Children are removed but the container stays in its parent; callers holding
            // getBannerAdView() must detach it themselves.
            adContainer.removeAllViews();
        }
        adContainer = null;
    }

    /**
     * {@link FBHighNativeAdListener}を設定。
     * このクラス内の{@link NativeAdListener}と同様のコールバックとなります
     *
     * @param listener 広告イベント用リスナー
     */
    public void setNativeAdListener(FBHighNativeAdListener listener) {
        nativeAdListener = listener;
    }
}
