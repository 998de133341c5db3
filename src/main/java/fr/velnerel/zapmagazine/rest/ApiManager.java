package fr.velnerel.zapmagazine.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Class implémentant les services à appeler sur l'API
 */
public interface ApiManager {

    /**
     * Get types economics
     *
     * @param etag le tag à identifier
     * @return A {@link Call} response
     */
    @GET("/api/types/economic.json")
    Call<ResponseBody> getTypesEconomics(@Header("If-None-Match") String etag);

    /**
     * Get economics poi
     *
     * @param etag le tag à identifier
     * @return A {@link Call} response
     */
    @GET("/api/economic/point.json")
    Call<ResponseBody> getEconomicsPoints(@Header("If-None-Match") String etag);

    /**
     * Get interests pois
     *
     * @param etag le tag à identifier
     * @return A {@link Call} response
     */
    @GET("/api/interest/point.json")
    Call<ResponseBody> getInterestsPoints(@Header("If-None-Match") String etag);

    /**
     * Get events
     *
     * @param etag le tag à identifier
     * @return A {@link Call} response
     */
    @GET("/api/events.json")
    Call<ResponseBody> getEvents(@Header("If-None-Match") String etag);

    /**
     * Get top games
     *
     * @param etag le tag à identifier
     * @return A {@link Call} response
     */
    @GET("/api/games.json")
    Call<ResponseBody> getGames(@Header("If-None-Match") String etag);

    /**
     * Post response
     *
     * @param toPost le json à envoyer
     * @return A {@link Call} response
     */
    @FormUrlEncoded
    @POST("/api/answers.json")
    Call<ResponseBody> postAnswer(@Field("answers") String toPost);

    /**
     * Post like
     *
     * @param toPost l'identifiant de l'événement à favoriser
     * @return A {@link Call} response
     */
    @FormUrlEncoded
    @POST("/api/event/like.json")
    Call<ResponseBody> postLike(@Field("event") long toPost);
}
