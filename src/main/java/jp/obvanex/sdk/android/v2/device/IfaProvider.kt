package jp.obvanex.sdk.android.v2.device

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException

import jp.obvanex.sdk.android.v2.IContextWrapper
import jp.obvanex.sdk.android.v2.Logger

class IfaProvider : IIfaProvider {
    /**
     * This stays "" until the background thread sets it, so reads made soon after construction may
     * see the empty value. It is volatile, so other threads see the value once it is set.
     */
    @Volatile
    override var ifa: String = ""

    constructor(wrapper : IContextWrapper) {
        // The advertising ID is fetched off the calling thread
        Thread {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(wrapper.context)
                // ifa is only set when ad tracking is not limited and the id is non-empty.
                // Otherwise it stays "".
                if((adInfo != null) && !adInfo.isLimitAdTrackingEnabled) {
                    val ifa = adInfo.id
                    if(ifa != null && ifa.isNotEmpty()) {
                        this.ifa = ifa
                    }
                }
            } catch (ex: IOException) {
                Logger.error("Failed to get AdvertisingIdInfo.", ex)
            } catch (ex: GooglePlayServicesNotAvailableException) {
                Logger.error("Failed to get AdvertisingIdInfo.", ex)
            } catch (ex: IllegalStateException) {
                Logger.error("Failed to get AdvertisingIdInfo.", ex)
                // The rethrow happens on the worker thread, so it ends that thread and not the
                // constructor's caller.
                throw ex
            } catch (ex: GooglePlayServicesRepairableException) {
                Logger.error("Failed to get AdvertisingIdInfo.", ex)
            } catch (ex: VerifyError) {
                // VerifyError is an Error, not an Exception, so it cannot be passed to
                // Logger.error.
                Logger.error("Failed to get AdvertisingIdInfo. Exception: VerifyError")
            } catch(ex: NullPointerException) {
                Logger.error("Failed to get AdvertisingIdInfo.", ex)
            }
        }.start()
    }
}
