/*
 * Wraps the nend rewarded video SDK as an AdnetworkWorker for network key 6009, reporting through
 * mRewardData. initWorker must run first: without a successfully built ad object, preload and
 * destroy do nothing, isPrepared returns false, and play shows nothing. The cycle is preload to
 * load, isPrepared to check readiness, and play to show on mActivity. Listener callbacks then
 * report start, completion, failure and close. The isPlaying flag written by those callbacks keeps
 * isPrepared false while an ad is on screen.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

class MovieReward_6009 extends AdnetworkWorker {
	public static final String ADNETWORK_KEY = "6009";
	public static final String ADNETWORK_NAME = "Nend";
	public static final String LISTENER_LOG = ADNETWORK_KEY + ": NendAdVideoListener.";

	/**
	 * Static, so all instances of this worker share this one data object for their notifications.
	 */
	private static final MovieRewardData mRewardData = new MovieRewardData(
			ADNETWORK_KEY,
			ADNETWORK_NAME);

	private String mApikey = null;
	private String mSpotId = null;
	/**
	 * Written only by initWorker and the listener callbacks, and read by isPrepared to refuse a
	 * second show while one is running.
	 */
	private boolean isPlaying = false;
	private NendAdRewardedVideo mNendAdRewardedVideo = null;
	private NendAdRewardedListener mAdRewardedListener = null;

	/**
	 * The listener is created lazily once and reused, so re-initialising attaches the same
	 * instance to each newly built ad object.
	 */
	private NendAdRewardedListener getAdRewardedListener() {
		if (mAdRewardedListener == null) {
			mAdRewardedListener = new NendAdRewardedListener() {
				@Override
				public void onAdClicked(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onAdClicked");
				}

				@Override
				public void onClosed(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onClosed");
					// The order is the close notice, then the finished-playing notice to the
					// worker's mediation side, then a flag reset so the worker can be prepared
					// again.
					notifyMrListenerAdClose(mRewardData);
					notifyFinishedPlaying(MovieReward_6009.this, mRewardData);
					isPlaying = false;
				}

				@Override
				public void onCompleted(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onCompleted");
					// The finish is recorded and notified here, but the flag stays true until a
					// close or failure callback arrives.
					callRecFinished();
					notifyMrListenerFinishedPlaying(mRewardData);
				}

				@Override
				public void onFailedToLoad(NendAdVideo ad, int errorId) {
					mLog.detail("adfurikun", LISTENER_LOG + "onFailedToLoad");
				}

				@Override
				public void onFailedToPlay(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onFailedToPlay");
					notifyMrListenerFailedPlaying(mRewardData);
					notifyFinishedPlaying(MovieReward_6009.this, mRewardData);
					isPlaying = false;
				}

				@Override
				public void onInformationClicked(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onInformationClicked");
				}

				@Override
				public void onLoaded(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onLoaded");
				}

				@Override
				public void onShown(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onShown");
				}

				@Override
				public void onStarted(NendAdVideo ad) {
					// The start notice and the impression record fire only on the first onStarted
					// of a showing; later ones only set the flag again.
					if (!isPlaying) {
						mLog.detail("adfurikun", LISTENER_LOG + "onStarted");
						notifyMrListenerStartPlaying(mRewardData);
						callRecImpression();
					}
					isPlaying = true;
				}

				@Override
				public void onStopped(NendAdVideo ad) {
					mLog.detail("adfurikun", LISTENER_LOG + "onStopped");
				}

				@Override
				public void onRewarded(NendAdVideo ad, NendAdRewardItem item) {
					mLog.detail("adfurikun", LISTENER_LOG + "onRewarded");
				}
			};
		}
		return mAdRewardedListener;
	}

	//初期化後コール
	@Override
	public void initWorker() {
		mLog.debug("adfurikun", ADNETWORK_KEY + " Reward : " + ADNETWORK_NAME + " init");

		// パラメータの取得
		mApikey = mOptions.getString("api_key", null);
		mSpotId = mOptions.getString("adspot_id", null);

		// Reset before rebuilding so a fresh initialisation does not inherit a playing state.
		isPlaying = false;

		// 初期化
		if (!Util.isEmptyString(mApikey, true) && !Util.isEmptyString(mSpotId, true)) {
			// ここからnendの実装
			try {
				// Integer.parseInt needs a numeric spot id: "456" passes, but a value such as "x1"
				// throws, the catch swallows the exception, and the field stays null.
				mNendAdRewardedVideo = new NendAdRewardedVideo(mActivity, Integer.parseInt(mSpotId), mApikey);
				mNendAdRewardedVideo.setMediationName("adfurikun");
				mNendAdRewardedVideo.setAdListener(getAdRewardedListener());

				// ここまでnendの実装
			} catch (Exception e) {
			}
		}

		// Null here means either parameter was empty or construction threw; every later method
		// checks this field, so the worker then stays inert.
		if (null == mNendAdRewardedVideo) {
			mLog.debug("adfurikun", ADNETWORK_KEY + " Reward : init is failed. Apikey : " + mApikey
					+ " SpotId : " + mSpotId);
		}
	}
	
	// 終了後コール
	@Override
	public void destroy() {
		if (null != mNendAdRewardedVideo) {
			// ここからnendの実装
			mNendAdRewardedVideo.releaseAd();
			// ここまでnendの実装
		}
	}

	// 再生準備ができたかの判定
	@Override
	public boolean isPrepared() { 
		boolean ret = false;
		// True only when the object exists, the SDK reports a loaded ad, and nothing is currently
		// showing.
		if((null != mNendAdRewardedVideo) && mNendAdRewardedVideo.isLoaded() && !isPlaying) {
			ret = true;
		}
		mLog.debug("adfurikun", ADNETWORK_KEY + " Reward : isPrepared " + ret);
		return ret;
	}

	// 再生要求時
	@Override 
	public void play(MovieMediater mediater) {
		mLog.debug("adfurikun", ADNETWORK_KEY + " Reward : play");
		// ここからnendの実装
		if (isPrepared()) {
			// play relies on isPrepared rather than its own checks, so an unready worker simply
			// ignores the request.
			mNendAdRewardedVideo.showAd(mActivity);
		}
		// ここまでnendの実装
	}

	@Override
	public void pause() {}

	@Override
	public void resume(Activity activity) {}

	@Override
	public void preload() {
		// ここからnendの実装
		if ((null != mNendAdRewardedVideo) && !mNendAdRewardedVideo.isLoaded()) {
			// loadAd is requested only while the SDK reports nothing loaded, so extra preload
			// calls after a load do nothing.
			mNendAdRewardedVideo.loadAd();
		}
		// ここまでnendの実装
	}

	@Override
	public boolean isProvideTestMode() {
		return false;
	}

	@Override
	public MovieRewardData getMovieData() {
		return mRewardData;
	}

	@Override
	public String getAdnetworkKey() {
		return ADNETWORK_KEY;
	}

	@Override
	public boolean isEnable() {
		boolean enable = false;
		try {
			// Availability is decided only by whether the SDK's video class can be found by name;
			// if it cannot, the catch returns false.
			if (Class.forName("net.nend.android.NendAdVideo") != null) {
				enable = true;
			}

			if (!enable) {
				mLog.debug_w("adfurikun", ADNETWORK_KEY + " : sdk not found.");
			}
				
		} catch (ClassNotFoundException e) {
			enable = false;
		}

		return enable;
	}

}
