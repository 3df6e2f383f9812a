/*
 * Wraps the AMoAd interstitial video SDK as the worker for network key "6010". initWorker reads
 * sid and tag from h, obtains the SDK's shared instance and attaches one lazily built listener.
 * preload asks that instance to load, isPrepared checks its loaded state, and play shows it. The
 * listener turns SDK load results and playback events into calls on the inherited single-letter
 * methods, while q, cleared in play and set on completion, limits start and completion handling to
 * one pass per show. destroy dismisses and detaches the shared instance, and while
 * interstitialVideo is null, preload does nothing and isPrepared returns false.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

import com.amoad.AMoAdInterstitialVideo
import com.amoad.AdResult

internal open class AdnetworkWorker_6010 : AdnetworkWorker() {

    private var sid: String? = null
    private var tag: String? = null
    private var interstitialVideo: AMoAdInterstitialVideo? = null
    private var listener: AMoAdInterstitialVideo.Listener? = null
    private var context: Context? = null

    override fun isEnable(): Boolean {
        val isEnable = a("6010", "com.amoad.AMoAdInterstitialVideo")
        return isEnable
    }

    override fun initWorker() {
        val sdk = AdfurikunSdk.getInstance()
        context = sdk.g
        LogUtil.debug("adfurikun", "${h()} init")

        // A null or blank sid, or a null context from the SDK singleton, returns before
        // sharedInstance, leaving interstitialVideo null so the worker stays inert.
        sid = h.getString("sid")
        tag = h.getString("tag")

        // The mutable property is copied into a local val so the null check smart-casts it to a
        // non-null Context for sharedInstance.
        val context = context
        if (sid.isNullOrBlank() || context == null) {
            return
        }

        // AMoAd SDKの組み込み
        interstitialVideo = AMoAdInterstitialVideo.sharedInstance(context,
                sid,
                tag)

        interstitialVideo?.run {
            // The video is cancellable only when i() returns false.
            setCancellable(!i())
            // obtainListener hands back the same object on every call, so repeated init does not
            // stack listeners.
            setListener(obtainListener())
        } ?: run {
            LogUtil.debug("adfurikun",
                    "${h()} : init is failed. sid : $sid tag : $tag")
        }
    }

    override fun preload() {
        Util.a(Runnable {
            interstitialVideo?.run {
                // An already loaded video is not reloaded, so a ready ad stays available.
                if (this.isLoaded) {
                    return@Runnable
                }

                load(AdfurikunSdk.getInstance().g)
            }
        })
    }

    override fun isPrepared(): Boolean {
        val isPrepared = interstitialVideo?.run {
            // Prepared needs both a loaded video and u() returning false; a null instance yields
            // false.
            this.isLoaded && !u()
        } ?: false
        LogUtil.debug("adfurikun", "${h()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun play() {
        LogUtil.debug("adfurikun", "${h()} : play")
        // q is cleared before show so onStart and onComplete act for this playback.
        q = false

        interstitialVideo?.show(context)

        a(true)
    }

    private fun obtainListener(): AMoAdInterstitialVideo.Listener {
        listener ?: run {
            listener = object : AMoAdInterstitialVideo.Listener {
                override fun onLoad(amoadInterstitialVideo: AMoAdInterstitialVideo, result: AdResult) {
                    LogUtil.debug("adfurikun", "${h()}: AMoAdInterstitialVideo.Listener().onLoad : ${result.name}")

                    // Success calls a(), Failure and Empty both call b(), and any other result is
                    // only logged.
                    when (result) {
                        AdResult.Success -> {
                            // 広告ロード成功
                            a()
                        }
                        AdResult.Failure, // 広告ロード失敗
                        AdResult.Empty -> // 広告なし
                            b()
                        else -> {
                        }
                    }
                }

                override fun onStart(amoadInterstitialVideo: AMoAdInterstitialVideo) {
                    // 動画再生開始
                    if (q) {
                        return
                    }

                    LogUtil.detail("adfurikun", "${h()} AMoAdInterstitialVideo.Listener() onStart")
                    c()

                    r()
                }

                override fun onComplete(amoadInterstitialVideo: AMoAdInterstitialVideo) {
                    // 動画再生完了
                    if (q) {
                        return
                    }

                    LogUtil.detail("adfurikun", "${h()} AMoAdInterstitialVideo.Listener() onComplete")
                    s()

                    e()

                    // Setting q after completion makes any further onStart or onComplete for this
                    // show return early.
                    q = true
                }

                override fun onFailed(amoadInterstitialVideo: AMoAdInterstitialVideo) {
                    // 動画再生失敗
                    LogUtil.detail("adfurikun", "${h()} AMoAdInterstitialVideo.Listener() onFailed")

                    // Playback failure is not guarded by q, so d() and g() run even after
                    // completion.
                    d()

                    g()
                }

                override fun onShown(amoadInterstitialVideo: AMoAdInterstitialVideo) {
                    // 動画再生開始
                    LogUtil.detail("adfurikun", "${h()} AMoAdInterstitialVideo.Listener() onShown")
                }

                override fun onDismissed(amoadInterstitialVideo: AMoAdInterstitialVideo) {
                    // 動画再生画面を閉じる
                    LogUtil.detail("adfurikun", "${h()} AMoAdInterstitialVideo.Listener() onDismissed")

                    f()

                    g()
                }

                override fun onClick(amoadInterstitialVideo: AMoAdInterstitialVideo) {
                    // 動画クリック時
                    LogUtil.detail("adfurikun", "${h()} AMoAdInterstitialVideo.Listener() onClick")
                }
            }
        }

        // The cast cannot fail because the block above assigns listener whenever it was null.
        return listener as AMoAdInterstitialVideo.Listener
    }

    override fun destroy() {
        super.destroy()

        // The shared instance is dismissed and its listener detached before the references are
        // dropped, so neither a showing video nor its callbacks outlive the worker.
        interstitialVideo?.dismiss(context)
        interstitialVideo?.setListener(null)

        interstitialVideo = null
        listener = null
    }

    override fun getAdnetworkKey(): String {
        return "6010"
    }

    override fun getAdnetworkName(): String {
        return "AMoAd"
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }
}
