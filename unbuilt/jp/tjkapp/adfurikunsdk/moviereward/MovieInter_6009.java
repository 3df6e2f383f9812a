/*
 * Adapts the nend interstitial video SDK to the AdnetworkWorker contract under network key 6009.
 * initWorker reads api_key and adspot_id from mOptions and builds the SDK ad object. preload asks
 * that object to load, isPrepared reports whether it is loaded and not showing, and play shows it
 * on mActivity. One lazily built listener turns SDK callbacks into start, finish, fail and close
 * notifications, and its isPlaying flag is shared with isPrepared. destroy releases the SDK
 * object.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

import net.nend.android.NendAdInterstitialVideo;
import net.nend.android.NendAdVideo;
import net.nend.android.NendAdVideoListener;

class MovieInter_6009 extends AdnetworkWorker {
	public static final String ADNETWORK_KEY = "6009"; 
	public static final String ADNETWORK_NAME = "Nend";
	public static final String LISTENER_LOG = ADNETWORK_KEY + ": NendAdVideoListener.";

	/**
	 * Static, so every instance of this worker reports through the same data object, built from
	 * the network key and name.
	 */
	private static final MovieInterData mInterData = new MovieInterData(
			ADNETWORK_KEY, 
			ADNETWORK_NAME);

	// Worker固有のパラメータ
	private String mApikey = null;
	private String mSpotId = null;
	/**
	 * Set by onStarted and cleared by onClosed or onFailedToPlay; while it is true, isPrepared
	 * returns false.
	 */
	private boolean isPlaying = false;
	private NendAdInterstitialVideo mNendAdInterstitialVideo = null;
	private NendAdVideoListener mAdVideoListener = null;

	/**
	 * The listener is built on the first call and the same instance is returned afterwards, so
	 * repeated initWorker calls attach one shared listener.
	 */
	private NendAdVideoListener getAdVideoListener() {
	    if (mAdVideoListener == null) {
		mAdVideoListener = new NendAdVideoListener() {
			@Override
			public void onAdClicked(NendAdVideo ad) {
				mLog.detail("adfurikun", LISTENER_LOG + "onAdClicked");
			}

			@Override
			public void onClosed(NendAdVideo ad) {
				mLog.detail("adfurikun", LISTENER_LOG + "onClosed");
				// Close is reported before the finished-playing notice, and the flag is cleared
				// last so that isPrepared can return true for the next loaded ad.
				notifyMrListenerAdClose(mInterData);
				notifyFinishedPlaying(MovieInter_6009.this, mInterData);
				isPlaying = false;
			}

			@Override
			public void onCompleted(NendAdVideo ad) {
				mLog.detail("adfurikun", LISTENER_LOG + "onCompleted");
				// Completion records the finish but leaves isPlaying set; only onClosed or
				// onFailedToPlay clear it.
				callRecFinished();
				notifyMrListenerFinishedPlaying(mInterData);
			}

			@Override
			public void onFailedToLoad(NendAdVideo ad, int errorId) {
				mLog.detail("adfurikun", LISTENER_LOG + "onFailedToLoad");
			}

			@Override
			public void onFailedToPlay(NendAdVideo ad) {
				mLog.detail("adfurikun", LISTENER_LOG + "onFailedToPlay");
				notifyMrListenerFailedPlaying(mInterData);
				notifyFinishedPlaying(MovieInter_6009.this, mInterData);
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
			    // The guard makes the start notice and the impression record happen once per
			    // showing; a second onStarted before close or failure only sets the flag again.
			    if (!isPlaying) {
				mLog.detail("adfurikun", LISTENER_LOG + "onStarted");
				notifyMrListenerStartPlaying(mInterData);
				callRecImpression();
			    }
			    isPlaying = true;
			}

			@Override
			public void onStopped(NendAdVideo ad) {
				mLog.detail("adfurikun", LISTENER_LOG + "onStopped");
			}
		};
	    }
	    return mAdVideoListener;
	}
	
	//初期化後コール
	@Override
	public void initWorker() {
		mLog.debug("adfurikun", ADNETWORK_KEY + " : " + ADNETWORK_NAME + " Interstital init");

		// パラメータの取得
		mApikey = mOptions.getString("api_key", null);
		mSpotId = mOptions.getString("adspot_id", null);

		isPlaying = false;

		// 初期化
		if (!Util.isEmptyString(mApikey, true) && !Util.isEmptyString(mSpotId, true)) {
			// ここからnendの実装
		    try {
			// The spot id must parse as an int: "123" works, but "abc" throws
			// NumberFormatException, which the catch absorbs, leaving the ad object null.
			mNendAdInterstitialVideo = new NendAdInterstitialVideo(mActivity, Integer.parseInt(mSpotId), mApikey);
			mNendAdInterstitialVideo.setMediationName("adfurikun");
			mNendAdInterstitialVideo.setAdListener(getAdVideoListener());

			// ここまでnendの実装
		    } catch (Exception e) {
		    }
		}

		// A null object here covers missing parameters, an unparsable spot id and a failed
		// constructor; destroy, isPrepared and preload all check this field before use.
		if (null == mNendAdInterstitialVideo) {
			mLog.debug("adfurikun", ADNETWORK_KEY + " Interstital : init is failed. Apikey : " + mApikey
					+ " SpotId : " + mSpotId);
		}
	}
	
	// 終了後コール
	@Override
	public void destroy() {
		if (null != mNendAdInterstitialVideo) {
			// ここからnendの実装
			mNendAdInterstitialVideo.releaseAd();
			// ここまでnendの実装
		}
	}

	// 再生準備ができたかの判定
	@Override
	public boolean isPrepared() { 
		boolean ret = false;
		if((null != mNendAdInterstitialVideo) && mNendAdInterstitialVideo.isLoaded() && !isPlaying) {
			ret = true;
		}
		mLog.debug("adfurikun", ADNETWORK_KEY + " Interstital : isPrepared " + ret);
		return ret;
	}

	// 再生要求時
	@Override 
	public void play(MovieMediater mediater) {
		mLog.debug("adfurikun", ADNETWORK_KEY + " Interstital : play");
		// ここからnendの実装
		if (isPrepared()) {
			// Because of the isPrepared check, a call while unloaded, already showing or
			// uninitialised does nothing.
			mNendAdInterstitialVideo.showAd(mActivity);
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
		if ((null != mNendAdInterstitialVideo) && !mNendAdInterstitialVideo.isLoaded()) {
			// A load is requested only when the SDK reports no loaded ad, so once loaded, further
			// preload calls do nothing.
			mNendAdInterstitialVideo.loadAd();
		}
		// ここまでnendの実装
	}

	@Override
	public boolean isProvideTestMode() {
		return false;
	}

	@Override
	public MovieInterData getMovieData() {
		return mInterData;
	}

	@Override
	public String getAdnetworkKey() {
		return ADNETWORK_KEY;
	}

	@Override
	public boolean isEnable() {
		boolean enable = false;
		try {
			// The result depends only on whether the SDK's video class can be found by name;
			// ClassNotFoundException yields false.
			if (Class.forName("net.nend.android.NendAdVideo") != null) {
				enable = true;
			}

			if (!enable) {
				mLog.debug_w("adfurikun", ADNETWORK_KEY + ": sdk not found.");
			}
				
		} catch (ClassNotFoundException e) {
			enable = false;
		}

		return enable;
	}

}
