/*
 * Builds one shared Retrofit client and exposes calls that fetch an ad or mark one opened. Each
 * call reads the device category and window size from the context, turns them into path strings
 * and enqueues the request, so results arrive asynchronously on the given Callback.
 */
package fr.velnerel.adium.rest

import android.content.Context
import android.graphics.Point

import fr.velnerel.adium.Adium
import fr.velnerel.adium.log.AdiumLogger
import fr.velnerel.adium.model.Ad
import fr.velnerel.adium.model.AdiumAdType
import fr.velnerel.adium.utils.getDeviceCategory
import fr.velnerel.adium.utils.getDeviceSize

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Suppress("DEPRECATION")
object ApiHelper {
    /**
     * The constant names are sent as the type path segment through name, so renaming them changes
     * the requested URL.
     */
    enum class TYPE {
        first, rand
    }

    private val adiumService: AdiumService
    private val loggingInterceptor: HttpLoggingInterceptor

    /**
     * Runs once, on first access to the object, so Adium.serverUrl and Adium.timeout must be set
     * before any call; later changes to them are not seen.
     */
    init {

        val loggingClient: HttpLoggingInterceptor.Logger = object : HttpLoggingInterceptor.Logger {
            override fun log(message: String?) {
                message?.let { AdiumLogger.v(it) }
            }
        }
        loggingInterceptor = HttpLoggingInterceptor(loggingClient)
        // BODY level logs headers and full bodies, each line sent to AdiumLogger.v.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        adiumService =

                Retrofit.Builder()
                        .baseUrl(Adium.serverUrl + "/api/")
                        .client(
                                OkHttpClient.Builder()
                                        .connectTimeout(Adium.timeout, TimeUnit.MILLISECONDS)
                                        .readTimeout(Adium.timeout, TimeUnit.MILLISECONDS)
                                        .writeTimeout(Adium.timeout, TimeUnit.MILLISECONDS)
                                        .addInterceptor(loggingInterceptor)
                                        .build()
                        )
                        .addConverterFactory(MoshiConverterFactory.create())
                        .build()
                        .create(AdiumService::class.java)

    }

    /**
     * Retrieve ad
     *
     * @param context
     * @param appId
     * @param type
     * @param callback
     */
    fun getAdForType(context: Context, appId: String, type: AdiumAdType, callback: Callback<Ad>) {
        // Oldest maps to TYPE.first and random to TYPE.rand, so a random request puts rand in the
        // URL.
        when (type) {
            AdiumAdType.AdiumAdTypeOldestAd -> {
                getFirstAd(context, appId, callback)
            }
            AdiumAdType.AdiumAdTypeRandomAd -> {
                getRandAd(context, appId, callback)
            }
        }
    }

    fun getFirstAd(context: Context, appId: String, callback: Callback<Ad>) {
        getAd(context, appId, callback, TYPE.first)
    }

    fun getRandAd(context: Context, appId: String, callback: Callback<Ad>) {
        getAd(context, appId, callback, TYPE.rand)
    }

    /**
     * Indicate that this ad has been opened
     *
     * @param context
     * @param adId
     * @param callback
     */
    fun markAdOpen(context: Context, adId: String, callback: Callback<Void>) {
        // Sends the same device category and window size as getAd, but no language.
        val deviceCategory = getDeviceCategory(context)
        val sizeWindow: Point = getDeviceSize(context)
        adiumService.markAdOpen(deviceCategory.toString(), sizeWindow.x.toString(), sizeWindow.y.toString(), adId).enqueue(callback)
    }

    private fun getAd(context: Context, appId: String, callback: Callback<Ad>, type: TYPE) {
        val language: String = Locale.getDefault().language
        val deviceCategory = getDeviceCategory(context)
        val sizeWindow: Point = getDeviceSize(context)
        // For example, rand, fr, a category printing as 1, a 1080 by 1920 window and appId x fill
        // the path as rand/fr/2/1/1080/1920/x.json.
        adiumService.getAd(type.name, language, deviceCategory.toString(), sizeWindow.x.toString(), sizeWindow.y.toString(), appId).enqueue(callback)
    }
}
