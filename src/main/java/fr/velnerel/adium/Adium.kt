package fr.velnerel.adium

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import fr.velnerel.adium.log.AdiumLogger
import fr.velnerel.adium.log.ErrorLogger
import fr.velnerel.adium.log.Logger
import java.util.concurrent.TimeUnit

object Adium {

    internal var appId: String = ""
    internal var serverUrl: String = "https://adserver.example"
    internal var glide: Glide? = null

    var timeout: Long = TimeUnit.SECONDS.toMillis(10)
        private set

    /**
     * Initializes the Adium framework
     * @param context an Android [Context]
     * @param appId your Adium application ID
     * @param timeout (optional) the global timeout to use for network requests, in milliseconds
     * @param serverUrl the url of your Adium server. By default this attribute is set to the Adium cloud server
     */
    fun init(context: Context, appId: String, timeout: Long = TimeUnit.SECONDS.toMillis(10), serverUrl: String? = null) {
        // A null serverUrl keeps the current value, either the default or the one from an earlier
        // init call.
        if (serverUrl != null) Adium.serverUrl = serverUrl
        // Milliseconds. The default 10 s gives 10000, which is later passed to Glide as an Int.
        Adium.timeout = timeout
        Adium.appId = appId
    }

    fun createInterstitial(activity: FragmentActivity?, listener: InterstitialAdListener? = null): AdiumInterstitial =
        AdiumInterstitial(activity, listener)

    object Log {
        val VERBOSE: Int = android.util.Log.VERBOSE
        val DEBUG: Int = android.util.Log.DEBUG
        val INFO: Int = android.util.Log.INFO
        val WARN: Int = android.util.Log.WARN
        val ERROR: Int = android.util.Log.ERROR
        // Integer.MAX_VALUE ranks above ERROR and every other Android level constant.
        val NONE: Int = Integer.MAX_VALUE

        fun setLogger(logger: Logger) {
            AdiumLogger.logger = logger
        }

        fun setLogLevel(logLevel: Int) {
            AdiumLogger.logLevel = logLevel
        }

        fun resetLogger() {
            AdiumLogger.resetToDefault()
        }

        fun setErrorLogger(errorLogger: ErrorLogger) {
            AdiumLogger.errorLogger = errorLogger
        }
    }
}
