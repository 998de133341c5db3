/*
 * Maps Event objects to and from a fourteen-column SQLite table through DBFlow's ModelAdapter
 * contract. Plain fields go straight into INTEGER or TEXT columns, while point, translatedEvents,
 * medias, mType and subtypes pass through type converters that turn each object into a String and
 * back. Those converters are fetched once from the DatabaseHolder in the constructor and kept in
 * instance fields. The bind methods and loadFromCursor use those fields directly, and the static
 * type-converted properties reach the same instances by looking up the registered adapter through
 * FlowManager. The uid column is the primary key; update, delete, existence checks and the primary
 * condition all select rows by it.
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

import fr.velnerel.zapmagazine.model.typeconverter.MediasTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.PointTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.SubTypesTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TranslatedEventsTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TypePoiConverter;

public final class Event_Table extends ModelAdapter<Event> {

    public static final Property<Long> uid = new Property<>(Event.class, "uid");

    public static final Property<String> name = new Property<>(Event.class, "name");

    public static final Property<Long> startingDate = new Property<>(Event.class, "startingDate");

    public static final Property<Long> endingDate = new Property<>(Event.class, "endingDate");

    public static final Property<Long> startingDateCompare = new Property<>(Event.class, "startingDateCompare");

    public static final Property<Long> endingDateCompare = new Property<>(Event.class, "endingDateCompare");

    /**
     * The getter fetches the Event_Table adapter registered for the model class and returns that
     * adapter's converter, so queries built on this static property convert values with the same
     * converter instance used for binding.
     */
    public static final TypeConvertedProperty<String, Point> point =
            new TypeConvertedProperty<>(Event.class, "point", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            // The cast needs FlowManager to hold an Event_Table for this model
                            // class, and the lookup runs on each call, so an adapter must be
                            // registered before any query uses this property.
                            Event_Table adapter = (Event_Table) FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterPointTypeConverter;
                        }
                    });

    /**
     * Works like point: the getter reads the adapter's converter for translatedEvents.
     */
    public static final TypeConvertedProperty<String, TranslatedEvents> translatedEvents =
            new TypeConvertedProperty<>(Event.class, "translatedEvents", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Event_Table adapter = (Event_Table) FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterTranslatedEventsTypeConverter;
                        }
                    });

    /**
     * Same lookup as point, here for the medias converter.
     */
    public static final TypeConvertedProperty<String, Medias> medias =
            new TypeConvertedProperty<>(Event.class, "medias", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Event_Table adapter = (Event_Table) FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterMediasTypeConverter;
                        }
                    });

    public static final Property<Boolean> isFavorite = new Property<>(Event.class, "isFavorite");

    public static final Property<Integer> nbLikes = new Property<>(Event.class, "nbLikes");

    /**
     * Same lookup as point; the mType column is converted by the TypePoi converter.
     */
    public static final TypeConvertedProperty<String, TypePoi> mType =
            new TypeConvertedProperty<>(Event.class, "mType", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Event_Table adapter = (Event_Table) FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterTypePoiConverter;
                        }
                    });

    /**
     * Same lookup as point, here for the subtypes converter.
     */
    public static final TypeConvertedProperty<String, SubTypes> subtypes =
            new TypeConvertedProperty<>(Event.class, "subtypes", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            Event_Table adapter = (Event_Table) FlowManager.getInstanceAdapter(modelClass);
                            return adapter.global_typeConverterSubTypesTypeConverter;
                        }
                    });

    public static final Property<Long> uidType = new Property<>(Event.class, "uidType");

    /**
     * The order of these fourteen properties matches the placeholders of the insert statement and
     * the column list of the creation query, so a new column must be added in the same position in
     * each.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, name, startingDate, endingDate, startingDateCompare, endingDateCompare, point, translatedEvents, medias, isFavorite, nbLikes, mType, subtypes, uidType};

    /**
     * These five converters are set once in the constructor and used by the bind and load methods
     * and by the static properties' getters.
     */
    private final PointTypeConverter global_typeConverterPointTypeConverter;

    private final TranslatedEventsTypeConverter global_typeConverterTranslatedEventsTypeConverter;

    private final MediasTypeConverter global_typeConverterMediasTypeConverter;

    private final TypePoiConverter global_typeConverterTypePoiConverter;

    private final SubTypesTypeConverter global_typeConverterSubTypesTypeConverter;

    public Event_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Each converter is looked up by the model class it handles; the cast throws
        // ClassCastException if the holder registered a different converter class for that type.
        // The assignments do not depend on each other, so their order does not matter.
        global_typeConverterPointTypeConverter = (PointTypeConverter) holder.getTypeConverterForClass(Point.class);
        global_typeConverterTranslatedEventsTypeConverter = (TranslatedEventsTypeConverter) holder.getTypeConverterForClass(TranslatedEvents.class);
        global_typeConverterTypePoiConverter = (TypePoiConverter) holder.getTypeConverterForClass(TypePoi.class);
        global_typeConverterSubTypesTypeConverter = (SubTypesTypeConverter) holder.getTypeConverterForClass(SubTypes.class);
        global_typeConverterMediasTypeConverter = (MediasTypeConverter) holder.getTypeConverterForClass(Medias.class);
    }

    @Override
    public Class<Event> getModelClass() {
        return Event.class;
    }

    @Override
    public Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "name" and "`name`" both match; any
        // unknown name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`uid`": {
                return uid;
            }
            case "`name`": {
                return name;
            }
            case "`startingDate`": {
                return startingDate;
            }
            case "`endingDate`": {
                return endingDate;
            }
            case "`startingDateCompare`": {
                return startingDateCompare;
            }
            case "`endingDateCompare`": {
                return endingDateCompare;
            }
            case "`point`": {
                return point;
            }
            case "`translatedEvents`": {
                return translatedEvents;
            }
            case "`medias`": {
                return medias;
            }
            case "`isFavorite`": {
                return isFavorite;
            }
            case "`nbLikes`": {
                return nbLikes;
            }
            case "`mType`": {
                return mType;
            }
            case "`subtypes`": {
                return subtypes;
            }
            case "`uidType`": {
                return uidType;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure " +
                        "you are calling the correct table's column");
            }
        }
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Event model) {
        // Each key carries backticks to match the quoted column names in the SQL strings.
        contentValues.put("`uid`", model.uid);
        contentValues.put("`name`", model.name);
        contentValues.put("`startingDate`", model.startingDate);
        contentValues.put("`endingDate`", model.endingDate);
        contentValues.put("`startingDateCompare`", model.startingDateCompare);
        contentValues.put("`endingDateCompare`", model.endingDateCompare);
        // A null object is stored as SQL NULL without calling the converter; a non-null one is
        // stored as the converter's String form. The same pattern applies to every converted
        // column below.
        contentValues.put("`point`", model.point != null ? global_typeConverterPointTypeConverter.getDBValue(model.point) : null);
        contentValues.put("`translatedEvents`", model.translatedEvents != null ? global_typeConverterTranslatedEventsTypeConverter.getDBValue(model.translatedEvents) : null);
        contentValues.put("`medias`", model.medias != null ? global_typeConverterMediasTypeConverter.getDBValue(model.medias) : null);
        // The boolean becomes the integer 1 or 0, matching the INTEGER column.
        contentValues.put("`isFavorite`", model.isFavorite ? 1 : 0);
        contentValues.put("`nbLikes`", model.nbLikes);
        contentValues.put("`mType`", model.mType != null ? global_typeConverterTypePoiConverter.getDBValue(model.mType) : null);
        contentValues.put("`subtypes`", model.subtypes != null ? global_typeConverterSubTypesTypeConverter.getDBValue(model.subtypes) : null);
        contentValues.put("`uidType`", model.uidType);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Event model, int start) {
        // Each placeholder index is the column's position in ALL_COLUMN_PROPERTIES plus one plus
        // start; with start 0, uid fills placeholder 1 and uidType fills 14.
        statement.bindLong(1 + start, model.uid);
        // bindStringOrNull binds NULL when name is null instead of failing.
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindLong(3 + start, model.startingDate);
        statement.bindLong(4 + start, model.endingDate);
        statement.bindLong(5 + start, model.startingDateCompare);
        statement.bindLong(6 + start, model.endingDateCompare);
        // The converters are called only for non-null objects, as in bindToInsertValues, so a
        // converter never receives null on the write path.
        statement.bindStringOrNull(7 + start, model.point != null ? global_typeConverterPointTypeConverter.getDBValue(model.point) : null);
        statement.bindStringOrNull(8 + start, model.translatedEvents != null ? global_typeConverterTranslatedEventsTypeConverter.getDBValue(model.translatedEvents) : null);
        statement.bindStringOrNull(9 + start, model.medias != null ? global_typeConverterMediasTypeConverter.getDBValue(model.medias) : null);
        // Written as 1 or 0, as in bindToInsertValues.
        statement.bindLong(10 + start, model.isFavorite ? 1 : 0);
        statement.bindLong(11 + start, model.nbLikes);
        statement.bindStringOrNull(12 + start, model.mType != null ? global_typeConverterTypePoiConverter.getDBValue(model.mType) : null);
        statement.bindStringOrNull(13 + start, model.subtypes != null ? global_typeConverterSubTypesTypeConverter.getDBValue(model.subtypes) : null);
        statement.bindLong(14 + start, model.uidType);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Event model) {
        // Placeholders 1 to 14 fill the SET list in column order and placeholder 15 fills the
        // WHERE uid=? clause.
        statement.bindLong(1, model.uid);
        statement.bindStringOrNull(2, model.name);
        statement.bindLong(3, model.startingDate);
        statement.bindLong(4, model.endingDate);
        statement.bindLong(5, model.startingDateCompare);
        statement.bindLong(6, model.endingDateCompare);
        statement.bindStringOrNull(7, model.point != null ? global_typeConverterPointTypeConverter.getDBValue(model.point) : null);
        statement.bindStringOrNull(8, model.translatedEvents != null ? global_typeConverterTranslatedEventsTypeConverter.getDBValue(model.translatedEvents) : null);
        statement.bindStringOrNull(9, model.medias != null ? global_typeConverterMediasTypeConverter.getDBValue(model.medias) : null);
        statement.bindLong(10, model.isFavorite ? 1 : 0);
        statement.bindLong(11, model.nbLikes);
        statement.bindStringOrNull(12, model.mType != null ? global_typeConverterTypePoiConverter.getDBValue(model.mType) : null);
        statement.bindStringOrNull(13, model.subtypes != null ? global_typeConverterSubTypesTypeConverter.getDBValue(model.subtypes) : null);
        statement.bindLong(14, model.uidType);
        // The WHERE value is the model's own uid, so the update targets the row that already has
        // this key.
        statement.bindLong(15, model.uid);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Event model) {
        // The only placeholder in the delete query is uid.
        statement.bindLong(1, model.uid);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void loadFromCursor(FlowCursor cursor, Event model) {
        // The OrDefault getters fall back to a default when a column is missing from the result
        // set or is NULL, so a partial projection still loads.
        model.uid = cursor.getLongOrDefault("uid");
        model.name = cursor.getStringOrDefault("name");
        model.startingDate = cursor.getLongOrDefault("startingDate");
        model.endingDate = cursor.getLongOrDefault("endingDate");
        model.startingDateCompare = cursor.getLongOrDefault("startingDateCompare");
        model.endingDateCompare = cursor.getLongOrDefault("endingDateCompare");
        {
            // A missing column (index -1) or a NULL value sends null to the converter, so the
            // converter, not this adapter, decides what an empty point becomes; the other
            // converted columns below follow the same rule.
            final int index = cursor.getColumnIndex("point");
            if (index != -1 && !cursor.isNull(index)) {
                model.point = global_typeConverterPointTypeConverter.getModelValue(cursor.getString(index));
            } else {
                model.point = global_typeConverterPointTypeConverter.getModelValue(null);
            }
        }
        {
            final int index = cursor.getColumnIndex("translatedEvents");
            if (index != -1 && !cursor.isNull(index)) {
                model.translatedEvents = global_typeConverterTranslatedEventsTypeConverter.getModelValue(cursor.getString(index));
            } else {
                model.translatedEvents = global_typeConverterTranslatedEventsTypeConverter.getModelValue(null);
            }
        }
        {
            final int index = cursor.getColumnIndex("medias");
            if (index != -1 && !cursor.isNull(index)) {
                model.medias = global_typeConverterMediasTypeConverter.getModelValue(cursor.getString(index));
            } else {
                model.medias = global_typeConverterMediasTypeConverter.getModelValue(null);
            }
        }
        {
            // Unlike the converted columns, a missing or NULL isFavorite is set to false here
            // directly.
            final int index = cursor.getColumnIndex("isFavorite");
            if (index != -1 && !cursor.isNull(index)) {
                model.isFavorite = cursor.getBoolean(index);
            } else {
                model.isFavorite = false;
            }
        }
        // nbLikes falls back to the cursor's default when the column is absent or NULL.
        model.nbLikes = cursor.getIntOrDefault("nbLikes");
        {
            final int index = cursor.getColumnIndex("mType");
            if (index != -1 && !cursor.isNull(index)) {
                model.mType = global_typeConverterTypePoiConverter.getModelValue(cursor.getString(index));
            } else {
                model.mType = global_typeConverterTypePoiConverter.getModelValue(null);
            }
        }
        {
            final int index = cursor.getColumnIndex("subtypes");
            if (index != -1 && !cursor.isNull(index)) {
                model.subtypes = global_typeConverterSubTypesTypeConverter.getModelValue(cursor.getString(index));
            } else {
                model.subtypes = global_typeConverterSubTypesTypeConverter.getModelValue(null);
            }
        }
        // uidType is read last but could be read in any order, because each column is looked up by
        // name rather than by position.
        model.uidType = cursor.getLongOrDefault("uidType");
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public boolean exists(Event model, DatabaseWrapper wrapper) {
        // Counts the rows whose uid equals the model's uid; hasData reports whether any row
        // matched.
        return SQLite.selectCountOf()
                .from(Event.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Event model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only uid forms the key, so other fields play no part in matching a row.
        clause.and(uid.eq(model.uid));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`Event`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Fourteen placeholders, filled by bindToInsertStatement in the column order of
        // ALL_COLUMN_PROPERTIES.
        return "INSERT INTO `Event`(`uid`,`name`,`startingDate`,`endingDate`,`startingDateCompare`,`endingDateCompare`,`point`,`translatedEvents`,`medias`,`isFavorite`,`nbLikes`,`mType`,`subtypes`,`uidType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by uid alone, bound by bindToDeleteStatement.
        return "DELETE FROM `Event` WHERE `uid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The converted objects are stored as TEXT, dates, counts and the boolean as INTEGER.
        // UNIQUE ON CONFLICT REPLACE on uid makes inserting an existing uid replace that row
        // instead of failing.
        return "CREATE TABLE IF NOT EXISTS `Event`(`uid` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `startingDate` INTEGER, `endingDate` INTEGER, `startingDateCompare` INTEGER, `endingDateCompare` INTEGER, `point` TEXT, `translatedEvents` TEXT, `medias` TEXT, `isFavorite` INTEGER, `nbLikes` INTEGER, `mType` TEXT, `subtypes` TEXT, `uidType` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // uid appears in both SET and WHERE and gets the same value from bindToUpdateStatement, so
        // the key stays unchanged.
        return "UPDATE `Event` SET `uid`=?,`name`=?,`startingDate`=?,`endingDate`=?,`startingDateCompare`=?,`endingDateCompare`=?,`point`=?,`translatedEvents`=?,`medias`=?,`isFavorite`=?,`nbLikes`=?,`mType`=?,`subtypes`=?,`uidType`=? WHERE `uid`=?";
    }

    @Override
    public final Event newInstance() {
        // Returns a blank Event whose fields loadFromCursor then fills from a row.
        return new Event();
    }
}
