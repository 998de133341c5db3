package fr.velnerel.zapmagazine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fr.velnerel.zapmagazine.ZMApplication;
import fr.velnerel.zapmagazine.rest.events.EventFavorisChange;

import java.util.Date;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

/**
 * Every value lives in the single private "settings" file, reopened through the application
 * instance on each call.
 */
public class PreferencesUtils {

    private static final String SETTINGS_NAME = "settings";

    private static final String FIRST_LAUNCH = "first_launch";

    private static final String ETAG_TYPES_ECONOMICS = "ETAG_TYPES_ECONOMICS";
    private static final String ETAG_EVENTS = "etag_events";
    private static final String ETAG_GAMES = "etag_games";
    private static final String ETAG_ECONOMICS = "etag_economics";
    private static final String ETAG_INTERESTS = "etag_interests";

    private static final String LAST_UPDATE = "last_update";
    private static final String ARG_FILTRES = "args_filtres";
    private static final String RESET_ETAG = "RESET_ETAG";

    private static final String ARG_EVENTS_FAVORITES = "ARG_EVENTS_FAVORITES";

    /**
     * Setting that app is launched before
     */
    public static void setFirstLaunch() {
        // The flag reads true while absent, so only this write makes later launches non-first.
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(FIRST_LAUNCH, false);
        editor.apply();
    }

    public static boolean getFirstLaunch(){
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getBoolean(FIRST_LAUNCH, true);
    }

    /**
     * Marking ETAG reset as done
     */
    public static void setResetEtag() {
        // The flag reads true until this stores false, so the reset counts as pending until then.
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(RESET_ETAG, false);
        editor.apply();
    }

    public static boolean isResetEtag(){
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getBoolean(RESET_ETAG, true);
    }

    /**
     * Getting ETAG for types of economic pools
     * @return ETAG
     */
    public static String getEtagTypesEconomics() {
        // Returns "" when no ETag was saved. The other ETag getters behave the same way.
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(ETAG_TYPES_ECONOMICS, "");
    }

    /**
     * Saving y=etag for typoes of eonomic pools
     * @param etag ETAG to save
     */
    public static void setEtagTypesEconomics(String etag){
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ETAG_TYPES_ECONOMICS, etag);
        editor.apply();
    }

    /**
     * Getting ETAG for Economic pools
     * @return ETAG
     */
    public static String getEtagEconomics() {
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(ETAG_ECONOMICS, "");
    }

    /**
     * Saving etag for economic pools
     * @param etag ETAG to save
     */
    public static void setEtagEconomics(String etag){
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ETAG_ECONOMICS, etag);
        editor.apply();
    }

    /**
     * Getting ETAG for interests poll
     * @return ETAG
     */
    public static String getEtagInterests() {
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(ETAG_INTERESTS, "");
    }

    /**
     * Saving ETAG for interests pols
     * @param etag ETAG to save
     */
    public static void setEtagInterests(String etag){
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ETAG_INTERESTS, etag);
        editor.apply();
    }

    /**
     * Gettting ETAG for events pools
     * @return ETAG for events pool
     */
    public static String getEtagEvents() {
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(ETAG_EVENTS, "");
    }

    /**
     * Saving ETAG for events pools
     * @param etag ETAG to save
     */
    public static void setEtagEvents(String etag){
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ETAG_EVENTS, etag);
        editor.apply();
    }

    /**
     * Getting ETAG for games pools
     * @return etag for games pools
     */
    public static String getEtagGames() {
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(ETAG_GAMES, "");
    }

    /**
     * Saving etag for games poolso
     * @param etag ETAG to save
     */
    public static void setEtagGames(String etag) {
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ETAG_GAMES, etag);
        editor.apply();
    }


    /**
     * Setting last update of pools
     */
    public static void setLastUpdate(){
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        // Stored in seconds, the same unit as DateUtils.getTimeStampNow.
        editor.putLong(LAST_UPDATE, new Date().getTime() / 1000);
        editor.apply();
    }

    /**
     * Getting last update in timestamp of pools
     * @return last update of pools
     */
    public static long getLastUpdate(){
        // Reads 0 until setLastUpdate has run once.
        return ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getLong(LAST_UPDATE, 0);
    }

    /**
     * Getting list of UIDs wich are on favorites
     * @return list of UIDs wich are on favorites
     */
    public static HashSet<String> getUidsEventsFavorites() {
        // SharedPreferences forbids changing the returned set, so add and remove work on copies.
        return (HashSet<String>) ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getStringSet(ARG_EVENTS_FAVORITES, new HashSet<>());
    }

    /**
     * Adding UID on favorites list
     * @param uid event to add to favorites
     */
    public static void addUidEventFavorites(String uid) {
        HashSet<String> list = getUidsEventsFavorites();
        // A fresh set avoids mutating the instance SharedPreferences handed out.
        HashSet<String> newlist = new HashSet<>();
        newlist.addAll(list);
        // Adding a uid that is already present changes nothing, but the set is still saved and the
        // change event still posts.
        newlist.add(uid);

        saveFavoritesToPrefs(newlist);
    }

    /**
     * Removing UID on favorites list
     * @param uid event to remove from favorites
     */
    public static void removeUidEventFavorites(String uid) {
        HashSet<String> list = getUidsEventsFavorites();
        HashSet<String> newlist = new HashSet<>();
        newlist.addAll(list);
        // Removing an absent uid changes nothing, but the set is still saved and the event still
        // posts.
        newlist.remove(uid);

        saveFavoritesToPrefs(newlist);
    }

    /**
     * Saving favorites list in prefs
     * @param list favorites UIDs to save
     */
    private static void saveFavoritesToPrefs(HashSet<String> list) {
        SharedPreferences.Editor editor = ZMApplication.getInstance().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(ARG_EVENTS_FAVORITES, list);
        // commit writes synchronously, so the new set is stored before EventFavorisChange is
        // posted.
        editor.commit();
        EventBus.getDefault().post(new EventFavorisChange());
    }
}
