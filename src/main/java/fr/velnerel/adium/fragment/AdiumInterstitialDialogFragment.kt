/*
 * Shows a full-screen interstitial ad in a dialog, built from the Ad that newInstance stores in
 * the fragment arguments. onCreateDialog loads the ad image, wires the close button and image
 * click, and starts the display timer through dismissDelayed. The close button and the timer each
 * dismiss the dialog and report adDidTerminate with an OK status to the listener. The close button
 * clears pending timer callbacks first. The instance is retained across activity recreation, so
 * the timer, the timerStarted guard and the listener are kept while the dialog itself is rebuilt.
 */
package fr.velnerel.adium.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import fr.velnerel.adium.InterstitialAdListener
import fr.velnerel.adium.R
import fr.velnerel.adium.log.AdiumLogger
import fr.velnerel.adium.model.Ad
import fr.velnerel.adium.model.AdStatus
import fr.velnerel.adium.model.PlatiniumStatus
import fr.velnerel.adium.rest.ApiHelper
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdiumInterstitialDialogFragment : DialogFragment() {

    /**
     * Set by the host after creation and held only on this instance, not in the arguments.
     */
    var listener: InterstitialAdListener? = null
    // The display timer is posted once per instance and removed by the close button, so the end
    // is reported once.
    private val timerHandler = Handler(Looper.getMainLooper())
    private var timerStarted = false

    override fun onDestroyView() {
        // On a retained instance, clearing the dismiss listener stops DialogFragment's onDismiss
        // from running while the view is torn down, which would otherwise remove the fragment.
        if (dialog != null && retainInstance) {
            dialog?.setOnDismissListener(null)
        }
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Retention is what lets timerStarted and the pending handler callback outlive a rotation.
        retainInstance = true
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(activity as Context, R.style.AdiumDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.platinium_ad_dialog)
        val frameLayout = dialog.findViewById<FrameLayout>(R.id.frameLayout)
        // Sizes the root layout to the full display in pixels, for example 1080x1920.
        if (frameLayout != null) {
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            val width = displayMetrics.widthPixels
            frameLayout.layoutParams = FrameLayout.LayoutParams(width, height)
        }

        // Without an Ad argument, the dialog is returned bare, with no image, close handler or
        // timer.
        val ad = arguments?.getSerializable(KEY_AD) as Ad?
                ?: return dialog
        val imageView = dialog.findViewById<ImageView>(R.id.imageView)
        val imageButtonClose = dialog.findViewById<ImageButton>(R.id.imageButtonClose)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)

        Glide.with(imageView!!)
                .load(ad.cropped_url)
                .into(imageView)


        imageButtonClose?.setOnClickListener {
            timerHandler.removeCallbacksAndMessages(null)
            dismissAllowingStateLoss()
            listener?.adDidTerminate(AdStatus(PlatiniumStatus.OK))
        }

        // The image is clickable only when callback_url is non-blank. The open is reported to the
        // server and the listener before the browser is tried, so both happen even when no app can
        // show the URL.
        if (ad.callback_url != null && !ad.callback_url.isNullOrBlank()) {
            imageView.setOnClickListener {
                markAdAsOpened(context!!, ad.id)
                listener?.adClicked()
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ad.callback_url))
                // A null resolveActivity means no app handles the intent, so an error is logged
                // instead of startActivity throwing.
                if (activity != null && browserIntent.resolveActivity(activity!!.packageManager) != null) {
                    this@AdiumInterstitialDialogFragment.startActivity(browserIntent)
                } else {
                    AdiumLogger.e(IllegalStateException("no app found to open ${ad.callback_url}"), "couldn't open url")
                }
            }
        }


        // The timer starts when the dialog is first built; display_duration is in seconds, so 5
        // gives 5000 ms.
        dismissDelayed(ad.display_duration.toLong())



        return dialog
    }

    /**
     * Fire-and-forget: the server result is only logged and never affects the dialog.
     */
    private fun markAdAsOpened(context: Context, adId: String) {
        ApiHelper.markAdOpen(context, adId, object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                AdiumLogger.d("Ad marked as opened")
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                AdiumLogger.e(t, "error while mark as open")
            }
        })
    }


    /**
     * The delay is given in seconds and converted to milliseconds. The callback runs on the main
     * looper.
     */
    internal fun dismissDelayed(duration: Long) {
        // A dialog rebuilt on this retained instance keeps the pending timer.
        if (timerStarted) return
        timerStarted = true
        timerHandler.postDelayed({
            AdiumLogger.d("Ad display time over, should terminate ")
            AdiumLogger.d("Listener = $listener")
            // A null fragmentManager means the fragment is detached, so the dismissal is skipped
            // but the listener is still told.
            if (fragmentManager != null) {
                dismissAllowingStateLoss()
            }
            listener?.adDidTerminate(AdStatus(PlatiniumStatus.OK))
        }, TimeUnit.SECONDS.toMillis(duration))
    }

    companion object {

        private const val KEY_AD = "KEY_AD"


        /**
         * The Ad goes into the arguments as a Serializable under KEY_AD, where onCreateDialog
         * reads it back.
         */
        fun newInstance(ad: Ad): AdiumInterstitialDialogFragment {
            val fragment = AdiumInterstitialDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_AD, ad)
            fragment.arguments = bundle
            return fragment
        }
    }
}
