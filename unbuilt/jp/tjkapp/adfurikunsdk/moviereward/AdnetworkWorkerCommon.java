/*
 * Base for one ad network worker. setupWorker copies ids, the per-country weight, test mode and
 * the lowercased app package name from an ad info entry and its mediator, and must run before the
 * helpers that read those fields and the mediator. Subclasses supply the network key and readiness
 * checks and override the empty lifecycle hooks, which testLoad and testPlay call directly. Custom
 * params are filtered and capped before storage, and impression, finish and click reports each
 * send a copy of them from a background thread.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.os.Bundle;
import android.os.Handler;

import com.moviead.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

abstract class AdnetworkWorkerCommon {
	protected Handler handler;
	protected MovieMediatorCommon mediator;

	protected String appId;
	protected Bundle params;
	protected String adSpaceId;
	protected String userAdId;
	protected String adnetworkKey;
	protected String packageName;
	protected String declaredPackageName;

	protected Map<String, String> customParams = new HashMap<String, String>();

	protected int index;
	protected int weight;
	protected boolean testMode;

	private boolean loaded = false;
	protected boolean finished = false;

	abstract void initWorker();
	abstract String getAdnetworkKey();
	abstract boolean isPrepared();
	abstract boolean isEnable();
	
	protected void setupWorker(AdInfoDetail infoDetail, MovieMediatorCommon mediator) {
		handler = mediator.handler;

		appId = mediator.appId;
		params = infoDetail.convertParamToBundle();
		adSpaceId = mediator.adSpaceId;
		userAdId = infoDetail.userAdId;
		adnetworkKey = infoDetail.adnetworkKey;

		final String currentCountry = Util.getCurrentCountryCode();
		// Weight changes only when the current country has a non-null entry; otherwise it keeps
		// its previous value, which is 0 for a new worker.
		if (infoDetail.weight.containsKey(currentCountry)) {
			Integer w = infoDetail.weight.get(currentCountry);
			if (w != null) {
				weight = w;
			}
		}

		this.mediator = mediator;
		// checkPackageName compares with equals, so declaredPackageName must be lowercase to match
		// this value.
		packageName = AdfurikunSdk.getInstance().appInfo.packageName.toLowerCase();
		// Test mode is on only for the exact string "1"; null or any other value leaves it off.
		testMode = "1".equals(infoDetail.testMode);

		// Clearing here drops any params left from an earlier setup of the same worker.
		customParams.clear();
	}

	protected boolean checkPackageName() {
		// Needs setupWorker first, since packageName is dereferenced. A null declaredPackageName
		// never matches and returns false after the warning.
		if (!packageName.equals(declaredPackageName)) {
			LogUtil.debug_w("adfurikun", "*******************************************************");
			LogUtil.debug_w("adfurikun", "It is different from the package name that is declared.");
			LogUtil.debug_w("adfurikun", "Please AppID is sure not wrong.");
			LogUtil.debug_w("adfurikun", "アプリのパッケージ名が申告されているものと違うようです。");
			LogUtil.debug_w("adfurikun", "広告枠IDが間違っていないか確認してください。");
			LogUtil.debug_w("adfurikun", "アプリのパッケージ名: " + packageName);
			LogUtil.debug_w("adfurikun", "申請中のパッケージ名: " + declaredPackageName);
			LogUtil.debug_w("adfurikun", "*******************************************************");
			return false;
		}
		return true;
	}

	protected boolean isSdkAvailable(String network, String sdkName) {
		if (StringUtil.isEmpty(network) || StringUtil.isEmpty(sdkName)) {
			return false;
		}
		
		// Class.forName succeeds only if the named SDK class is on the classpath; empty names fail
		// earlier without a lookup.
		try {
			Class.forName(sdkName);
			return true;
		} catch (ClassNotFoundException e) {
			LogUtil.detail_i("adfurikun", network + " : sdk not found.");
			return false;
		}
	}

	protected AdfurikunViewHolder getViewHolder() {
		return mediator.viewHolder;
	}

	protected void resizeAd(int width, int height) {
		mediator.notifyAdSizeChanged(width, height);
	}

	protected void onReset() {

	}

	public void testLoad() {
		preload();
	}
	
	public void testPlay() {
		play();
	}

	protected void play() {

	}

	protected void preload() {

	}
	
	/**
	 * Only params are cleared; the mediator, ids and loaded flag keep their values.
	 */
	protected void destroy() {
		customParams.clear();
	}

	protected void pause() {

	}
	
	protected void onClosed() {

	}

	protected void resume() {

	}

	public void update(Bundle params) {

	}

	protected void replay() {

	}

	protected void sendImpression() {
		// Reporting runs on a new thread per event so network calls stay off the caller's thread;
		// each sends a copy of customParams taken on the caller's thread.
		final Map<String, String> params = new HashMap<String, String>(getCustomParams());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiAccessUtil.recImpression(appId, userAdId, adSpaceId, "", params);
			}
		}).start();
	}

	protected void sendFinished() {
		final Map<String, String> params = new HashMap<String, String>(getCustomParams());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiAccessUtil.recFinished(appId, userAdId, adSpaceId, params);
			}
		}).start();
	}

	protected void sendClick() {
		final Map<String, String> params = new HashMap<String, String>(getCustomParams());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiAccessUtil.recClick(appId, userAdId, adSpaceId, params);
			}
		}).start();
	}

	protected boolean getLoaded() {
		return loaded;
	}

	protected void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	protected void setCustomParams(Map<String, String> params) {
		// Params are replaced rather than merged, and null input leaves the map empty.
		customParams.clear();

		if (params == null) {
			return;
		}

		// Set Max
		int MAX_KEY_LENGTH = 50;
		int MAX_VALUE_LENGTH = 100;
		int MAX_KEYS = 50;
		// The defaults of 50-character keys, 100-character values and 50 keys apply unless the
		// mediator's loader has ad info, whose limits then override all three.
		if (mediator != null && mediator.infoLoader != null && mediator.infoLoader.getAdInfo() != null) {
			AdInfo adInfo = mediator.infoLoader.getAdInfo();
			MAX_KEY_LENGTH = adInfo.getCustomMaxKeyLength();
			MAX_VALUE_LENGTH = adInfo.getCustomMaxValueLength();
			MAX_KEYS = adInfo.getCustomMaxKeyNum();
		}

		// チェック
		boolean validFlag = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (MAX_KEYS <= customParams.size()) {
				break;
			}

			String key = entry.getKey();
			String value = entry.getValue();
			// Entries with a null or empty key are skipped without setting the invalid flag.
			if (key == null || key.length() <= 0) {
				continue;
			}
			// A key, or a non-empty value, containing anything besides letters, digits, underscore
			// and hyphen skips the entry and causes one log line after the loop.
			if (!isValidParam(key)
					|| (value != null && value.length() > 0 && !isValidParam(value))) {
				validFlag = false;
				continue;
			}
			// Truncation comes after validation, so a valid 60-character key is stored as its
			// first 50 characters. Keys cut to the same prefix overwrite each other, so the later
			// entry wins.
			if (key.length() > MAX_KEY_LENGTH) {
				key = key.substring(0, MAX_KEY_LENGTH);
			}
			if (value != null && value.length() > MAX_VALUE_LENGTH) {
				value = value.substring(0, MAX_VALUE_LENGTH);
			}
			customParams.put(key, value == null ? "" : value);
		}

		if (!validFlag) {
			LogUtil.debug_i("adfurikun", "invalid params [a-zA-Z0-9_-]");
		}
	}

	private boolean isValidParam(String pattern) {
		boolean valid = Util.matches(pattern, "[a-zA-Z0-9_-]*");
		return valid;
	}

	/**
	 * Returns the live map, so changes made by callers change this worker's params.
	 */
	protected Map<String, String> getCustomParams() {
		return customParams;
	}
}
