/*
 * Declares the two Retrofit endpoints: fetching the active ad for a type, language, device
 * category, screen size and app, and reporting an ad as opened. Each method only builds a Call,
 * which the caller must enqueue or execute.
 */
package fr.velnerel.adium.rest

import fr.velnerel.adium.model.Ad

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface
 */
interface AdiumService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/ad/api/active/{type}/{lang}/2/{deviceCategory}/{sizeX}/{sizeY}/{appId}.json")
    fun getAd(
            @Path("type") type: String,
            @Path("lang") lang: String,
            @Path("deviceCategory") deviceCategory: String,
            @Path("sizeX") sizeX: String,
            @Path("sizeY") sizeY: String,
            @Path("appId") appId: String
    ): Call<Ad>

    @GET("/ad/api/open/2/{deviceCategory}/{sizeX}/{sizeY}/{id}.json")
    fun markAdOpen(
            @Path("deviceCategory") deviceCategory: String,
            @Path("sizeX") sizeX: String,
            @Path("sizeY") sizeY: String,
            @Path("id") adId: String
    ): Call<Void>

    companion object {

        /**
         * Unused
         */
        private const val ANDROID_DEVICE = "2"

    }
}
