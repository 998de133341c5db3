/*
 * Checks the DBFlow models without the app's own Application: saving and reading back, parceling
 * and Java serialization, upgrading from a version-1 file, and the Poi content provider. setUp
 * starts FlowManager on a plain Application on SDK 35 before each test. Models are compared by
 * their Gson JSON, which covers nested lists and types that plain field equality would not, so a
 * converter that loses a field fails the comparison.
 */
package fr.velnerel.zapmagazine.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Game_Table;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.Poi_Table;
import fr.velnerel.zapmagazine.model.TranslatedPoints;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoi_Table;
import fr.velnerel.zapmagazine.rest.ApiHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ZMDatabaseTest {

    /**
     * The same Gson the REST layer parses with, so the JSON keys here follow the server's names;
     * it also reads these unquoted keys and single quotes.
     */
    private final Gson gson = ApiHelper.sObjectMapper;
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FlowManager.init(context);
    }

    @Test
    public void savedModelsReadBackWholeThroughTheirConverters() {
        Game game = gson.fromJson("{uid:3,name:'Duel',start:100,end:200,type:{uid:17,name:'Jeux'},questions:[{uid:1,"
                + "answers:[{uid:11,name:'Chat',percent:40},{uid:12,name:'Chien',percent:60}]}]}", Game.class);
        Poi poi = gson.fromJson("{uid:5,name:'Bar',latitude:43.6,longitude:1.44,type:{uid:21,name:'Bons plans'},"
                + "subtypes:[{uid:30,name:'Bars'}],medias:[{uid:2,media_link:'m/bar.jpg',media_type:1}]}", Poi.class);
        Event event = gson.fromJson("{uid:9,name:'Concert',type:{uid:7,name:'Agenda'},"
                + "translated_events:[{lang:'fr',name:'Concert',description:'Ce soir'}]}", Event.class);
        game.save();
        poi.save();
        event.save();
        // a second save of the same uid updates the row
        game.questions.get(0).answers.get(0).percent = 55;
        game.save();

        assertEquals(gson.toJson(game), gson.toJson(SQLite.select().from(Game.class).where(Game_Table.uid.eq(3L)).querySingle()));
        assertEquals(1, SQLite.selectCountOf().from(Game.class).count());
        assertEquals(gson.toJson(poi), gson.toJson(SQLite.select().from(Poi.class).where(Poi_Table.uid.is(5L)).querySingle()));
        assertEquals(gson.toJson(event), gson.toJson(SQLite.select().from(Event.class).where(Event_Table.uid.eq(9L)).querySingle()));
    }

    @Test
    public void modelsCrossParcelsAndJavaSerializationWhole() throws Exception {
        Poi poi = gson.fromJson("{uid:5,name:'Bar',is_favorite:true,type:{uid:21,name:'Bons plans',background:'bg.png'}}", Poi.class);
        // The read position must go back to 0 after writing, or readParcelable starts past the
        // data.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(poi, 0);
        parcel.setDataPosition(0);
        Poi read = parcel.readParcelable(Poi.class.getClassLoader());
        assertTrue(read.isFavorite);
        // The nested type's background must survive the parcel, not just the top-level fields.
        assertEquals("bg.png", read.type.background);

        Event event = gson.fromJson("{uid:9,translated_events:[{lang:'fr',name:'Concert',custom_fields:[{type:'ville',value:'Fort'}]}],"
                + "medias:[{uid:2,media_link:'m/c.jpg'}]}", Event.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Both lists are written to one stream and must be read back in the same order.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(event.translatedEvents);
            out.writeObject(event.medias);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(gson.toJson(event.translatedEvents), gson.toJson(in.readObject()));
        assertEquals(gson.toJson(event.medias), gson.toJson(in.readObject()));
    }

    @Test
    public void migrationsAddTheirColumnsToAVersion1Database() {
        // Builds a version-1 file where the Game table lacks translatedPoints and the TypePoi
        // table lacks background, with one old Game row 4.
        File file = context.getDatabasePath("ZapMagDataBase.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(FlowManager.getModelAdapter(Game.class).getCreationQuery().replace(", `translatedPoints` TEXT", ""));
        old.execSQL(FlowManager.getModelAdapter(TypePoi.class).getCreationQuery().replace(", `background` TEXT", ""));
        old.execSQL("INSERT INTO Game(uid, name) VALUES (4, 'Ancien')");
        old.setVersion(1);
        old.close();

        // The first model access opens the file and runs the migrations; saving a background and
        // translatedPoints only works once they have added those columns.
        TypePoi type = gson.fromJson("{uid:8,name:'TTV',background:'bg.png'}", TypePoi.class);
        type.save();
        Game game = SQLite.select().from(Game.class).where(Game_Table.uid.eq(4L)).querySingle();
        game.translatedPoints = gson.fromJson("[{lang:'fr',name:'Ancien jeu'}]", TranslatedPoints.class);
        game.save();

        // The old row's name must survive the upgrade.
        assertEquals("Ancien", game.name);
        assertEquals("bg.png", SQLite.select().from(TypePoi.class).where(TypePoi_Table.uid.eq(8L)).querySingle().background);
        assertEquals(gson.toJson(game), gson.toJson(SQLite.select().from(Game.class).where(Game_Table.uid.eq(4L)).querySingle()));
    }

    @Test
    public void contentProviderQueriesInsertsUpdatesAndDeletesPois() {
        Robolectric.setupContentProvider(ZMDatabase_Provider.class, ZMDatabase.AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ZMDatabase.PoiEndPoint.CONTENT_URI;
        ContentValues values = new ContentValues();
        // The provider takes column names as stored, so the Poi name goes under "nom".
        values.put("uid", 5);
        values.put("nom", "Bar");

        // Inserting returns the collection URI with the new uid appended, and update and delete
        // report one affected row each.
        assertEquals(Uri.parse(uri + "/5"), resolver.insert(uri, values));
        values.put("nom", "Bistrot");
        assertEquals(1, resolver.update(uri, values, "uid = ?", new String[]{"5"}));
        assertEquals("Bistrot", SQLite.select().from(Poi.class).where(Poi_Table.uid.eq(5L)).querySingle().nom);
        // The LIKE pattern Bis% matches "Bistrot", and only the nom column is projected, so it is
        // at index 0.
        try (Cursor cursor = resolver.query(uri, new String[]{"nom"}, "nom LIKE ?", new String[]{"Bis%"}, null)) {
            cursor.moveToFirst();
            assertEquals("Bistrot", cursor.getString(0));
        }
        assertEquals(1, resolver.delete(uri, "uid = ?", new String[]{"5"}));
        assertEquals(0, SQLite.selectCountOf().from(Poi.class).count());

        // only the bare Poi path is registered
        Uri withId = Uri.withAppendedPath(uri, "5");
        // A query on an unregistered path gives null, while an insert on it throws
        // IllegalArgumentException.
        assertNull(resolver.query(withId, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(withId, values));
    }
}
