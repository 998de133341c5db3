package fr.velnerel.zapmagazine.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import fr.velnerel.zapmagazine.model.EconomicPoints;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.EventsListe;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.GamesListe;
import fr.velnerel.zapmagazine.model.InterestPoints;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoiList;
import fr.velnerel.zapmagazine.model.TypePoi_Table;
import fr.velnerel.zapmagazine.provider.ZMDatabase;
import fr.velnerel.zapmagazine.rest.events.AbstractEvent;
import fr.velnerel.zapmagazine.rest.events.EventPostAnswer;
import fr.velnerel.zapmagazine.rest.events.EventPostLike;
import fr.velnerel.zapmagazine.rest.events.EventQueryEconomic;
import fr.velnerel.zapmagazine.rest.events.EventQueryEvents;
import fr.velnerel.zapmagazine.rest.events.EventQueryGames;
import fr.velnerel.zapmagazine.rest.events.EventQueryInterest;
import fr.velnerel.zapmagazine.rest.events.EventQueryTypes;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class rendant les services API
 */
public class ApiHelper {

    /**
     * The header name is compared with equals, so the case must match exactly.
     */
    public static final String ETAG_KEY = "ETag";
    /**
     * Instance of this singleton class *
     */
    private static volatile ApiHelper mInstance;
    /**
     * API_URL : url of the API *
     */
    private static String API_URL;
    /**
     * TAG : TAG of the class *
     */
    private static final String TAG = ApiHelper.class.getSimpleName();

    /**
     * OBJECTMAPPER use to transform string to json *
     */
    public static Gson sObjectMapper = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

        /**
         * This method checks to see if the fieldAttributes should be set on the json object being deserialized.
         * The return value of this method indicates if the field should be serialized or not.
         *
         * @param f the field object that is under test
         * @return true if the field should be ignored; otherwise false
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Fields declared by BaseModel itself are left out of JSON both ways. Fields declared
            // by model subclasses are kept.
            return (f.getDeclaringClass().equals(BaseModel.class));
        }

        /**
         * This method checks to see if the class should be serialized or not. The return value of this method
         * indicates if the class should be serialized or not.
         *
         * @param clazz the class object that is under test
         * @return true if the class should be ignored; otherwise false
         */
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; filtering is done only field by field.
            return (false);
        }
    }).create();
    /**
     * API_MANAGER api manager
     */
    public ApiManager apiManager;
    /**
     * Poi are cleaned once by query in db to avoid duplicated poi *
     */
    private boolean poiCleaned = false;

    /**
     * Private constructor of the singleton class *
     */
    private ApiHelper() {
        // API_URL must be set before configureApiManager reads it. It is static, but it is
        // assigned only in this constructor.
        API_URL = UrlUtils.getUrlBase();
        configureApiManager();
    }

    /**
     * Accessor on the instance of the singleton class
     *
     * @return The instance of the singleton
     */
    public static ApiHelper getInstance() {
        // Double-checked locking. The volatile field keeps other threads from seeing a half-built
        // instance.
        if (mInstance == null) {
            synchronized (ApiHelper.class) {
                if (mInstance == null) {
                    mInstance = new ApiHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Configuration API manager *
     */
    private void configureApiManager() {
        // The ApiManager paths begin with "/", so Retrofit resolves them against the host root and
        // drops any path part of API_URL.
        // Answers come on the main thread, as Retrofit gives them on a device (it knows one by its
        // VM's name, which a JVM host lacks): the subscribers of the events they post touch views.
        Retrofit apiManagerConfig = new Retrofit.Builder().baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create(sObjectMapper))
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
        .build();

        apiManager = apiManagerConfig.create(ApiManager.class);
    }

    /**
     * Request to get all TypePoi
     */
    public void queryGetTypesEconomic() {
        final String etag = PreferencesUtils.getEtagTypesEconomics();

        Call<ResponseBody> call = apiManager.getTypesEconomics(etag);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean areTypesSame = false;

                // Header names are matched without case: HTTP/2 sends "etag".
                for (String s : response.headers().names()) {
                    if (s.equalsIgnoreCase(ETAG_KEY)) {
                        String newEtag = response.headers().get(s);
                        // A missing ETag value or one equal to the stored tag means the data is
                        // unchanged. The body is then not parsed and the stored tag is left as it
                        // is.
                        if (newEtag == null || newEtag.equals(etag)) {
                            areTypesSame = true;
                            break;
                        } else {
                            PreferencesUtils.setEtagTypesEconomics(newEtag);
                            break;
                        }
                    }
                }

                // The event is built from the HTTP response. It is posted whether the database
                // transaction succeeds or fails, marked as failed in the second case.
                EventQueryTypes eventQueryTypes = new EventQueryTypes(response.code(), true);

                // Retrofit gives a null body for non-2xx answers such as 304 or 500. Those answers
                // land in the else branch and are posted with isSuccess true and the real code, so
                // subscribers must check the code, not only the flag.
                if (!areTypesSame && response.body() != null) {
                    TypePoiList typePoiList = sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()), TypePoiList.class);

                    insertTypesEvent(typePoiList, eventQueryTypes);
                } else {
                    EventBus.getDefault().post(eventQueryTypes);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A response code of -1 marks a transport failure where no HTTP answer arrived.
                EventQueryTypes eventQueryTypes = new EventQueryTypes(-1, false);

                EventBus.getDefault().post(eventQueryTypes);
            }
        });
    }

    /**
     * Delete old TypePoi and insert new *
     */
    private void insertTypesEvent(final TypePoiList typesList, final EventQueryTypes event) {

        //on execute la suppression et l'insertion dans une transaction qui renvoit la reponse
        FlowManager.getDatabase(ZMDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                //suppresion des anciens types
                Where<TypePoi> d = new Delete().from(TypePoi.class).where(TypePoi_Table.uid.notEq(TypePoi.UID_AGENDA)).and(TypePoi_Table.uid.notEq(TypePoi.UID_BON_PLAN))
                        .and(TypePoi_Table.uid.notEq(TypePoi.UID_BONJOUR)).and(TypePoi_Table.uid.notEq(TypePoi.UID_GAME)).and(TypePoi_Table.uid.notEq(TypePoi.UID_MUSIQUE))
                        .and(TypePoi_Table.uid.notEq(TypePoi.UID_NIOUZE)).and(TypePoi_Table.uid.notEq(TypePoi.UID_PROVERBE)).and(TypePoi_Table.uid.notEq(TypePoi.UID_TTV))
                        .and(TypePoi_Table.uid.notEq(TypePoi.UID_ZAPPIES));
                d.execute();
                // Saving runs after the delete in the same transaction, so a failed save rolls
                // back the delete as well.
                for (TypePoi typePoi : typesList.mTypes) {
                    typePoi.save();
                }
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                EventBus.getDefault().post(event);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Nothing was stored: the tag is forgotten so that the next query loads the data
                // again, and subscribers are told of the failure.
                PreferencesUtils.setEtagTypesEconomics("");
                event.mSuccess = false;
                EventBus.getDefault().post(event);
            }
        }).build().execute();
    }

    /**
     * Request to get all POI Economics
     */
    public void queryGetPoisEconomic() {
        // Reset before the request so that the insert of new economic points clears the Poi
        // table once before saving.
        poiCleaned = false;
        final String etag = PreferencesUtils.getEtagEconomics();
        Call<ResponseBody> call = apiManager.getEconomicsPoints(etag);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean areEcoPoisSame = false;

                for (String s : response.headers().names()) {
                    if (s.equalsIgnoreCase(ETAG_KEY)) {
                        String newEtag = response.headers().get(s);
                        if (newEtag == null || newEtag.equals(etag)) {
                            areEcoPoisSame = true;
                            break;
                        } else {
                            PreferencesUtils.setEtagEconomics(newEtag);
                            break;
                        }
                    }
                }

                if (!areEcoPoisSame && response.body() != null) {
                    EconomicPoints economicPoints = sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()), EconomicPoints.class);

                    List<Poi> poiList = economicPoints.economicsPoints;

                    // The event carries the parsed points and is posted only once the insert
                    // transaction ends.
                    EventQueryEconomic eventQueryEconomic = new EventQueryEconomic(economicPoints, response.code(), true);

                    // The list is read straight from the parsed JSON. An absent array leaves it
                    // null, and the loop in insertPois throws inside the transaction.
                    insertPois(poiList, eventQueryEconomic);
                } else {
                    // Unchanged or error answers post no points, only the code. The economic
                    // points stay, so the interest points are then added without emptying the table.
                    poiCleaned = true;
                    postEconomics(null, response.code(), true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                poiCleaned = true;
                postEconomics(null, -1, false);
            }
        });
    }

    /**
     * Request to get all POI Interests
     */
    public void queryGetPoisInterest() {
        final String etag = PreferencesUtils.getEtagInterests();
        Call<ResponseBody> call = apiManager.getInterestsPoints(etag);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean areInterestPoisSame = false;

                for (String s : response.headers().names()) {
                    if (s.equalsIgnoreCase(ETAG_KEY)) {
                        String newEtag = response.headers().get(s);
                        if (newEtag == null || newEtag.equals(etag)) {
                            areInterestPoisSame = true;
                            break;
                        } else {
                            PreferencesUtils.setEtagInterests(newEtag);
                            break;
                        }
                    }
                }

                if (!areInterestPoisSame && response.body() != null) {
                    InterestPoints interestPoints = sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()), InterestPoints.class);

                    List<Poi> poiList = interestPoints.interestsPoints;

                    // As with economic points, the event is posted after the shared Poi insert
                    // ends.
                    EventQueryInterest eventQueryInterest = new EventQueryInterest(interestPoints, response.code(), true);
                    insertPois(poiList, eventQueryInterest);
                } else {
                    postInterests(null, response.code(), true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                postInterests(null, -1, false);
            }
        });
    }

    /**
     * Post Poi interest
     */
    private void postInterests(final InterestPoints interestPoints, int responseCode, boolean isSuccess) {
        EventQueryInterest eventQueryInterest = new EventQueryInterest(interestPoints, responseCode, isSuccess);
        EventBus.getDefault().post(eventQueryInterest);
    }

    /**
     * Post Poi economic
     */
    private void postEconomics(final EconomicPoints economicPoints, int responseCode, boolean isSuccess) {
        EventQueryEconomic eventQueryEconomic = new EventQueryEconomic(economicPoints, responseCode, isSuccess);
        EventBus.getDefault().post(eventQueryEconomic);
    }

    /**
     * Delete old Poi and insert new *
     */
    private void insertPois(final List<Poi> poiList, final AbstractEvent event) {

        //on supprime les anciennes entrée en base de données et on y insere les nouevelles entrées (économiques et interests confondu)
        //on execute la suppression et l'insertion dans une transaction qui renvoit la reponse
        FlowManager.getDatabase(ZMDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Economic and interest points share the Poi table. The table is emptied only when
                // poiCleaned is false, that is when new economic points come in; the interest
                // points, queried next, are added to what is there. Their tag is forgotten with
                // them, so that their query loads them again even when they did not change.
                if (!poiCleaned) {
                    From<Poi> d = new Delete().from(Poi.class);
                    d.execute();
                    poiCleaned = true;
                    PreferencesUtils.setEtagInterests("");
                }

                for(Poi poi : poiList){

                    // All types and first subtypes are saved before any Poi, so the rows a Poi
                    // refers to already exist when it is written.
                    if(poi.type != null){
                        // The main type of a Poi is flagged as a subtype too, the same flag events
                        // give their subtypes.
                        poi.type.isSubType = true;
                        poi.type.save();
                    }

                    if(poi.subtypes != null && !poi.subtypes.isEmpty()){
                        // Only the first entry of subtypes is stored; the others are not saved
                        // here.
                        poi.subtypes.get(0).save();
                    }
                }

                for (Poi poi : poiList) {
                    poi.save();
                }
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                EventBus.getDefault().post(event);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Nothing was stored: the tag is forgotten so that the next query loads the data
                // again, and subscribers are told of the failure.
                if (event instanceof EventQueryEconomic) {
                    PreferencesUtils.setEtagEconomics("");
                } else {
                    PreferencesUtils.setEtagInterests("");
                }
                event.mSuccess = false;
                EventBus.getDefault().post(event);
            }
        }).build().execute();
    }

    /**
     * Request to get all EVENT
     */
    public void queryGetEvents() {
        final String etag = PreferencesUtils.getEtagEvents();
        Call<ResponseBody> call = apiManager.getEvents(etag);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean areEventsSame = false;

                for (String s : response.headers().names()) {
                    if (s.equalsIgnoreCase(ETAG_KEY)) {
                        String newEtag = response.headers().get(s);
                        if (newEtag == null || newEtag.equals(etag)) {
                            areEventsSame = true;
                            break;
                        } else {
                            PreferencesUtils.setEtagEvents(newEtag);
                            break;
                        }
                    }
                }

                if (!areEventsSame && response.body() != null) {

                    EventsListe eventsListe = sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()), EventsListe.class);

                    List<Event> eventList = eventsListe.events;

                    // The parsed list goes with the event, so subscribers get it without reading
                    // the database.
                    EventQueryEvents eventQueryEvents = new EventQueryEvents(eventsListe, response.code(), true);

                    insertEvents(eventList, eventQueryEvents);
                } else {
                    postEvents(null, response.code(), true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                postEvents(null, -1, false);
            }
        });
    }

    /**
     * Delete old Events and insert new *
     */
    private void insertEvents(final List<Event> eventList, final AbstractEvent event) {

        //on execute la suppression et l'insertion dans une transaction qui renvoit la reponse
        FlowManager.getDatabase(ZMDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {

                From<Event> d = new Delete().from(Event.class);
                d.execute();

                for (Event item : eventList) {
                    // uidType keeps the link to the type, or -1 when the event has none. The type
                    // row is saved in the same transaction.
                    if (item.mType != null) {
                        item.uidType = item.mType.uid;
                        item.mType.save();
                    } else {
                        item.uidType = -1L;
                    }
                    // The compare columns are derived here and written by item.save() below, so
                    // they must be set before the second loop.
                    item.startingDateCompare = DateUtils.getTimeStampFirstMinute(item.startingDate);
                    item.endingDateCompare = DateUtils.getTimeStampLastMinute(item.endingDate);


                    // subtypes must be non-null. A null list throws inside the transaction, which
                    // ends in the error callback, and the event is posted as failed.
                    for(TypePoi typePoi: item.subtypes){

                        typePoi.isSubType = true;
                        typePoi.save();

                    }
                }

                // Events are saved only after every type and subtype in the list is stored.
                for (Event item : eventList) {
                    item.save();
                }
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                EventBus.getDefault().post(event);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Nothing was stored: the tag is forgotten so that the next query loads the data
                // again, and subscribers are told of the failure.
                PreferencesUtils.setEtagEvents("");
                event.mSuccess = false;
                EventBus.getDefault().post(event);
            }
        }).build().execute();
    }

    /**
     * Post Events
     */
    private void postEvents(final EventsListe eventsListe, int responseCode, boolean isSuccess) {

        EventQueryEvents eventQueryEvents = new EventQueryEvents(eventsListe, responseCode, isSuccess);
        EventBus.getDefault().post(eventQueryEvents);
    }

    /**
     * Request to get all TOP GAMES
     */
    public void queryGetGames() {
        final String etag = PreferencesUtils.getEtagGames();

        Call<ResponseBody> call = apiManager.getGames(etag);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean areGamesSame = false;

                for (String s : response.headers().names()) {
                    if (s.equalsIgnoreCase(ETAG_KEY)) {
                        String newEtag = response.headers().get(s);
                        if (newEtag == null || newEtag.equals(etag)) {
                            areGamesSame = true;
                            break;
                        } else {
                            PreferencesUtils.setEtagGames(newEtag);
                            break;
                        }
                    }
                }

                if (!areGamesSame && response.body() != null) {

                    GamesListe gamesListe = sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()), GamesListe.class);

                    List<Game> list = gamesListe.games;

                    // Posted once insertGames finishes, whatever the result.
                    EventQueryGames eventQueryGames = new EventQueryGames(gamesListe, response.code(), true);

                    insertGames(list, eventQueryGames);
                } else {
                    postGames(null, response.code(), true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                postGames(null, -1, false);
            }
        });
    }

    /**
     * Delete old Games and insert new *
     */
    private void insertGames(final List<Game> gameList, final AbstractEvent event) {

        //on execute la suppression et l'insertion dans une transaction qui renvoit la reponse
        FlowManager.getDatabase(ZMDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {

                From<Game> d = new Delete().from(Game.class);
                d.execute();

                for (Game item : gameList) {
                    if (item.type != null) {
                        item.uidType = item.type.uid;
                        item.type.save();
                    } else {
                        // A game without a type gets uidType -1, the same marker events use.
                        item.uidType = -1L;
                    }

                    item.startingDateCompare = DateUtils.getTimeStampFirstMinute(item.startingDate);
                }

                for (Game item : gameList) {
                    item.save();
                }
            }
        }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                EventBus.getDefault().post(event);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Nothing was stored: the tag is forgotten so that the next query loads the data
                // again, and subscribers are told of the failure.
                PreferencesUtils.setEtagGames("");
                event.mSuccess = false;
                EventBus.getDefault().post(event);
            }
        }).build().execute();

    }

    /**
     * Post Games
     */
    private void postGames(final GamesListe gamesListe, int responseCode, boolean isSuccess) {
        EventQueryGames eventQueryGames = new EventQueryGames(gamesListe, responseCode, isSuccess);
        EventBus.getDefault().post(eventQueryGames);
    }

    /**
     * Post response
     */
    public void postGame(long gameUid, long questionUid, long answerUid, final int positionImage) {
        // The JSON is built by hand, and only numbers go into it, so no escaping is needed. For
        // example game 5, question 9 and answer 12 give { "games": [{"uid" :5,"questions" :
        // [{"uid" : 9,"answers" : [12]}]}] }, sent as the form field "answers".
        String toPost = "{ \"games\": [{" + "\"uid\" :" + gameUid + "," + "\"questions\" : [{" + "\"uid\" : " + questionUid + ","
                + "\"answers\" : [" + answerUid + "]}]}] }";

        Call<ResponseBody> call = apiManager.postAnswer(toPost);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // onResponse runs for any HTTP status, so a 4xx or 5xx answer counts as a failure.
                Log.d(TAG, "SUCCES POST ANSWER");
                EventBus.getDefault().post(new EventPostAnswer(response.isSuccessful(), positionImage));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "FAIL POST ANSWER");
                EventBus.getDefault().post(new EventPostAnswer(false, positionImage));
            }
        });
    }

    /**
     * Post like
     */
    public void postLike(long eventUid) {
        Call<ResponseBody> call = apiManager.postLike(eventUid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "SUCCES POST LIKE");
                EventBus.getDefault().post(new EventPostLike());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // EventPostLike carries no result: a like that failed is not posted.
                Log.d(TAG, "FAIL POST LIKE");
            }
        });
    }
}
