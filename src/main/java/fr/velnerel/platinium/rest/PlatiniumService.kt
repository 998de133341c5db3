/*
 * Retrofit declaration of the form-encoded create_client.json POST, whose reply is parsed as
 * ResponseCreateClient.
 */
package fr.velnerel.platinium.rest

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PlatiniumService {

    @POST("create_client.json")
    @FormUrlEncoded
    fun createClient(
        @Field("api_create_client[A]") dh: String,
        @Field("api_create_client[appUniqueID]") ppsAppId: String,
    ): Call<ResponseCreateClient>
}
