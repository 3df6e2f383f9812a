/*
 * Wraps one Facebook Audience Network NativeAd and builds its on-screen layout. load() destroys
 * any held ad, creates a fresh MediaView with a video renderer, and starts a request; the nativeAd
 * field is filled only when the onAdLoaded callback fires. setup() then rebuilds a white
 * RelativeLayout container, fills it with a media-plus-AdChoices overlay and a bottom strip of
 * icon, call-to-action and advertiser/body text, registers the container and clickable views with
 * the ad, and sizes everything through changeNativeAdViewSize. Two adapter listeners forward SDK
 * ad and media events to caller-set listeners. Sizing depends on findViewById lookups with the
 * fixed ids in FBHighView, and release() drops the ad, views and listeners, so load() must run
 * again before setup() has any effect.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.DefaultMediaViewVideoRenderer;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <B>広告処理クラス</B>
 * FacebookSDKの広告処理について以下機能を実装しています。<BR>
 *
 * <P>
 * -  広告のロード<BR>
 * -  広告の解除<BR>
 * -  広告のレイアウト<BR>
 * </P>
 */
public final class FBHighNativeAd {
    public static final Companion Companion = new Companion();

    /**
     * Null before the first load, from the start of each load() until onAdLoaded fires, and after
     * release(); setup() and every registerViewForInteraction overload do nothing while it is
     * null.
     */
    private NativeAd                       nativeAd;
    /**
     * Rebuilt by resetContainer on every setup() call and returned by getNativeAdView;
     * changeNativeAdViewSize gives it FrameLayout.LayoutParams.
     */
    private RelativeLayout                 adContainer;
    /**
     * Replaced by createMediaView on each load() with a non-null context; kept across setup()
     * calls and moved into each new overlay layout.
     */
    private MediaView                      mediaView;
    /**
     * Attached to mediaView as its renderer; resizeViews and changeMediaViewSize set its size and
     * reach into its nested children.
     */
    private DefaultMediaViewVideoRenderer  videoRenderer;
    /**
     * Lazily built adapter from getMediaViewListener that forwards to mediaListener.
     */
    private MediaViewListener              mediaViewListener;

    /**
     * Caller listener for ad events; may be null, and every adapter method checks it at call time.
     */
    private FBHighNativeAdListener  nativeAdListener;
    /**
     * Caller listener for media view events; cleared by release() along with nativeAdListener.
     */
    private FBHighMediaViewListener mediaListener;
    /**
     * Lazily built adapter passed in every load config; release() nulls it, so the next load
     * builds a new one.
     */
    private NativeAdListener adListener;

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
        // The adapter is built once and reused across loads; because it reads nativeAdListener
        // when each event arrives, a listener set after load() still receives that request's
        // events.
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
                        // This is the only place nativeAd is set from a request, so a request that
                        // ends in onError leaves it null and setup() stays a no-op; the cast holds
                        // because only load() passes this adapter, with a NativeAd.
                        nativeAd = (NativeAd) ad;
                    }
                    if (nativeAdListener != null) {
                        // Forwarded after nativeAd is stored, so a listener may call setup() or
                        // isLoaded() from inside onAdLoaded.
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
        // With a null context the existing container, and whatever it holds, is left as it was.
        if (context == null) {
            return;
        }

        // Local copy of the old container, used to empty it and detach it before the field is
        // replaced.
        RelativeLayout adContainer = this.adContainer;

        if (adContainer != null) {

            // ビューの削除
            adContainer.removeAllViews();

            // 親に含まれていれば削除
            ViewParent parent = adContainer.getParent();
            // Detaching from the host parent takes the old container off screen, so the fresh one
            // can take its place in the host.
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
     * Returns null until onAdLoaded has fired and after release().
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    /**
     * Returns the container built by the last setup(), or null if setup() has not yet run with a
     * loaded ad, or after release().
     */
    public View getNativeAdView() {
        return adContainer;
    }

    /**
     * False while no ad is held, so during a pending load this reports false even for a video
     * placement.
     */
    public boolean isVideoAd() {
        return nativeAd != null && nativeAd.getAdCreativeType() == NativeAd.AdCreativeType.VIDEO;
    }

    public boolean isLoaded() {
        // Requires the SDK to report the ad loaded and not invalidated; an ad stored by onAdLoaded
        // can later turn false here if the SDK invalidates it.
        return nativeAd != null && nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated();
    }


    /*
     *
     *  method
     *
     */
    /**
     * 広告ロード<BR>
     * 広告データを仮ロードします。
     * @param context ロード時に利用するコンテキスト
     * @param placementID ロードするIDです
     */
    public void load(Context context, String placementID) {
        // The held ad is destroyed and cleared first, so setup() does nothing while the new
        // request is pending.
        if (nativeAd != null) {
            // The old ad is destroyed before the field is cleared, so at most one held NativeAd is
            // alive per instance.
            nativeAd.destroy();
        }
        nativeAd = null;
        // A new media view and renderer are made for each request; a null context skips this and
        // leaves the previous ones in place.
        createMediaView(context);

        // ロード完了時にonAdLoadedでnativeAdへ設定される
        NativeAd ad = new NativeAd(context, placementID);
        // The local ad is not stored here; it reaches nativeAd only through onAdLoaded in the
        // shared adapter.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(getAdListener()).build());
    }

    /**
     * These overloads let a caller register its own layout instead of calling setup(); each passes
     * straight through to the SDK and is a no-op while no ad is held.
     */
    public void registerViewForInteraction(View view, MediaView mediaView) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView);
        }
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, iconView);
        }
    }

    /**
     * The unchecked cast only changes the static list type; the same list object is handed to the
     * SDK.
     */
    @SuppressWarnings("unchecked")
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView,
            List<? extends View> clickViews) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, iconView, (List<View>) clickViews);
        }
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, iconView);
        }
    }

    @SuppressWarnings("unchecked")
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
            List<? extends View> clickViews) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, iconView, (List<View>) clickViews);
        }
    }

    @SuppressWarnings("unchecked")
    public void registerViewForInteraction(View view, MediaView mediaView, List<? extends View> clickViews) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(view, mediaView, (List<View>) clickViews);
        }
    }

    /**
     * Builds the upper overlay: the shared media view plus, when the ad has an AdChoices icon, an
     * AdOptionsView pinned top-right; it must run after resetContainer so the overlay lands in the
     * new container.
     */
    private void addAdChoices(Context context, NativeAd nativeAd) {
        if (context == null) {
            return;
        }

        RelativeLayout mediaAndOptionsLayout = new RelativeLayout(context);
        //  FaceBook動画広告Viewの追加
        if (mediaView != null) {
            // A second setup takes the media view out of the earlier overlay first.
            ViewParent parent = mediaView.getParent();
            // On a second setup() the media view still belongs to the previous overlay, and
            // Android throws IllegalStateException when a view that already has a parent is added
            // to another ViewGroup.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mediaView);
            }
            mediaAndOptionsLayout.addView(mediaView);
        }
        //  AdChoicesViewの追加
        if (nativeAd.getAdChoicesIcon() != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, null);
            // The id lets resizeViews find this view later to make it square.
            adOptionsView.setId(FBHighView.AD_CHOICES);

            RelativeLayout.LayoutParams optionsParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionsParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            optionsParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The margin is converted from dp and truncated, e.g. 4 dp at density 2.0 gives 8 px.
            optionsParam.rightMargin = (int) dpToPx(context, FBHighView.AD_CHOICES_MARGIN_RIGHT_DP);
            adOptionsView.setLayoutParams(optionsParam);
            mediaAndOptionsLayout.addView(adOptionsView);
        }
        // The overlay is empty only when no media view exists (load ran with a null context) and
        // the ad has no AdChoices icon; an empty overlay is not added.
        if (mediaAndOptionsLayout.getChildCount() > 0) {
            if (adContainer != null) {
                adContainer.addView(mediaAndOptionsLayout);
            }
        }

    }


    /**
     * Sizes the media view to the full width×height, the renderer to 80% of the height, a nested
     * renderer child to a square of height/7, and the AdChoices view to a square of 14% of the
     * video height; e.g. height 500 gives videoHeight 400, a 71 px child and a 56 px AdChoices
     * icon.
     */
    private void resizeViews(RelativeLayout parent, int width, int height) {
        int videoHeight        = (int)(height * 0.80);

        //  動画の高さを調整
        if (mediaView != null) {
            RelativeLayout.LayoutParams mediaParams =
                    new RelativeLayout.LayoutParams(width, height);
            mediaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mediaView.setLayoutParams(mediaParams);
        }

        //  動画の高さを調整
        if (videoRenderer != null) {
            RelativeLayout.LayoutParams videoParams =
                    new RelativeLayout.LayoutParams(width, videoHeight);
            videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            videoRenderer.setLayoutParams(videoParams);

            //  FaceBook初期動画サイズに対応
            View v1 = videoRenderer.getChildAt(0);
            // Walks child 0 of the renderer, then that view's child 1, then its child 0; each step
            // is type-checked, so if the renderer's children differ from this shape the resize is
            // skipped.
            if (v1 instanceof RelativeLayout) {
                View v2 = ((RelativeLayout) v1).getChildAt(1);
                if (v2 instanceof RelativeLayout) {
                    View v3 = ((RelativeLayout) v2).getChildAt(0);
                    if (v3 != null) {
                        int btnSize = height / 7;
                        // These params are changed in place on the view's existing params object;
                        // no setLayoutParams call follows.
                        v3.getLayoutParams().width = btnSize;
                        v3.getLayoutParams().height = btnSize;
                    }
                }
            }
        }

        //  AdChoicesView調整
        View adOptionsView = parent.findViewById(FBHighView.AD_CHOICES);
        // The lookup finds nothing when the ad had no AdChoices icon at setup(), so no icon is
        // resized.
        if (adOptionsView instanceof AdOptionsView) {
            int iconSize = (int)(videoHeight * 0.14);
            ViewGroup.LayoutParams optionsParams = adOptionsView.getLayoutParams();
            optionsParams.width  = iconSize;
            optionsParams.height = iconSize;
            adOptionsView.setLayoutParams(optionsParams);
        }
    }


    /**
     * Builds the bottom strip: optional icon on the left, optional call-to-action button on the
     * right, and a vertical title/body column between them; the strip is added only if it has at
     * least one child.
     */
    private void buildAdLayout(Context context, NativeAd nativeAd) {
        if (context == null) {
            return;
        }

        RelativeLayout container = new RelativeLayout(context);
        // The id lets resizeTextViews find the strip and set its height.
        container.setId(FBHighView.LAYOUT_AD_COMPONENT);
        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.setLayoutParams(containerParam);

        //  広告アイコンを表示
        if (nativeAd.getAdIcon() != null) {
            MediaView iconView = new MediaView(context);
            iconView.setId(FBHighView.AD_ICON);
            RelativeLayout.LayoutParams iconViewParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
            iconViewParam.leftMargin = (int) dpToPx(context, FBHighView.AD_MARGIN_LEFT_DP);
            iconView.setLayoutParams(iconViewParam);

            container.addView(iconView);
        }

        //  ボタンを表示
        String cta = nativeAd.getAdCallToAction();
        // The button appears only when the ad both returns call-to-action text and reports that it
        // has one.
        if (cta != null && nativeAd.hasCallToAction()) {

            TextView ctaText = new TextView(context);
            // setup() finds this id to make the button clickable, and the text column's LEFT_OF
            // rule anchors to it.
            ctaText.setId(FBHighView.AD_CALL_TO_ACTION);
            ctaText.setText(cta);
            ctaText.setGravity(Gravity.CENTER);
            ctaText.setTextColor(Color.WHITE);

            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dpToPx(context, FBHighView.AD_CTA_CORNER_RADIUS));
            shape.setColor(Color.parseColor("#4286F4"));
            ctaText.setBackgroundDrawable(shape);

            // The same 4 dp value is used as the button's side padding and its right margin.
            int padding = (int) dpToPx(context, FBHighView.AD_MARGIN_LEFT_DP);
            ctaText.setPadding(padding, 0, padding, 0);

            RelativeLayout.LayoutParams ctaParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ctaParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ctaParam.addRule(RelativeLayout.CENTER_VERTICAL);
            ctaParam.rightMargin = (int) dpToPx(context, FBHighView.AD_MARGIN_LEFT_DP);
            ctaText.setLayoutParams(ctaParam);

            container.addView(ctaText);
        }

        LinearLayout descriptionLayout = new LinearLayout(context);
        descriptionLayout.setOrientation(LinearLayout.VERTICAL);
        descriptionLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams descParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The column sits between icon and button by id; when either was not added above, its id
        // has no matching sibling in this container.
        descParam.addRule(RelativeLayout.RIGHT_OF, FBHighView.AD_ICON);
        descParam.addRule(RelativeLayout.LEFT_OF, FBHighView.AD_CALL_TO_ACTION);
        descParam.addRule(RelativeLayout.CENTER_VERTICAL);
        descParam.leftMargin = (int) dpToPx(context, FBHighView.AD_MARGIN_LEFT_DP);
        descParam.rightMargin = (int) dpToPx(context, FBHighView.AD_MARGIN_LEFT_DP);
        descriptionLayout.setLayoutParams(descParam);

        //  広告主情報を表示
        String title = nativeAd.getAdvertiserName();
        if (title != null) {
            TextView adTitle = new TextView(context);
            adTitle.setId(FBHighView.AD_TITLE);
            adTitle.setText(title);
            adTitle.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams adTitleParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adTitle.setLayoutParams(adTitleParam);

            descriptionLayout.addView(adTitle);
        }

        //  広告内容を表示
        String bodyText = nativeAd.getAdBodyText();
        if (bodyText != null) {
            TextView adBody = new TextView(context);
            adBody.setId(FBHighView.AD_BODY_TEXT);
            adBody.setText(bodyText);
            LinearLayout.LayoutParams adBodyParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adBody.setLayoutParams(adBodyParam);

            descriptionLayout.addView(adBody);
        }

        // An ad with neither advertiser name nor body text adds no text column.
        if (descriptionLayout.getChildCount() > 0) {
            container.addView(descriptionLayout);
        }

        if (container.getChildCount() > 0) {
            if (adContainer != null) {
                adContainer.addView(container);
            }
        }

    }

    /**
     * Derives one base size from height × 0.2 × aspectRatio and sizes the strip, icon, button and
     * texts from it; e.g. 800×450 has the same ratio as AD_CONTAINER_RATIO, so the factor is 1.0,
     * the base is 90 px, the icon and button height 72 px, and text sizes 27 px (button), 36 px
     * (title) and 18 px (body).
     */
    private void resizeTextViews(RelativeLayout parent, int width, int height) {
        double baseLayoutHeight = height * 0.2 * aspectRatio(width, height);

        //  ボタン、アイコンをリサイズ
        View componentLayout = parent.findViewById(FBHighView.LAYOUT_AD_COMPONENT);
        if (componentLayout instanceof RelativeLayout) {
            ViewGroup.LayoutParams componentParams = componentLayout.getLayoutParams();
            // The strip takes the full base height, e.g. 90 px for 800×450; doubling the width to
            // 1600 doubles the factor and gives 180 px.
            componentParams.height = (int) baseLayoutHeight;
            componentLayout.setLayoutParams(componentParams);
        }

        //  アイコンをリサイズ
        View iconView = parent.findViewById(FBHighView.AD_ICON);
        if (iconView instanceof MediaView) {
            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
            // Icon params are changed in place; the icon is a square 80% of the base height.
            iconParams.width = (int) (baseLayoutHeight * 0.8);
            iconParams.height = iconParams.width;
        }

        //  ボタンをリサイズ
        View ctaView = parent.findViewById(FBHighView.AD_CALL_TO_ACTION);
        if (ctaView instanceof TextView) {
            TextView ctaTextView = (TextView) ctaView;
            ViewGroup.LayoutParams ctaParams = ctaTextView.getLayoutParams();
            ctaParams.height = (int) (baseLayoutHeight * 0.8);
            // Text size is set in raw pixels, so it follows the container size rather than the
            // user's font scale.
            ctaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (baseLayoutHeight * 0.3));
        }

        //  タイトルをリサイズ
        View titleView = parent.findViewById(FBHighView.AD_TITLE);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (baseLayoutHeight * 0.4));
        }

        //  内容をリサイズ
        View bodyView = parent.findViewById(FBHighView.AD_BODY_TEXT);
        if (bodyView instanceof TextView) {
            ((TextView) bodyView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (baseLayoutHeight * 0.2));
        }
    }


    /**
     * Divides the width/height ratio by AD_CONTAINER_RATIO, so a container of exactly that shape
     * gives 1.0, a wider one more and a taller one less; a zero or negative dimension returns 1.0,
     * which also avoids dividing by zero.
     */
    private float aspectRatio(int width, int height) {
        if (width > 0 && height > 0) {
            float aspectRatio = (float) width / (float) height;
            float region      = FBHighView.AD_CONTAINER_RATIO;
            return aspectRatio / region;
        }
        return 1.0f;
    }

    /**
     * Returns an unrounded pixel value; callers truncate it with an int cast, e.g. 4 dp at density
     * 2.625 gives 10.5, used as 10.
     */
    private float dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (dp * r.getDisplayMetrics().density);
    }

    /**
     * Rebuilds the whole view for the held ad and registers it: unregistering first releases the
     * views bound by an earlier setup, the container is reset, the overlay and strip are built,
     * clickable views are registered, then sizes are applied; with a null context or no loaded ad
     * it returns before touching anything.
     */
    public void setup(Context context, int width, int height) {
        if (context == null) {
            return;
        }
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd == null) {
            return;
        }

        // 登録解除
        nativeAd.unregisterView();

        // prepare
        resetContainer(context);
        // The overlay is added before the strip, so the bottom-aligned strip is drawn above the
        // media view.
        addAdChoices(context, nativeAd);
        buildAdLayout(context, nativeAd);
        RelativeLayout adContainer = this.adContainer;
        if (adContainer == null) {
            return;
        }

        // box-ads
        ArrayList<View> clickViews = new ArrayList<>();

        // CTA
        View cta = adContainer.findViewById(FBHighView.AD_CALL_TO_ACTION);
        // Only the call-to-action button is passed as a click view; the caller-supplied list
        // variant below adds more.
        if (cta != null) {
            clickViews.add(cta);
        }

        // アイコン
        View icon = adContainer.findViewById(FBHighView.AD_ICON);
        // Any view found with this id that is not a MediaView is treated as no icon, so the
        // overload without an icon is used.
        if (!(icon instanceof MediaView)) {
            icon = null;
        }

        if (icon != null) {
            // The container is registered as the ad view, with the shared media view and the icon
            // as separate arguments.
            nativeAd.registerViewForInteraction(adContainer, mediaView, (MediaView) icon, clickViews);
        } else {
            nativeAd.registerViewForInteraction(adContainer, mediaView, clickViews);
        }

        // サイズ調整
        changeNativeAdViewSize(width, height);
    }

    /**<BR>
     * 広告コンテナのセットアップ<BR>
     * NativeAd用の各種ビューを生成して、広告コンテナにそのビューのセットアップを行います。
     * @param context ビューに設定するコンテキスト
     * @param width 追加されるスペースの幅
     * @param height 追加されるスペースの高さ
     * @param clickViews ユーザーがクリック可能なビューのArrayList<View>
     */
    public void setup(Context context, int width, int height, ArrayList<View> clickViews) {
        // Same flow as the three-argument setup, except that the caller's click views are appended
        // after the call-to-action button.
        if (context == null) {
            return;
        }
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd == null) {
            return;
        }

        // 登録解除
        nativeAd.unregisterView();

        // prepare
        resetContainer(context);
        addAdChoices(context, nativeAd);
        buildAdLayout(context, nativeAd);
        RelativeLayout adContainer = this.adContainer;
        if (adContainer == null) {
            return;
        }

        // box-ads
        ArrayList<View> allClickViews = new ArrayList<>();

        // CTA
        View cta = adContainer.findViewById(FBHighView.AD_CALL_TO_ACTION);
        if (cta != null) {
            allClickViews.add(cta);
        }

        // A null list is accepted and treated as empty; entries are appended as given, with no
        // check for duplicates or for views outside the container.
        if (clickViews != null) {
            for (View clickView : clickViews) {
                allClickViews.add(clickView);
            }
        }

        // アイコン
        View icon = adContainer.findViewById(FBHighView.AD_ICON);
        if (!(icon instanceof MediaView)) {
            icon = null;
        }

        if (icon != null) {
            nativeAd.registerViewForInteraction(adContainer, mediaView, (MediaView) icon, allClickViews);
        } else {
            nativeAd.registerViewForInteraction(adContainer, mediaView, allClickViews);
        }

        // サイズ調整
        changeNativeAdViewSize(width, height);
    }

    /**<BR>
     * 広告サイズの変更<BR>
     * 広告サイズの変更を行います。
     * @param width 広告の横幅
     * @param height 広告の縦幅
     */
    public void changeNativeAdViewSize(int width, int height) {
        // Before any setup() there is no container, and the call does nothing.
        RelativeLayout adContainer = this.adContainer;
        if (adContainer == null) {
            return;
        }
        // The container is centered in a FrameLayout-style slot of exactly width×height; these
        // params replace any earlier ones on each call.
        ViewGroup.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                width, height, Gravity.CENTER);
        adContainer.setLayoutParams(adLayoutParams);

        // Both resize passes find their views by id inside the container, so they only affect
        // views built by the last setup().
        resizeViews(adContainer, width, height);
        resizeTextViews(adContainer, width, height);
    }

    /**<BR>
     * Mediaviewサイズの変更<BR>
     * Mediaviewサイズの変更を行います。
     * @param width Mediaviewの横幅
     * @param height Mediaviewの縦幅
     */
    public void changeMediaViewSize(int width, int height) {
        // Acts only when load() ran with a non-null context, since both the media view and the
        // renderer come from createMediaView.
        if (mediaView != null && videoRenderer != null) {
            RelativeLayout.LayoutParams videoParams =
                    new RelativeLayout.LayoutParams(width, height);
            // These params carry no CENTER_HORIZONTAL rule, unlike the ones resizeViews sets on
            // the same renderer.
            videoRenderer.setLayoutParams(videoParams);

            View v1 = videoRenderer.getChildAt(0);
            if (v1 instanceof RelativeLayout) {
                View v2 = ((RelativeLayout) v1).getChildAt(1);
                if (v2 instanceof RelativeLayout) {
                    View textView = ((RelativeLayout) v2).getChildAt(0);
                    if (textView instanceof TextView) {
                        // The nested view gets a square side of height/7, e.g. 350 gives 50 px,
                        // and only when it is a TextView, whereas resizeViews accepts any non-null
                        // view there.
                        textView.getLayoutParams().height = textView.getLayoutParams().width = (int) (height / 7f);
                    }
                }
            }
        }
    }

    /**<BR>
     * リスナーの設定<BR>
     * 広告に各種イベント発生時に通知を行うリスナーを設定します。
     * ここに設定されたリスナーには、広告に関する各種コールバックが通知されます。
     * @param listener コールバックを受けたい場合に設定するFBHighNativeAdListenerインターフェイクの継承クラス
     */
    public void setNativeAdListener(FBHighNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    /**<BR>
     * 広告の解除<BR>
     * 広告コンテナの解除と、広告コンテナで設定されている各種リスナーの解除を行います。
     */
    public void release() {
        // The views are unregistered before the ad is destroyed, in the same order setup() uses
        // before re-registering.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        nativeAd = null;
        // The container is dropped without being emptied or detached from any parent it was added
        // to.
        adContainer = null;
        mediaView = null;
        videoRenderer = null;
        adListener = null;
        mediaViewListener = null;

        // Caller listeners are cleared too, so after release() they must be set again to receive
        // events from the next load.
        nativeAdListener = null;
        mediaListener = null;
    }

    /**
     * Built once per instance until release(); each method reads mediaListener when the event
     * arrives.
     */
    private MediaViewListener getMediaViewListener() {
        if (mediaViewListener == null) {
            mediaViewListener = new MediaViewListener() {
                @Override
                public void onComplete(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onComplete(mediaView);
                    }
                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onEnterFullscreen(mediaView);
                    }
                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onExitFullscreen(mediaView);
                    }
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onFullscreenBackground(mediaView);
                    }
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onFullscreenForeground(mediaView);
                    }
                }

                @Override
                public void onPause(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onPause(mediaView);
                    }
                }

                @Override
                public void onPlay(MediaView mediaView) {
                    if (mediaListener != null) {
                        mediaListener.onPlay(mediaView);
                    }
                }

                @Override
                public void onVolumeChange(MediaView mediaView, float v) {
                    if (mediaListener != null) {
                        mediaListener.onVolumeChange(mediaView, v);
                    }
                }
            };
        }

        return mediaViewListener;
    }

    public void setMediaViewListener(FBHighMediaViewListener listener) {
        this.mediaListener = listener;
    }

    /**
     * With a null context nothing is created and the previous media view and renderer stay.
     */
    private void createMediaView(Context context) {
        if (context == null) {
            return;
        }

        mediaView = new MediaView(context);
        mediaView.setId(FBHighView.VIDEO_ID);

        //  動画レンダラーの設定
        videoRenderer = new DefaultMediaViewVideoRenderer(context);
        // The renderer must be attached here so resizeViews and changeMediaViewSize find it in the
        // media view's hierarchy.
        mediaView.setVideoRenderer(videoRenderer);

        // Media events reach the caller only through this adapter, which forwards to whatever
        // listener setMediaViewListener last set.
        mediaView.setListener(getMediaViewListener());
    }

    /**
     * インスタンス作成
     */
    public FBHighNativeAd() {}

    /**
     * Holds the view ids and dp sizes shared by the build and resize methods; the ids 101 to 107
     * are all different, so each findViewById lookup matches a single role.
     */
    private static final class FBHighView {
        /**
         * Equals about 1.778 (2 / 1.125), the width/height ratio at which aspectRatio returns
         * exactly 1.0, e.g. 800×450.
         */
        private static final float AD_CONTAINER_RATIO = 2.0f / 1.125f;

        /**
         * Right margin of the AdChoices view in dp, converted with dpToPx.
         */
        private static final int AD_CHOICES_MARGIN_RIGHT_DP = 4;

        private static final int VIDEO_ID = 101;

        public static final int AD_CALL_TO_ACTION = 106;

        public static final int AD_BODY_TEXT = 104;

        public static final int AD_TITLE = 103;

        public static final int AD_ICON = 102;

        /**
         * Corner radius of the call-to-action background in dp, converted with dpToPx.
         */
        private static final int AD_CTA_CORNER_RADIUS = 5;

        /**
         * Used for the icon's left margin, the button's padding and right margin, and both margins
         * of the text column.
         */
        private static final int AD_MARGIN_LEFT_DP = 4;

        /**
         * Id of the bottom strip, read back by resizeTextViews.
         */
        private static final int LAYOUT_AD_COMPONENT = 107;



        /**
         * Id of the AdChoices view, read back by resizeViews.
         */
        private static final int AD_CHOICES = 105;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
