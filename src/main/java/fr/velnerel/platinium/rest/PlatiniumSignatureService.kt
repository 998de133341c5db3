/*
 * Retrofit declarations of form-encoded POST calls for registering, unregistering, updating
 * location and marking a push opened. Most calls send the app id and tkey; register and
 * unregisterFromGroups also send groups as cles.
 */
package fr.velnerel.platinium.rest

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PlatiniumSignatureService {

    @POST("register.json")
    @FormUrlEncoded
    fun register(
        @Field("api_register_token[appversion]") appVersion: String?,
        @Field("api_register_token[app]") ppsAppId: String,
        @Field("api_register_token[os]") os: String,
        @Field("api_register_token[osversion]") osVersion: String,
        @Field("api_register_token[deviceModel]", encoded = true) deviceModel: String,
        @Field("api_register_token[lang]") lang: String,
        @Field("api_register_token[tkey]") tkey: String,
        @Field("cles") groups: String?,
    ): Call<ResponseGroupRegistered>

    @POST("unregister.json")
    @FormUrlEncoded
    fun unregister(
        @Field("api_unregister_token[app]") ppsAppId: String,
        @Field("api_unregister_token[tkey]") tkey: String,
    ): Call<ResponseGroupRegistered>

    /**
     * Same endpoint as unregister, differing only by the cles field.
     */
    @POST("unregister.json")
    @FormUrlEncoded
    fun unregisterFromGroups(
        @Field("api_unregister_token[app]") ppsAppId: String,
        @Field("api_unregister_token[tkey]") tkey: String,
        @Field("cles") groups: String?,
    ): Call<ResponseGroupRegistered>

    /**
     * Call<Void> means no reply body is parsed.
     */
    @POST("update_location.json")
    @FormUrlEncoded
    fun updateLocation(
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
    ): Call<Void>

    @POST("markPushOpened.json")
    @FormUrlEncoded
    fun markPushOpen(
        @Field("api_mark_read[app]") ppsAppId: String,
        @Field("api_mark_read[tkey]") tkey: String,
        @Field("api_mark_read[notificationId]") notificationId: String,
        @Field("api_mark_read[is_dev]") isDev: String,
        @Field("api_mark_read[action]") dismiss: String? = null,
    ): Call<Void>
}
