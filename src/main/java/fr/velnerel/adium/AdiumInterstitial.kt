/*
 * Loads and shows one interstitial ad in a dialog fragment hosted by the given activity. startAd
 * either gives the current listener to a dialog already present under the fragment tag, or starts
 * a chain: a connectivity check, an ApiHelper request for the ad, a Glide preload of its cropped
 * image, and finally adding the dialog. Every failure along the chain goes through onAdError,
 * which logs it and reports adDidTerminate to the listener. The activity reference is shared state
 * cleared by onDestroy, after which later steps stop without showing anything.
 */
package fr.velnerel.adium

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import fr.velnerel.adium.fragment.AdiumInterstitialDialogFragment
import fr.velnerel.adium.log.AdiumLogger
import fr.velnerel.adium.model.Ad
import fr.velnerel.adium.model.AdStatus
import fr.velnerel.adium.model.AdiumAdType
import fr.velnerel.adium.model.PlatiniumStatus
import fr.velnerel.adium.rest.ApiHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdiumInterstitial(
    private var activity: FragmentActivity?,
    private var listener: InterstitialAdListener? = null
) {

    companion object {
        /**
         * Tag under which the dialog is added, and by which startAd finds one that survived an
         * activity recreation.
         */
        private const val PLATINIUM_AD_FRAGMENT_TAG: String = "platinium_ad_dialog_fragment"
    }

    init {
        // A non-null listener is only accepted when the activity itself implements
        // InterstitialAdListener; a null activity with a listener also throws.
        if (listener != null && activity !is InterstitialAdListener) {
            throw ClassCastException("Activity ${activity?.javaClass?.simpleName} does not implement PlatiniumInterstitialAdListener")
        }
    }

    @JvmOverloads
    fun startAd(adtype: AdiumAdType = AdiumAdType.AdiumAdTypeRandomAd, appId: String? = null) {
        // A null or blank appId, such as "  ", falls back to the one set in Adium.init.
        val usableAppId = if (appId.isNullOrBlank()) Adium.appId else appId
        // Restore fragment if needed
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(PLATINIUM_AD_FRAGMENT_TAG)

        AdiumLogger.d("Start ad, instance = $this and fragment retrieved = $fragment")

        // No dialog yet means a new ad is fetched, which requires a non-null activity; an existing
        // dialog only receives the current listener.
        if (fragment == null) {
            checkNetworkAndStartAd(activity!!.applicationContext, usableAppId, adtype)
        } else {
            (fragment as AdiumInterstitialDialogFragment).listener = listener
        }
    }

    fun onDestroy() {
        // Dropping the activity makes requestImage return early and showAd return false for any
        // request still in flight.
        activity = null
    }

    private fun checkNetworkAndStartAd(context: Context, appId: String, adtype: AdiumAdType) {

        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        // A missing network info object counts as disconnected and reports NETWORK_ERROR without
        // sending any request.
        if (networkInfo?.isConnected == true) {
            requestPlatiniumAd(context, appId, adtype)
        } else {
            onAdError(
                AdStatus(
                    PlatiniumStatus.NETWORK_ERROR,
                    IllegalStateException("no network")
                )
            )
        }
    }

    private fun onAdError(status: AdStatus) {
        // The throwable, when present, is logged alongside the status name as the message.
        if (status.throwable != null) AdiumLogger.e(status.throwable, status.pstatus.name)
        else AdiumLogger.e(status.pstatus.name)
        listener?.adDidTerminate(status)
    }

    private fun requestPlatiniumAd(context: Context, appId: String, adtype: AdiumAdType) {

        AdiumLogger.d("requesting ad ${adtype.name}")

        ApiHelper.getAdForType(
            context,
            appId,
            adtype,
            object : Callback<Ad> {
                override fun onFailure(
                    call: Call<Ad>,
                    t: Throwable
                ) {
                    AdiumLogger.e(t, "error while getting ad")
                    onAdError(AdStatus(PlatiniumStatus.NETWORK_ERROR, t))
                }

                override fun onResponse(
                    call: Call<Ad>,
                    response: Response<Ad>
                ) {
                    // Both a non-success HTTP code and an empty body end as NETWORK_ERROR; only a
                    // present body goes on to the image preload.
                    if (response.isSuccessful && response.body() != null) {

                        AdiumLogger.d("got ad body ${response.body()}")

                        response.body()?.let {
                            requestImage(it)
                        } ?: run {
                            onAdError(AdStatus(PlatiniumStatus.INVALID_AD_ERROR))
                        }
                    } else {
                        onAdError(AdStatus(PlatiniumStatus.NETWORK_ERROR))
                    }
                }
            }
        )
    }

    private fun requestImage(ad: Ad) {

        AdiumLogger.d("Request ad image : ${ad.cropped_url}")

        // The image is preloaded with the application context so the dialog can show it at once.
        // The timeout is applied in milliseconds. After onDestroy there is nothing to show it in.
        Glide.with(activity?.applicationContext ?: return)
            .setDefaultRequestOptions(RequestOptions().timeout(Adium.timeout.toInt()))
            .load(ad.cropped_url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    onAdError(
                        AdStatus(
                            PlatiniumStatus.IMAGE_ERROR,
                            e
                        )
                    )
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    bitmapDownloaded(ad)
                    return true
                }
            })
            .preload()
    }

    private fun bitmapDownloaded(ad: Ad) {
        val interstitialDialogFragment = AdiumInterstitialDialogFragment.newInstance(ad)
        interstitialDialogFragment.listener = listener
        // adDidShow fires only when the transaction was actually committed; otherwise the listener
        // hears nothing.
        if (showAd(interstitialDialogFragment)) listener?.adDidShow()

        AdiumLogger.d("Ad image downloaded")
    }

    private fun showAd(
        dialogFragment: AdiumInterstitialDialogFragment
    ): Boolean {
        activity?.let {
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (!it.isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !it.isDestroyed)) {
                val fragmentManager = it.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // commitAllowingStateLoss lets the dialog be added even if the activity has
                // already saved its state.
                transaction.add(dialogFragment, PLATINIUM_AD_FRAGMENT_TAG).commitAllowingStateLoss()
                return true
            }
        }
        return false
    }
}
