/*
 * Bridges the AppLovin MAX rewarded-adapter interface to an AdfurikunMovieReward. MAX calls
 * initialize, then loadRewardedAd with a placement id, then showRewardedAd. The first valid load
 * creates one AdfurikunMovieReward, which later loads reuse, and its listener events become
 * MaxRewardedAdapterListener calls. onDestroy detaches the Adfurikun listener and clears both
 * references, so the next load starts over.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import logutil.ErrorLogHelper;
import textutil.StringHelper;

public final class AdfurikunMaxReward extends MediationAdapterBase implements MaxRewardedAdapter {
    public String placementId;
    /**
     * Set only while null: the first non-null listener passed to load or show is kept, and later
     * ones are ignored until onDestroy clears it.
     */
    public MaxRewardedAdapterListener listener;
    /**
     * Created on the first load with a non-blank placement id; a later load with a different id
     * still reuses this instance.
     */
    public AdfurikunMovieReward movieReward;

    /**
     * Each handler re-reads the MAX listener and skips the callback when it is null, for example
     * after onDestroy.
     */
    public final AdfurikunMovieRewardListener adfurikunListener = new AdfurikunMovieRewardListener() {
        @Override
        public void onStartPlaying(MovieRewardData data) {
            String logMessage;
            LogUtil.Companion logger = LogUtil.Companion;
            StringBuilder builder = new StringBuilder();
            logMessage = "AdfurikunMaxReward: AdfurikunListener.onStartPlaying appId=";
            logMessage = builder.append(logMessage).append(data.getAdfurikunAppId()).toString();
            logger.d("adfurikun", logMessage);
            MaxRewardedAdapterListener currentListener = AdfurikunMaxReward.this.listener;
            if (currentListener != null) {
                currentListener.onRewardedAdDisplayed();
            }

        }

        @Override
        public void onFinishedPlaying(MovieRewardData data) {
            String logMessage;
            LogUtil.Companion logger = LogUtil.Companion;
            StringBuilder builder = new StringBuilder();
            logMessage = "AdfurikunMaxReward: AdfurikunListener.onFinishedPlaying appId=";
            logMessage = builder.append(logMessage).append(data.getAdfurikunAppId()).toString();
            logger.d("adfurikun", logMessage);
        }

        @Override
        public void onAdClose(MovieRewardData data, boolean finish) {
            LogUtil.Companion logger = LogUtil.Companion;
            String prefix = "AdfurikunMaxReward: AdfurikunListener.onAdClose appId=";
            String appId = data.getAdfurikunAppId();
            logger.d("adfurikun", prefix + appId);
            // onUserRewarded is sent before onRewardedAdHidden, and only when playback finished.
            MaxRewardedAdapterListener currentListener = AdfurikunMaxReward.this.listener;
            if (currentListener != null) {
                if (finish) {
                    currentListener.onUserRewarded(AdfurikunMaxReward.this.getReward());
                }
                currentListener.onRewardedAdHidden();
            }

        }

        @Override
        public void onPrepareSuccess(boolean available) {
            LogUtil.Companion logger = LogUtil.Companion;
            logger.d("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onPrepareSuccess");
            MaxRewardedAdapterListener currentListener = AdfurikunMaxReward.this.listener;
            if (currentListener != null) {
                currentListener.onRewardedAdLoaded();
            }

        }

        @Override
        public void onPrepareFailure(AdfurikunMovieError error) {
            // Every prepare failure reaches MAX as NO_FILL.
            LogUtil.Companion.d("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onPrepareFailure");
            MaxRewardedAdapterListener currentListener = AdfurikunMaxReward.this.listener;
            if (currentListener != null) {
                currentListener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onFailedPlaying(MovieRewardData data, AdfurikunMovieError adfurikunMovieError) {
            String logMessage;
            LogUtil.Companion logger = LogUtil.Companion;
            StringBuilder builder = new StringBuilder();
            logMessage = "AdfurikunMaxReward: AdfurikunListener.onFailedPlaying appId=";
            logMessage = builder.append(logMessage).append(data.getAdfurikunAppId()).toString();
            logger.d("adfurikun", logMessage);
            MaxRewardedAdapterListener currentListener = AdfurikunMaxReward.this.listener;
            if (currentListener != null) {
                // Any playback failure reaches MAX as INTERNAL_ERROR, whatever the Adfurikun error
                // was.
                currentListener.onRewardedAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
            }

        }
    };

    @Override
    public String getSdkVersion() {
        return AdfurikunSdk.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0";
    }

    public AdfurikunMaxReward(AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, MaxAdapter.OnCompletionListener onCompletionListener) {
        LogUtil.Companion.d("adfurikun", "AdfurikunMaxReward: initialize");
        AdfurikunSdk.initLocal$sdk_release(activity);
        if (onCompletionListener != null) {
            MaxAdapter.InitializationStatus status = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS;
            onCompletionListener.onCompletion(status, null);
        }

    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        // placementId is overwritten on every call, with null as well.
        String thirdPartyAdPlacementId = parameters != null ? parameters.getThirdPartyAdPlacementId() : null;
        this.placementId = thirdPartyAdPlacementId;
        if (this.listener == null) {
            this.listener = listener;
        }

        if (thirdPartyAdPlacementId != null && !StringHelper.isBlank(thirdPartyAdPlacementId)) {
            LogUtil.Companion logger = LogUtil.Companion;
            ErrorLogHelper.appendAndLog(new StringBuilder("AdfurikunMaxReward: loadRewardedAd appId="), placementId, logger, "adfurikun");
            if (this.movieReward == null) {
                this.movieReward = new AdfurikunMovieReward(thirdPartyAdPlacementId, activity, true);
                AdfurikunMovieReward createdReward = this.movieReward;
                if (createdReward != null) {
                    // The listener is attached only when the instance is created and stays
                    // attached until onDestroy removes it.
                    createdReward.setAdfurikunMovieRewardListener(this.adfurikunListener);
                }
            }

            AdfurikunMovieReward currentReward = this.movieReward;
            if (currentReward != null) {
                // Runs on every valid call, including repeats on an existing instance; MAX hears
                // the outcome only through the adfurikunListener handlers.
                currentReward.load();
            }
        } else {
            LogUtil.Companion logger = LogUtil.Companion;
            logger.d("adfurikun", "AdfurikunMaxReward: loadRewardedAd appId is invalid");
            // Uses the listener argument, not the field, so this caller still gets the failure
            // when another listener is already stored.
            if (listener != null) {
                listener.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST);
            }
        }

    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        LogUtil.Companion logger = LogUtil.Companion;
        logger.d("adfurikun", "AdfurikunMaxReward: showRewardedAd");
        if (this.listener == null) {
            this.listener = listener;
        }

        // If no load has created a reward yet, show returns without any callback to MAX.
        AdfurikunMovieReward currentReward = this.movieReward;
        if (currentReward != null) {
            // Only a prepared ad is played. Otherwise the listener gets a display failure with
            // AD_NOT_READY.
            AdfurikunMovieReward preparedReward = currentReward.isPrepared() ? currentReward : null;
            if (preparedReward != null) {
                Map localExtraParameters;
                // Non-empty local extra parameters from MAX are passed to play; null or empty ones
                // lead to the no-argument play.
                if (parameters != null && (localExtraParameters = parameters.getLocalExtraParameters()) != null) {
                    if (localExtraParameters.size() > 0) {
                        preparedReward.play(localExtraParameters);
                        return;
                    }
                }

                preparedReward.play();
            } else if (listener != null) {
                // As in loadRewardedAd, the failure goes to the argument listener, not the stored
                // one.
                listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            }
        }

    }

    @Override
    public void onDestroy() {
        AdfurikunMovieReward currentReward = this.movieReward;
        if (currentReward != null) {
            currentReward.removeAdfurikunMovieRewardListener();
        }

        // Clearing both fields lets a later loadRewardedAd build a new reward and take a new
        // listener.
        this.movieReward = null;
        this.listener = null;
    }
}
