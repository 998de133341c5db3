/*
 * Maps Poi objects to and from rows of the SQLite table `Poi` for DBFlow. Static Property objects
 * name the eleven columns for building queries. The constructor pulls six type converters from the
 * DatabaseHolder; the bind methods use them to turn list-like and TypePoi fields into TEXT values,
 * and loadFromCursor runs them in reverse. Insert binding follows the column order of
 * getCompiledStatementQuery. Update binding follows getUpdateStatementQuery, with uid bound again
 * as the WHERE argument. Delete and exists key on uid alone, and the converter fields are set once
 * and shared by every call on one adapter instance.
 */
package fr.velnerel.zapmagazine.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import fr.velnerel.zapmagazine.model.typeconverter.EventsConverter;
import fr.velnerel.zapmagazine.model.typeconverter.MediasTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.PhotosTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.SubTypesTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TranslatedPointsTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TypePoiConverter;

public final class Poi_Table extends ModelAdapter<Poi> {
    /**
     * Key column: getPrimaryConditionClause, the delete query and the update WHERE clause all
     * match on this column alone.
     */
    public static final Property<Long> uid = new Property<Long>(Poi.class, "uid");

    public static final Property<Double> latitude = new Property<Double>(Poi.class, "latitude");

    public static final Property<Double> longitude = new Property<Double>(Poi.class, "longitude");

    public static final Property<String> nom = new Property<String>(Poi.class, "nom");

    /**
     * The getter resolves the converter on demand from whatever adapter FlowManager holds for the
     * model class, so this static field can be built before any Poi_Table instance exists; the
     * cast requires that adapter to be a Poi_Table.
     */
    public static final TypeConvertedProperty<String, TypePoi> type = new TypeConvertedProperty<String, TypePoi>(Poi.class, "type", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Poi_Table adapter = (Poi_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterTypePoiConverter;
                }
            });

    /**
     * Same on-demand lookup as type, but returning the Events converter held by the registered
     * adapter.
     */
    public static final TypeConvertedProperty<String, Events> events = new TypeConvertedProperty<String, Events>(Poi.class, "events", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Poi_Table adapter = (Poi_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterEventsConverter;
                }
            });

    /**
     * Same lookup pattern, returning the TranslatedPoints converter.
     */
    public static final TypeConvertedProperty<String, TranslatedPoints> translatedPoints = new TypeConvertedProperty<String, TranslatedPoints>(Poi.class, "translatedPoints", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Poi_Table adapter = (Poi_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterTranslatedPointsTypeConverter;
                }
            });

    /**
     * Same lookup pattern, returning the Medias converter.
     */
    public static final TypeConvertedProperty<String, Medias> medias = new TypeConvertedProperty<String, Medias>(Poi.class, "medias", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Poi_Table adapter = (Poi_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterMediasTypeConverter;
                }
            });

    /**
     * Same lookup pattern, returning the Photos converter.
     */
    public static final TypeConvertedProperty<String, Photos> photos = new TypeConvertedProperty<String, Photos>(Poi.class, "photos", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Poi_Table adapter = (Poi_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterPhotosTypeConverter;
                }
            });

    /**
     * Same lookup pattern, returning the SubTypes converter.
     */
    public static final TypeConvertedProperty<String, SubTypes> subtypes = new TypeConvertedProperty<String, SubTypes>(Poi.class, "subtypes", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    Poi_Table adapter = (Poi_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterSubTypesTypeConverter;
                }
            });

    /**
     * Stored as INTEGER 1 or 0 by the bind methods and read back with getBoolean.
     */
    public static final Property<Boolean> isFavorite = new Property<Boolean>(Poi.class, "isFavorite");

    /**
     * Order matches the column list in getCompiledStatementQuery; getAllColumnProperties hands out
     * this same shared array, so callers must not modify it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, latitude, longitude, nom, type, events, translatedPoints, medias, photos, subtypes, isFavorite};

    /**
     * Converter instances are filled once in the constructor; both the bind methods and the static
     * property getters read them.
     */
    private final TypePoiConverter global_typeConverterTypePoiConverter;

    private final EventsConverter global_typeConverterEventsConverter;

    private final TranslatedPointsTypeConverter global_typeConverterTranslatedPointsTypeConverter;

    private final MediasTypeConverter global_typeConverterMediasTypeConverter;

    private final PhotosTypeConverter global_typeConverterPhotosTypeConverter;

    private final SubTypesTypeConverter global_typeConverterSubTypesTypeConverter;

    /**
     * Each converter is looked up by the model class it converts, and the cast requires the holder
     * to map that class to exactly the converter type of the matching field, or construction fails
     * with ClassCastException.
     */
    public Poi_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterTypePoiConverter = (TypePoiConverter) holder.getTypeConverterForClass(TypePoi.class);
        global_typeConverterEventsConverter = (EventsConverter) holder.getTypeConverterForClass(Events.class);
        global_typeConverterTranslatedPointsTypeConverter = (TranslatedPointsTypeConverter) holder.getTypeConverterForClass(TranslatedPoints.class);
        global_typeConverterMediasTypeConverter = (MediasTypeConverter) holder.getTypeConverterForClass(Medias.class);
        global_typeConverterPhotosTypeConverter = (PhotosTypeConverter) holder.getTypeConverterForClass(Photos.class);
        global_typeConverterSubTypesTypeConverter = (SubTypesTypeConverter) holder.getTypeConverterForClass(SubTypes.class);
    }

    @Override
    public final Class<Poi> getModelClass() {
        return Poi.class;
    }

    @Override
    public final Poi newInstance() {
        return new Poi();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are normalised to backtick-quoted form first, so both "nom" and "`nom`" reach the
        // "`nom`" case; any name not among the eleven columns ends in IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`uid`": {
                return uid;
            }
            case "`latitude`": {
                return latitude;
            }
            case "`longitude`": {
                return longitude;
            }
            case "`nom`": {
                return nom;
            }
            case "`type`": {
                return type;
            }
            case "`events`": {
                return events;
            }
            case "`translatedPoints`": {
                return translatedPoints;
            }
            case "`medias`": {
                return medias;
            }
            case "`photos`": {
                return photos;
            }
            case "`subtypes`": {
                return subtypes;
            }
            case "`isFavorite`": {
                return isFavorite;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Poi model) {
        values.put("`uid`", model.uid);
        values.put("`latitude`", model.latitude);
        values.put("`longitude`", model.longitude);
        values.put("`nom`", model.nom);
        values.put("`type`", model.type != null ? global_typeConverterTypePoiConverter.getDBValue(model.type) : null);
        values.put("`events`", model.events != null ? global_typeConverterEventsConverter.getDBValue(model.events) : null);
        values.put("`translatedPoints`", model.translatedPoints != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedPoints) : null);
        values.put("`medias`", model.medias != null ? global_typeConverterMediasTypeConverter.getDBValue(model.medias) : null);
        values.put("`photos`", model.photos != null ? global_typeConverterPhotosTypeConverter.getDBValue(model.photos) : null);
        values.put("`subtypes`", model.subtypes != null ? global_typeConverterSubTypesTypeConverter.getDBValue(model.subtypes) : null);
        values.put("`isFavorite`", model.isFavorite ? 1 : 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Poi model, int start) {
        statement.bindLong(1 + start, model.uid);
        statement.bindDouble(2 + start, model.latitude);
        statement.bindDouble(3 + start, model.longitude);
        statement.bindStringOrNull(4 + start, model.nom);
        statement.bindStringOrNull(5 + start, model.type != null ? global_typeConverterTypePoiConverter.getDBValue(model.type) : null);
        statement.bindStringOrNull(6 + start, model.events != null ? global_typeConverterEventsConverter.getDBValue(model.events) : null);
        statement.bindStringOrNull(7 + start, model.translatedPoints != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedPoints) : null);
        statement.bindStringOrNull(8 + start, model.medias != null ? global_typeConverterMediasTypeConverter.getDBValue(model.medias) : null);
        statement.bindStringOrNull(9 + start, model.photos != null ? global_typeConverterPhotosTypeConverter.getDBValue(model.photos) : null);
        statement.bindStringOrNull(10 + start, model.subtypes != null ? global_typeConverterSubTypesTypeConverter.getDBValue(model.subtypes) : null);
        statement.bindLong(11 + start, model.isFavorite ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Poi model) {
        statement.bindLong(1, model.uid);
        statement.bindDouble(2, model.latitude);
        statement.bindDouble(3, model.longitude);
        statement.bindStringOrNull(4, model.nom);
        statement.bindStringOrNull(5, model.type != null ? global_typeConverterTypePoiConverter.getDBValue(model.type) : null);
        statement.bindStringOrNull(6, model.events != null ? global_typeConverterEventsConverter.getDBValue(model.events) : null);
        statement.bindStringOrNull(7, model.translatedPoints != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedPoints) : null);
        statement.bindStringOrNull(8, model.medias != null ? global_typeConverterMediasTypeConverter.getDBValue(model.medias) : null);
        statement.bindStringOrNull(9, model.photos != null ? global_typeConverterPhotosTypeConverter.getDBValue(model.photos) : null);
        statement.bindStringOrNull(10, model.subtypes != null ? global_typeConverterSubTypesTypeConverter.getDBValue(model.subtypes) : null);
        statement.bindLong(11, model.isFavorite ? 1 : 0);
        // The twelfth placeholder is the WHERE `uid`=? clause, so the row updated is the one whose
        // key equals the model's uid, and the SET part writes that same uid back.
        statement.bindLong(12, model.uid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Poi model) {
        // Binds the only placeholder of getDeleteStatementQuery, so deletion is by uid alone.
        statement.bindLong(1, model.uid);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Poi model) {
        model.uid = cursor.getLongOrDefault("uid");
        model.latitude = cursor.getDoubleOrDefault("latitude");
        model.longitude = cursor.getDoubleOrDefault("longitude");
        model.nom = cursor.getStringOrDefault("nom");
        // getColumnIndex returns -1 when the query did not select this column, so that check must
        // come before isNull.
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.type = global_typeConverterTypePoiConverter.getModelValue(cursor.getString(index_type));
        } else {
            // Passing null through the converter, instead of assigning null directly, lets the
            // converter supply its own value for an empty column.
            model.type = global_typeConverterTypePoiConverter.getModelValue(null);
        }
        int index_events = cursor.getColumnIndex("events");
        if (index_events != -1 && !cursor.isNull(index_events)) {
            model.events = global_typeConverterEventsConverter.getModelValue(cursor.getString(index_events));
        } else {
            model.events = global_typeConverterEventsConverter.getModelValue(null);
        }
        int index_translatedPoints = cursor.getColumnIndex("translatedPoints");
        if (index_translatedPoints != -1 && !cursor.isNull(index_translatedPoints)) {
            model.translatedPoints = global_typeConverterTranslatedPointsTypeConverter.getModelValue(cursor.getString(index_translatedPoints));
        } else {
            model.translatedPoints = global_typeConverterTranslatedPointsTypeConverter.getModelValue(null);
        }
        int index_medias = cursor.getColumnIndex("medias");
        if (index_medias != -1 && !cursor.isNull(index_medias)) {
            model.medias = global_typeConverterMediasTypeConverter.getModelValue(cursor.getString(index_medias));
        } else {
            model.medias = global_typeConverterMediasTypeConverter.getModelValue(null);
        }
        int index_photos = cursor.getColumnIndex("photos");
        if (index_photos != -1 && !cursor.isNull(index_photos)) {
            model.photos = global_typeConverterPhotosTypeConverter.getModelValue(cursor.getString(index_photos));
        } else {
            model.photos = global_typeConverterPhotosTypeConverter.getModelValue(null);
        }
        int index_subtypes = cursor.getColumnIndex("subtypes");
        if (index_subtypes != -1 && !cursor.isNull(index_subtypes)) {
            model.subtypes = global_typeConverterSubTypesTypeConverter.getModelValue(cursor.getString(index_subtypes));
        } else {
            model.subtypes = global_typeConverterSubTypesTypeConverter.getModelValue(null);
        }
        // Unlike the converted columns, a missing or NULL isFavorite has no converter and falls
        // back to false.
        int index_isFavorite = cursor.getColumnIndex("isFavorite");
        if (index_isFavorite != -1 && !cursor.isNull(index_isFavorite)) {
            model.isFavorite = cursor.getBoolean(index_isFavorite);
        } else {
            model.isFavorite = false;
        }
    }

    @Override
    public final boolean exists(Poi model, DatabaseWrapper wrapper) {
        // Counts rows whose uid equals the model's uid; hasData reports whether the count query
        // returned data for that key.
        return SQLite.selectCountOf()
                .from(Poi.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Poi model) {
        // The clause holds a single equality on uid, so two Poi objects with the same uid count as
        // the same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uid.eq(model.uid));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The order of the eleven placeholders here fixes the indexes used by
        // bindToInsertStatement.
        return "INSERT INTO `Poi`(`uid`,`latitude`,`longitude`,`nom`,`type`,`events`,`translatedPoints`,`medias`,`photos`,`subtypes`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Converted types are stored as TEXT produced by their converters and isFavorite as
        // INTEGER. The ON CONFLICT REPLACE on uid's UNIQUE constraint makes SQLite delete the
        // conflicting older row instead of aborting when that constraint is violated.
        return "CREATE TABLE IF NOT EXISTS `Poi`(`uid` INTEGER UNIQUE ON CONFLICT REPLACE, `latitude` REAL, `longitude` REAL, `nom` TEXT, `type` TEXT, `events` TEXT, `translatedPoints` TEXT, `medias` TEXT, `photos` TEXT, `subtypes` TEXT, `isFavorite` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Poi` WHERE `uid`=?";
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, in the same quoted form the queries in this adapter use.
        return "`Poi`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The uid appears both in SET and in WHERE, which is why bindToUpdateStatement binds
        // twelve values for eleven columns.
        return "UPDATE `Poi` SET `uid`=?,`latitude`=?,`longitude`=?,`nom`=?,`type`=?,`events`=?,`translatedPoints`=?,`medias`=?,`photos`=?,`subtypes`=?,`isFavorite`=? WHERE `uid`=?";
    }
}
