package fr.velnerel.zapmagazine.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Data;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import fr.velnerel.platinium.Platinium;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.ZMApplication;
import fr.velnerel.zapmagazine.activity.ActivityDetailGame;
import fr.velnerel.zapmagazine.activity.ActivityDetailMusique;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivityPagerEvent;
import fr.velnerel.zapmagazine.activity.ActivityPagerNiouzes;
import fr.velnerel.zapmagazine.activity.ActivityPagerPoi;
import fr.velnerel.zapmagazine.activity.ActivityPagerTTV;
import fr.velnerel.zapmagazine.activity.ActivityPagerZappies;
import fr.velnerel.zapmagazine.model.EconomicPoints;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.EventsListe;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.GamesListe;
import fr.velnerel.zapmagazine.model.InterestPoints;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.Poi_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.ApiHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Handles a received push: refreshes the matching cached data with blocking network calls, then
 * posts a notification whose tap target depends on the push type. It also schedules and cancels
 * the local reminder shown the day before an event.
 */
public class PushHelper {

    /**
     * The same id is used to create the channel and to build every notification. On Android O and
     * later, a notification posted to a channel that was never created is not shown.
     */
    private static final String NOTIFICATION_CHANNEL = "zap-mag";

    /**
     * Blocks on network calls, so it is meant for a background thread (PushWorker calls it). Null
     * data does nothing. An empty or unknown type skips the sync but still posts a notification,
     * which then opens the main screen.
     */
    public static void getDatas(Context context, Data data) {

        if (data != null) {
            // récupération des données dans le bundle
            String type = data.getString(context.getString(R.string.param_key_type));

            if (!TextUtils.isEmpty(type)) {
                /**
                 * On synchronise les ressources en fonction du type de push reçu
                 **/
                if (type.equals(context.getString(R.string.param_value_event))) {
                    // The sync runs before sendNotification so that the element named by the push
                    // is already in the database and can be opened directly.
                    insertEvents(); // events actus, news, ttv, zappies, ...
                } else if (type.equals(context.getString(R.string.param_value_game))) {
                    insertGames();
                } else if (type.equals(context.getString(R.string.param_value_point_economic))) {
                    insertPoisEconomics();
                } else if (type.equals(context.getString(R.string.param_value_point_interest))) {
                    insertPoisInterests();
                }
            }

            // création de la notification
            sendNotification(context, data);
        }
    }

    /**
     * Sends the stored ETag, then parses and saves the economic points only when the reply counts
     * as new.
     */
    private static void insertPoisEconomics() {
        String etag = PreferencesUtils.getEtagEconomics();
        try {
            Response<ResponseBody> response = ApiHelper.getInstance().apiManager.getEconomicsPoints(etag).execute();

            /**
             * un ETag absent ou identique à celui connu indique qu'il n'y a pas de nouvelle version des données
             */
            boolean notModified = false;

            // on parcourt les headers de la réponse
            for (String headerName : response.headers().names()) {
                // l'entête d'ETAG est présent
                if (headerName.equalsIgnoreCase("ETag")) {
                    // Matched without case, as HTTP/2 sends "etag".
                    String newEtag = response.headers().get(headerName);
                    // A null or unchanged value stops the update. A new value is stored before the
                    // body is parsed, so it stays saved even if parsing then throws. With no ETag
                    // header at all, notModified stays false and the body is read.
                    if (newEtag != null && !newEtag.equals(etag)) {
                        // on sauvegarde l'ETAG reçu
                        PreferencesUtils.setEtagEconomics(newEtag);
                    } else {
                        // on arrête la lecture de la réponse de la requête
                        notModified = true;
                    }
                    // Only the first ETag header is considered.
                    break;
                }
            }
            // Retrofit gives a null body for any non-2xx status, such as 304, so nothing is parsed
            // then.
            if (!notModified && response.body() != null) {
                EconomicPoints econo = ApiHelper.sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()), EconomicPoints.class);
                insertPois(econo.economicsPoints);
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Same flow as insertPoisEconomics, for interest points and their own stored ETag.
     */
    private static void insertPoisInterests() {
        String etag = PreferencesUtils.getEtagInterests();
        try {
            Response<ResponseBody> response = ApiHelper.getInstance().apiManager.getInterestsPoints(etag).execute();

            /**
             * un ETag absent ou identique à celui connu indique qu'il n'y a pas de nouvelle version des données
             */
            boolean notModified = false;

            // on parcourt les headers de la réponse
            for (String headerName : response.headers().names()) {
                // l'entête d'ETAG est présent
                if (headerName.equalsIgnoreCase("ETag")) {
                    String newEtag = response.headers().get(headerName);
                    if (newEtag != null && !newEtag.equals(etag)) {
                        // on sauvegarde l'ETAG reçu
                        PreferencesUtils.setEtagInterests(newEtag);
                    } else {
                        // on arrête la lecture de la réponse de la requête
                        notModified = true;
                    }
                    break;
                }
            }

            if (!notModified && response.body() != null) {
                InterestPoints interest = ApiHelper.sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()),
                        InterestPoints.class);
                insertPois(interest.interestsPoints);
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * POIs are saved over existing rows (DBFlow save inserts or updates) without clearing the
     * table first, so rows no longer sent by the server remain.
     */
    private static void insertPois(List<Poi> pois) {
        for (Poi poi : pois) {
            if (poi.type != null) {
                // The main type is stored with isSubType set, in the same way as event subtypes.
                poi.type.isSubType = true;
                poi.type.save();
            }
            if (poi.subtypes != null && !poi.subtypes.isEmpty()) {
                // Only the first subtype is saved; any others in the list are not stored.
                poi.subtypes.get(0).save();
            }
            poi.save();
        }
    }

    private static void insertGames() {
        String etag = PreferencesUtils.getEtagGames();
        try {
            Response<ResponseBody> response = ApiHelper.getInstance().apiManager.getGames(etag).execute();

            /**
             * un ETag absent ou identique à celui connu indique qu'il n'y a pas de nouvelle version des données
             */
            boolean notModified = false;

            // on parcourt les headers de la réponse
            for (String headerName : response.headers().names()) {
                // l'entête d'ETAG est présent
                if (headerName.equalsIgnoreCase("ETag")) {
                    String newEtag = response.headers().get(headerName);
                    if (newEtag != null && !newEtag.equals(etag)) {
                        // on sauvegarde l'ETAG reçu
                        PreferencesUtils.setEtagGames(newEtag);
                    } else {
                        // on arrête la lecture de la réponse de la requête
                        notModified = true;
                    }
                    break;
                }
            }
            if (!notModified && response.isSuccessful()) {
                // Every cached game is deleted before the body is read; an error or 304 answer
                // keeps them.
                new Delete().from(Game.class).query();

                if (response.body() != null) {
                    GamesListe gamesDatas = ApiHelper.sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()),
                            GamesListe.class);
                    List<Game> games = gamesDatas.games;

                    for (Game game : games) {
                        if (game.type != null) {
                            // uidType is copied out of the nested type so rows can be filtered by
                            // type. -1 means "no type", and ThemeUtil maps it to black.
                            game.uidType = game.type.uid;
                            game.type.save();
                        } else {
                            game.uidType = -1;
                        }
                        game.startingDateCompare = DateUtils.getTimeStampFirstMinute(game.startingDate);
                        game.save();
                    }
                }
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }

    private static void insertEvents() {
        String etag = PreferencesUtils.getEtagEvents();
        try {
            Response<ResponseBody> response = ApiHelper.getInstance().apiManager.getEvents(etag).execute();

            /**
             * un ETag absent ou identique à celui connu indique qu'il n'y a pas de nouvelle version des données
             */
            boolean notModified = false;

            // on parcourt les headers de la réponse
            for (String headerName : response.headers().names()) {
                // l'entête d'ETAG est présent
                if (headerName.equalsIgnoreCase("ETag")) {
                    String newEtag = response.headers().get(headerName);
                    if (newEtag != null && !newEtag.equals(etag)) {
                        // on sauvegarde l'ETAG reçu
                        PreferencesUtils.setEtagEvents(newEtag);
                    } else {
                        // on arrête la lecture de la réponse de la requête
                        notModified = true;
                    }
                    break;
                }
            }

            if (!notModified && response.isSuccessful()) {
                // Same rule as for games: all events are cleared before the body is read.
                new Delete().from(Event.class).query();

                if (response.body() != null) {
                    EventsListe eventsDatas = ApiHelper.sObjectMapper.fromJson(new InputStreamReader(response.body().byteStream()),
                            EventsListe.class);
                    List<Event> events = eventsDatas.events;

                    for (Event event : events) {
                        if (event.mType != null) {
                            event.uidType = event.mType.uid;
                            event.mType.save();
                        } else {
                            event.uidType = -1;
                        }
                        event.startingDateCompare = DateUtils.getTimeStampFirstMinute(event.startingDate);
                        event.endingDateCompare = DateUtils.getTimeStampLastMinute(event.endingDate);

                        // Each subtype is stored flagged as a subtype so it is kept apart from the
                        // main types.
                        for (TypePoi subType : event.subtypes) {
                            subType.isSubType = true;
                            subType.save();
                        }
                        event.save();
                    }
                }
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns null when no row has this uid, for example before the first sync.
     */
    private static Poi getPoiForId(long uid) {
        return SQLite.select().from(Poi.class).where(Poi_Table.uid.is(uid)).querySingle();
    }

    private static Event getEventForId(long uid) {
        return SQLite.select().from(Event.class).where(Event_Table.uid.is(uid)).querySingle();
    }

    /**
     * Index of the POI among all POIs, economic and interest together, sorted by name ascending.
     * The pager must use the same order. Falls back to 0 when the POI is not found.
     */
    private static int getPoiPos(Poi poi) {
        int pos = 0;
        List<Poi> list = SQLite.select().from(Poi.class).orderBy(Poi_Table.nom.getNameAlias(), true).queryList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uid == poi.uid) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Index of the event among events of the same uidType, sorted by start date. Falls back to 0
     * when the event is not found.
     */
    private static int getEventPos(Event event, long uidType, boolean isAsc) {
        int pos = 0;
        List<Event> list = SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(uidType))
                .orderBy(Event_Table.startingDate.getNameAlias(), isAsc)
                .queryList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uid == event.uid) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private static void sendNotification(Context context, Data data) {

        if (data != null) {
            // récupération des données dans le bundle
            String elementUid = data.getString(context.getString(R.string.param_key_id));
            String type = data.getString(context.getString(R.string.param_key_type));
            String message = data.getString(ZMApplication.getInstance().getString(R.string.reglages_param_message));

            // récupération des paramètres dans le bundle
            long uid = 0;
            if (!TextUtils.isEmpty(elementUid)) {
                try {
                    uid = Long.parseLong(elementUid);
                } catch (NumberFormatException e) {
                    Crashlytics.logException(e);
                }
            }

            Intent intentPendingContent = null;
            int posMenu = ActivityMain.POS_ACCUEIL;
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

            // création d'un intent permettant de lancer une activité particulière en fonction du type de la notification
            if (!TextUtils.isEmpty(type)) {
                // Both POI types open the same pager. Without a local row there is no intent, and
                // the main screen is opened instead.
                if (type.equals(context.getString(R.string.param_value_point_economic)) || type.equals(
                        context.getString(R.string.param_value_point_interest))) {
                    Poi poi = getPoiForId(uid);
                    if (poi != null) {
                        int posToScroll = getPoiPos(poi);
                        intentPendingContent = new Intent(context, ActivityPagerPoi.class);
                        intentPendingContent.putExtra("arg_poi", poi);
                        intentPendingContent.putExtra("arg_position", posToScroll);
                        intentPendingContent.putExtra("arg_uid", uid);
                        // posMenu is sent to ActivityMain as POS_MENU and must match its menu
                        // order.
                        posMenu = ActivityMain.POS_BON_PLAN;
                    }
                } else if (type.equals(context.getString(R.string.param_value_game))) {
                    // No database lookup here: the game detail opens by uid even if the game has
                    // not been synced.
                    intentPendingContent = new Intent(context, ActivityDetailGame.class);
                    intentPendingContent.putExtra("arg_uid", uid);
                    posMenu = ActivityMain.POS_GAME;
                } else if (type.equals(context.getString(R.string.param_value_event))) {
                    Event event = getEventForId(uid);
                    if (event != null) {
                        // Any other uidType leaves intentPendingContent null. For 18 and 7
                        // positions count in ascending date order, for 8 and 23 in descending
                        // order. 14 has no position.
                        if (event.uidType == TypePoi.UID_NIOUZE) {
                            int posToScroll = getEventPos(event, TypePoi.UID_NIOUZE, true);
                            intentPendingContent = new Intent(context, ActivityPagerNiouzes.class);
                            intentPendingContent.putExtra("arg_position", posToScroll);
                            posMenu = ActivityMain.POS_NIOUZE;
                        } else if (event.uidType == TypePoi.UID_AGENDA) {
                            int posToScroll = getEventPos(event, TypePoi.UID_AGENDA, true);
                            intentPendingContent = new Intent(context, ActivityPagerEvent.class);
                            intentPendingContent.putExtra("arg_position", posToScroll);
                            // the pager's day filter, as the day-before reminder passes it
                            intentPendingContent.putExtra("ARG_EVENT_DATE", event.startingDate);
                            posMenu = ActivityMain.POS_AGENDA;
                        } else if (event.uidType == TypePoi.UID_MUSIQUE) {
                            intentPendingContent = new Intent(context, ActivityDetailMusique.class);
                            posMenu = ActivityMain.POS_MUSIQUE;
                        } else if (event.uidType == TypePoi.UID_TTV) {
                            int posToScroll = getEventPos(event, TypePoi.UID_TTV, false);
                            intentPendingContent = new Intent(context, ActivityPagerTTV.class);
                            intentPendingContent.putExtra("arg_position", posToScroll);
                            posMenu = ActivityMain.POS_MODE;
                        } else if (event.uidType == TypePoi.UID_ZAPPIES) {
                            int posToScroll = getEventPos(event, TypePoi.UID_ZAPPIES, false);
                            intentPendingContent = new Intent(context, ActivityPagerZappies.class);
                            intentPendingContent.putExtra("arg_position", posToScroll);
                            posMenu = ActivityMain.POS_ZAPPIES;
                        }

                        if (intentPendingContent != null) {
                            intentPendingContent.putExtra("arg_event", event);
                            intentPendingContent.putExtra("arg_uid", uid);
                        }
                    }
                }
            }

            PendingIntent pendingIntent = null;

            if (intentPendingContent == null) {
                /**
                 * Si notre contenu n'a pas été retrouvé dans la DB (par exemple un évènement qui n'est pas encore synchronisé), on ouvre
                 * simplement la première page
                 */
                Intent intentFirstPage = new Intent(context, ActivityMain.class);
                // No back stack and no POS_MENU in this case.
                pendingIntent = PendingIntent.getActivity(context, (int) uid, intentFirstPage, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                /**
                 * Si on a pu retrouver l'intent correspondant, dans ce cas, on ajoute le back stack  à notre notification.
                 * On revient dans un 1er temps sur la page d'accueil dans le bon menu de l'application, puis sur
                 * l'élément lié à la notification
                 */
                Intent intentFirstPage = new Intent(context, ActivityMain.class);
                intentFirstPage.putExtra(ActivityMain.POS_MENU, posMenu);
                taskStackBuilder.addNextIntent(intentFirstPage);
                taskStackBuilder.addNextIntent(intentPendingContent);
                // uid is cast to int for the request code and the notification id, so 4294967297
                // becomes 1. With FLAG_UPDATE_CURRENT, a later push for the same uid replaces the
                // extras of this PendingIntent.
                pendingIntent = taskStackBuilder.getPendingIntent((int) uid, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // This PendingIntent is passed as the tap intent. It wraps pendingIntent, while
            // dismissPendingIntent becomes the delete intent.
            PendingIntent openPendingIntent = Platinium.IntentBuilder.INSTANCE.getMarkOpenPendingIntent(context, uid, false, pendingIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent dismissPendingIntent = Platinium.IntentBuilder.INSTANCE.getMarkDismissPendingIntent(context, uid, false,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = initNotificationManager(context);
            notificationManager.notify((int) uid, getNotification(context, message, openPendingIntent, dismissPendingIntent));
            // Sets the badge to 1 rather than counting pushes.
            setBadge(context, 1);
        }
    }

    /**
     * Donne un badge au logo de l'application
     *
     * @param context le context de notre application
     * @param number le nombre que l'on associe au badge
     */
    private static void setBadge(Context context, int number) {
        ShortcutBadger.applyCount(context, number);
    }

    /**
     * Génère une notification
     *
     * @param context   le context de notre application
     * @param message   le message e afficher à l'utilisateur
     * @param intent    l'intent qui permet d'afficher les informations de la notification si l'utilisateur click dessus
     * @param cancelPI  l'intent déclenché à la suppression de la notification, peut être null
     * @return la notification générée
     */
    private static Notification getNotification(Context context, String message, PendingIntent intent, PendingIntent cancelPI) {

        // Priority and defaults only apply before Android O. From O on, the channel importance
        // decides.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL).setPriority(Notification.PRIORITY_MAX)
                .setTicker(message)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_stat_picto_push_droid)
                .setAutoCancel(true)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notiBuilder.setStyle(bigTextStyle);
        notiBuilder.setContentIntent(intent);
        // Scheduled reminders pass null, so they carry no delete intent.
        if (cancelPI != null) {
            notiBuilder.setDeleteIntent(cancelPI);
        }

        return notiBuilder.build();
    }

    /**
     * Initialise et retourne le gestionnaire de notification
     *
     * @param context le context de notre application
     * @return le gestionnaire de notification
     */
    public static NotificationManager initNotificationManager(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating an existing channel again is allowed and does not reset settings the user
        // changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(NOTIFICATION_CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return notificationManager;
    }

    /**
     * Supprime le badge du logo de l'application
     *
     * @param context le context de notre application
     */
    public static void removeBadge(Context context) {
        ShortcutBadger.removeCount(context);
    }

    /**
     * startingDate is in seconds. The reminder fires the day before at 18:00 local time, keeping
     * the start time's seconds: a start at 10:30:45 gives 18:00:45 the previous day. Past times
     * are not scheduled.
     */
    public static void scheduleNotificationForEvent(Context ctx, Event event) {

        PendingIntent pendingIntent = getAlarmPendingIntentForEvent(ctx, event);

        // la notification devra s'afficher la veille à 18h
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(event.startingDate * 1000l);
        // Calendar.add rolls over the year, so January 1 becomes December 31 of the previous year.
        day.add(Calendar.DAY_OF_YEAR, -1);
        day.set(Calendar.HOUR_OF_DAY, 18);
        day.set(Calendar.MINUTE, 0);

        long alarmTime = day.getTimeInMillis();

        // On ne programme l'alarme que si l'heure ciblée est dans le futur
        if (alarmTime > System.currentTimeMillis()) {

            AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setAndAllowWhileIdle can still fire in Doze, but neither call is exact.
                alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            } else {
                alarm.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
        }
    }

    /**
     * AlarmManager matches on the broadcast intent and the request code, not on extras, so the
     * rebuilt PendingIntent finds the alarm set earlier.
     */
    public static void cancelNotificationForEvent(Context ctx, Event event) {

        PendingIntent pendingIntent = getAlarmPendingIntentForEvent(ctx, event);

        AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
    }

    /**
     * The notification is built now, so its text and target position are fixed when the alarm is
     * set. (int) event.uid is also the notification id and can clash with a push about the same
     * uid.
     */
    private static PendingIntent getAlarmPendingIntentForEvent(Context ctx, Event event) {

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(ctx);

        // Always uses uidType 7 in ascending order, whatever the event's own type.
        int posEvent = PushHelper.getEventPos(event, TypePoi.UID_AGENDA, true);
        Intent intentContent = new Intent(ctx, ActivityPagerEvent.class);
        intentContent.putExtra("arg_position", posEvent);
        intentContent.putExtra("arg_event", event);
        intentContent.putExtra("arg_uid", event.uid);
        intentContent.putExtra("ARG_EVENT_DATE", event.startingDate);

        Intent intentHome = new Intent(ctx, ActivityMain.class);
        intentHome.putExtra(ActivityMain.POS_MENU, ActivityMain.POS_AGENDA);
        taskStackBuilder.addNextIntent(intentHome);
        taskStackBuilder.addNextIntent(intentContent);

        // An existing PendingIntent with the same request code gets this event's extras.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent((int) event.uid, PendingIntent.FLAG_UPDATE_CURRENT);

        String message = ctx.getString(R.string.agenda_notification, DateUtils.getDate(event.startingDate), event.name);
        Notification notification = PushHelper.getNotification(ctx, message, pendingIntent, null);
        Intent notificationIntent = new Intent(ctx, NotificationBroadcast.class);
        notificationIntent.putExtra(NotificationBroadcast.NOTIFICATION_ID, (int) event.uid);
        notificationIntent.putExtra(NotificationBroadcast.NOTIFICATION, notification);

        // FLAG_CANCEL_CURRENT drops any previous PendingIntent for this uid, so the alarm carries
        // the notification just built.
        return PendingIntent.getBroadcast(ctx, (int) event.uid, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
