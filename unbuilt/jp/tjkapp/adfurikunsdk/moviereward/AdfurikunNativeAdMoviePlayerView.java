/*
 * Hosts one native video ad and forwards playback, visibility and sizing commands to whichever
 * backend it holds: a MovieAdView built from the ad info's movie or secondary source, or the
 * network worker's own native view. prepare tears down any previous ad and then picks the backend,
 * so it must run before play. Most controller methods check adView first, so the MovieAdView wins
 * when both exist. The view holder's width and height are the one size used for layout, the player
 * config and worker resizing, and player events reach the ad info through one cached listener.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.moviead.player.MovieAdConfig;
import com.moviead.player.MovieAdView;
import com.moviead.player.MovieAdViewListener;

import java.util.Map;

class AdfurikunNativeAdMoviePlayerView extends FrameLayout {

    private Context context;
    private String placementId;
    private AdfurikunViewHolder viewHolder;

    // 動画再生機能
    private MovieAdView adView;
    private AdfurikunMovieNativeAdInfo nativeAdInfo;

    // ネイティブ広告
    private NativeAdWorker adWorker;

    /**
     * When true, updateLayoutParams centers the view inside a FrameLayout, RelativeLayout or
     * LinearLayout parent; any other parent gets size-only params either way.
     */
    protected boolean centered = true;

    // スキップかリプレイしたのかの判定に利用
    private boolean skipped = false;

    public AdfurikunNativeAdMoviePlayerView(Context context, String placementId, AdfurikunViewHolder viewHolder) {
        super(context);

        this.context = context;
        this.placementId = placementId;
        this.viewHolder = viewHolder;
        // The holder is kept by reference, and changeAdSize writes new sizes back into it.
        setup();
    }

    private void setup() {
        // At construction there is no parent yet, so a non-null holder always produces the plain
        // ViewGroup.LayoutParams fallback here.
        updateLayoutParams();
        setBackgroundColor(Color.WHITE);
    }

    // Controller Methods
    public void prepare(AdfurikunMovieNativeAdInfo nativeAdInfo) {
        // Destroying first releases any earlier player, removes child views and clears the worker
        // and ad info, so the same view can be prepared again for a new ad; layout is recomputed
        // because a parent may exist by now.
        destroy();
        updateLayoutParams();

        this.nativeAdInfo = nativeAdInfo;

        // nativeAdInfo must be non-null, since it is dereferenced here without a check.
        adWorker = this.nativeAdInfo.getNativeAdWorker();
        // Workers whose network key starts with "8", and ads with no worker, keep the white
        // background from setup; all others get black.
        if (adWorker != null && !adWorker.adnetworkKey.startsWith("8")) {
            setBackgroundColor(Color.BLACK);
        }

        // With a movie or secondary source this view plays the video itself; the worker is still
        // kept, so custom params and resizes reach it. Only with neither source does the worker
        // load its own native ad at the holder's size.
        if (this.nativeAdInfo.hasMovieSource() || this.nativeAdInfo.hasSecondarySource()) {
            createAdView();
        } else if (adWorker != null) {
            adWorker.loadNativeAd(viewHolder.getWidth(), viewHolder.getHeight());
        }
    }

    public void play(Map<String, String> params) {
        applyParams(params);

        if (hasAdView()) {
            adView.play();
        } else if (hasNativeAdView()) {
            View adView = adWorker.getNativeAdView();
            // The worker's view is attached on first play and only when it has no parent, since
            // adding a view that already has a parent throws IllegalStateException.
            if (adView.getParent() == null) {
                addView(adView);
            }

            adWorker.play();
        }
    }

    public void replay() {
        if (hasAdView()) {
            adView.replay();
        } else if (hasNativeAdView()) {
            adWorker.replay();
        }
    }

    public void pause() {
        if (hasAdView()) {
            adView.pause();
        } else if (hasNativeAdView()) {
            adWorker.pause();
        }
    }

    /**
     * Only the MovieAdView backend has this pause; for a worker-only ad the call does nothing.
     */
    public void pauseByOperation() {
        if (hasAdView()) {
            adView.pauseByOperation();
        }
    }

    public void resume() {
        if (hasAdView()) {
            adView.resume();
        } else if (hasNativeAdView()) {
            adWorker.resume();
        }
    }

    /**
     * For the movie backend showing resumes playback and hiding pauses it; for the worker backend
     * only the native view's visibility changes, leaving its playback state as it was.
     */
    public void show() {
        if (hasAdView()) {
            adView.resume();
        } else if (hasNativeAdView()){
            adWorker.getNativeAdView().setVisibility(View.VISIBLE);
        }

        setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (hasAdView()) {
            adView.pause();
        } else if (hasNativeAdView()){
            adWorker.getNativeAdView().setVisibility(View.INVISIBLE);
        }

        setVisibility(View.INVISIBLE);
    }

    public void changeAdSize(int width, int height) {
        // A non-positive side ignores the whole call, so (0, 250) changes nothing. Otherwise the
        // holder is updated before updateLayoutParams reads it, and the worker is told through
        // resizeAd even when the movie backend is active.
        if (0 < width && 0 < height) {
            viewHolder.setWidth(width);
            viewHolder.setHeight(height);
            updateLayoutParams();

            if (adWorker != null) {
                adWorker.resizeAd(width, height);
            }

            if (hasAdView()) {
                adView.changeAdSize(width, height);
            } else if (hasNativeAdView()){
                adWorker.resizeNativeAdView(width, height);
            }
        }
    }

    /**
     * Takes effect only after prepare found a worker; a listener set before prepare or after
     * destroy is dropped.
     */
    public void setAdfurikunNativeAdVideoListener(AdfurikunNativeAdVideoListener listener) {
        if (adWorker != null) {
            adWorker.setVideoListener(listener);
        }
    }

    /**
     * Errors go nowhere after destroy, because the ad info reference is cleared there.
     */
    protected void notifyError(AdfurikunMovieError error) {
        if (nativeAdInfo != null) {
            nativeAdInfo.notifyPlayFail(error);
        }
    }

    // Control Methods
    private void createAdView() {
        MovieAdConfig adRequest = new MovieAdConfig();
        adRequest.setAdType(MovieAdConfig.AdType.NATIVE_AD);

        // prepare calls this only when some source exists, so the else branch means only a
        // secondary source is present, and fallback is switched on for it.
        if (nativeAdInfo.hasMovieSource()) {
            adRequest.setMovieSource(nativeAdInfo.getMovieSource());
            adRequest.setMovieSourceEnabled(true);
        } else {
            adRequest.setFallbackEnabled(true);
        }
        if (nativeAdInfo.hasSecondarySource()) {
            adRequest.setSecondarySource(nativeAdInfo.getSecondarySource());
        }
        // The player is sized from the holder once, at creation; later sizes arrive through
        // changeAdSize.
        adRequest.setWidth(viewHolder.getWidth());
        adRequest.setHeight(viewHolder.getHeight());

        adView = new MovieAdView(context, adRequest);
        adView.setAdViewListener(getEventListener());
        addView(adView);
    }

    private MovieAdViewListener eventListener;
    /**
     * Built on first use and reused; destroy clears it so the next player gets a new instance.
     */
    private MovieAdViewListener getEventListener() {
        if (eventListener == null) {
            eventListener = new MovieAdViewListener() {
                @Override
                public void onPrepared() {}

                @Override
                public void onStart() {
                    // Once a skip or replay has set the flag, start notices are suppressed until
                    // destroy resets it.
                    if (!skipped && nativeAdInfo != null) {
                        nativeAdInfo.notifyPlayStart();
                    }
                }

                @Override
                public void onPause() {}

                @Override
                public void onResume() {}

                @Override
                public void onClose(boolean autoClosed) {}

                @Override
                public void onSkip() {
                    skipped = true;
                }

                @Override
                public void onReplay() {
                    skipped = true;
                }

                @Override
                public void onFinish(boolean isAutoClosed) {
                    // A finish after a skip or replay is not reported, so the ad info hears of a
                    // finish only for a play with neither.
                    if (!skipped && nativeAdInfo != null) {
                        nativeAdInfo.notifyPlayFinish(isAutoClosed);
                    }
                }

                @Override
                public void onSoundChange(boolean mute) {}

                @Override
                public void onChangedPlayTime(int playTime, int duration) {}

                @Override
                public void onFailure(MovieAdView.ErrorType errorType, String errorMessage) {
                    AdfurikunMovieError error;
                    // Only NETWORK_ERROR maps to NO_NETWORK; every other player error type is
                    // reported as PLAYER_ITEM_PLAY_FAILURE.
                    if (MovieAdView.ErrorType.NETWORK_ERROR == errorType) {
                        error = new AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.NO_NETWORK);
                    } else {
                        error = new AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE);
                    }
                    notifyError(error);
                }

                @Override
                public void onClicked(MovieAdView.ClickArea clickType) {
                    // Only clicks on the end card or the movie area are reported; other click
                    // areas are ignored.
                    if (MovieAdView.ClickArea.END_CARD == clickType || MovieAdView.ClickArea.MOVIE_DISPLAY == clickType) {
                        nativeAdInfo.notifyClick();
                    }
                }
            };
        }

        return eventListener;
    }

    // Params
    private void applyParams(Map<String, String> params) {
        // Without a worker the params are dropped; with one, they replace its earlier params
        // instead of merging with them.
        if (adWorker != null) {
            adWorker.setCustomParams(params);
        }
    }

    // Check
    private boolean hasAdView() {
        return adView != null;
    }

    private boolean hasNativeAdView() {
        // While getNativeAdView returns null, worker-backed commands fall through and do nothing.
        return adWorker != null && adWorker.getNativeAdView() != null;
    }

    /**
     * Each parent reads its own LayoutParams subclass, so the type follows the parent. For
     * example, a RelativeLayout parent with centered true gives the holder's size plus
     * CENTER_IN_PARENT. A null holder leaves the current params untouched.
     */
    private void updateLayoutParams() {

        if (viewHolder != null) {
            if (getParent() != null) {
                ViewGroup view = (ViewGroup) getParent();
                if (view instanceof FrameLayout) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewHolder.getWidth(), viewHolder.getHeight());
                    if (centered) {
                        params.gravity = Gravity.CENTER;
                    }
                    setLayoutParams(params);
                    return;
                } else if (view instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewHolder.getWidth(), viewHolder.getHeight());
                    if (centered) {
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    setLayoutParams(params);
                    return;
                } else if (view instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewHolder.getWidth(), viewHolder.getHeight());
                    if (centered) {
                        params.gravity = Gravity.CENTER;
                    }
                    setLayoutParams(params);
                    return;
                }
            }

            // 親がない場合やFrameLayout/RelativeLayout/LinearLayout以外の場合に利用
            setLayoutParams(new ViewGroup.LayoutParams(viewHolder.getWidth(), viewHolder.getHeight()));
        }
    }

    // Delete
    private void releaseAdView() {
        if (hasAdView()) {
            adView.destroy();
            // Nulling the field makes hasAdView false, so later commands skip the released player.
            adView = null;
        }
    }

    public void destroy() {
        releaseAdView();
        removeAllViews();

        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        nativeAdInfo = null;

        // Clearing the listener and nulling every backend field means a repeated destroy only
        // calls removeAllViews again.
        eventListener = null;
        // スキップ状態のリセット
        skipped = false;
    }

}
