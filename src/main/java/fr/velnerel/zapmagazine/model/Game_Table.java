/*
 * DBFlow adapter that maps Game objects to the Game table, keyed by uid. Scalar fields go straight
 * into columns. questions, type and translatedPoints are turned into TEXT by converters that the
 * constructor fetches once from the database holder and keeps in fields. The static
 * TypeConvertedProperty getters reach those same converters by looking up the registered adapter,
 * so this adapter must be registered before such a property converts a value. Every bind method,
 * ALL_COLUMN_PROPERTIES and each SQL string follow one column order, from uid to translatedPoints.
 * Changing a column means changing all of them together.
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

import fr.velnerel.zapmagazine.model.typeconverter.QuestionsConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TranslatedPointsTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TypePoiConverter;

public final class Game_Table extends ModelAdapter<Game> {
  public static final Property<Long> uid = new Property<Long>(Game.class, "uid");

  public static final Property<String> name = new Property<String>(Game.class, "name");

  public static final Property<String> picture = new Property<String>(Game.class, "picture");

  public static final Property<Long> startingDate = new Property<Long>(Game.class, "startingDate");

  public static final Property<Long> endingDate = new Property<Long>(Game.class, "endingDate");

  public static final Property<Long> startingDateCompare = new Property<Long>(Game.class, "startingDateCompare");

  /**
   * The true flag and the getter let queries on this column convert a Questions value into its
   * stored string.
   */
  public static final TypeConvertedProperty<String, Questions> questions = new TypeConvertedProperty<String, Questions>(Game.class, "questions", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The converter sits in an instance field of the registered adapter, so a static property
      // can only reach it through this lookup and cast.
      Game_Table adapter = (Game_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterQuestionsConverter;
    }
  });

  /**
   * Uses the same adapter lookup as questions, here returning the TypePoi converter.
   */
  public static final TypeConvertedProperty<String, TypePoi> type = new TypeConvertedProperty<String, TypePoi>(Game.class, "type", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Game_Table adapter = (Game_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterTypePoiConverter;
    }
  });

  public static final Property<Long> uidType = new Property<Long>(Game.class, "uidType");

  public static final Property<Boolean> isFavorite = new Property<Boolean>(Game.class, "isFavorite");

  /**
   * Uses the same adapter lookup, here returning the TranslatedPoints converter.
   */
  public static final TypeConvertedProperty<String, TranslatedPoints> translatedPoints = new TypeConvertedProperty<String, TranslatedPoints>(Game.class, "translatedPoints", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Game_Table adapter = (Game_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterTranslatedPointsTypeConverter;
    }
  });

  /**
   * Lists every column in the same order as the insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,name,picture,startingDate,endingDate,startingDateCompare,questions,type,uidType,isFavorite,translatedPoints};

  private final TranslatedPointsTypeConverter global_typeConverterTranslatedPointsTypeConverter;

  private final TypePoiConverter global_typeConverterTypePoiConverter;

  private final QuestionsConverter global_typeConverterQuestionsConverter;

  /**
   * Each converter is fetched by the class it converts and then cast. If a different converter
   * type is registered for that class, the cast throws ClassCastException and the adapter is never
   * built.
   */
  public Game_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterTranslatedPointsTypeConverter = (TranslatedPointsTypeConverter) holder.getTypeConverterForClass(TranslatedPoints.class);
    global_typeConverterTypePoiConverter = (TypePoiConverter) holder.getTypeConverterForClass(TypePoi.class);
    global_typeConverterQuestionsConverter = (QuestionsConverter) holder.getTypeConverterForClass(Questions.class);
  }

  @Override
  public final Class<Game> getModelClass() {
    return Game.class;
  }

  @Override
  public final Game newInstance() {
    // DBFlow starts from this empty Game and then fills it through loadFromCursor. At that point
    // the questions, type and translatedPoints set by Game's initializers are replaced by
    // converter output.
    return new Game();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both name and `name` reach the same case. An unknown column name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`name`": {
        return name;
      }
      case "`picture`": {
        return picture;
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
      case "`questions`": {
        return questions;
      }
      case "`type`": {
        return type;
      }
      case "`uidType`": {
        return uidType;
      }
      case "`isFavorite`": {
        return isFavorite;
      }
      case "`translatedPoints`": {
        return translatedPoints;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Game model) {
    values.put("`uid`", model.uid);
    values.put("`name`", model.name);
    values.put("`picture`", model.picture);
    values.put("`startingDate`", model.startingDate);
    values.put("`endingDate`", model.endingDate);
    values.put("`startingDateCompare`", model.startingDateCompare);
    // A null complex field is stored as SQL NULL without calling its converter. Otherwise the
    // converter's string is stored. The boolean isFavorite becomes 1 or 0.
    values.put("`questions`", model.questions != null ? global_typeConverterQuestionsConverter.getDBValue(model.questions) : null);
    values.put("`type`", model.type != null ? global_typeConverterTypePoiConverter.getDBValue(model.type) : null);
    values.put("`uidType`", model.uidType);
    values.put("`isFavorite`", model.isFavorite ? 1 : 0);
    values.put("`translatedPoints`", model.translatedPoints != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedPoints) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Game model, int start) {
    // start offsets every index: with start 0, uid binds at 1 and translatedPoints at 11, matching
    // the VALUES list of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.uid);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.picture);
    statement.bindLong(4 + start, model.startingDate);
    statement.bindLong(5 + start, model.endingDate);
    statement.bindLong(6 + start, model.startingDateCompare);
    statement.bindStringOrNull(7 + start, model.questions != null ? global_typeConverterQuestionsConverter.getDBValue(model.questions) : null);
    statement.bindStringOrNull(8 + start, model.type != null ? global_typeConverterTypePoiConverter.getDBValue(model.type) : null);
    statement.bindLong(9 + start, model.uidType);
    statement.bindLong(10 + start, model.isFavorite ? 1L : 0L);
    statement.bindStringOrNull(11 + start, model.translatedPoints != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedPoints) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Game model) {
    // Indexes 1 to 11 fill the SET list in column order, and index 12 is the WHERE uid, so the
    // object rewrites the row carrying its own uid.
    statement.bindLong(1, model.uid);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.picture);
    statement.bindLong(4, model.startingDate);
    statement.bindLong(5, model.endingDate);
    statement.bindLong(6, model.startingDateCompare);
    statement.bindStringOrNull(7, model.questions != null ? global_typeConverterQuestionsConverter.getDBValue(model.questions) : null);
    statement.bindStringOrNull(8, model.type != null ? global_typeConverterTypePoiConverter.getDBValue(model.type) : null);
    statement.bindLong(9, model.uidType);
    statement.bindLong(10, model.isFavorite ? 1L : 0L);
    statement.bindStringOrNull(11, model.translatedPoints != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedPoints) : null);
    statement.bindLong(12, model.uid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Game model) {
    statement.bindLong(1, model.uid);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Game model) {
    // Scalar columns that are absent or NULL fall back to the cursor's default value instead of
    // throwing.
    model.uid = cursor.getLongOrDefault("uid");
    model.name = cursor.getStringOrDefault("name");
    model.picture = cursor.getStringOrDefault("picture");
    model.startingDate = cursor.getLongOrDefault("startingDate");
    model.endingDate = cursor.getLongOrDefault("endingDate");
    model.startingDateCompare = cursor.getLongOrDefault("startingDateCompare");
    // An absent or NULL column still goes through the converter, with null as input. The converter
    // therefore decides what the field holds in that case, not Game's field initializer.
    int index_questions = cursor.getColumnIndex("questions");
    if (index_questions != -1 && !cursor.isNull(index_questions)) {
      model.questions = global_typeConverterQuestionsConverter.getModelValue(cursor.getString(index_questions));
    } else {
      model.questions = global_typeConverterQuestionsConverter.getModelValue(null);
    }
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type = global_typeConverterTypePoiConverter.getModelValue(cursor.getString(index_type));
    } else {
      model.type = global_typeConverterTypePoiConverter.getModelValue(null);
    }
    model.uidType = cursor.getLongOrDefault("uidType");
    // An isFavorite column that is absent or NULL reads as false.
    int index_isFavorite = cursor.getColumnIndex("isFavorite");
    if (index_isFavorite != -1 && !cursor.isNull(index_isFavorite)) {
      model.isFavorite = cursor.getBoolean(index_isFavorite);
    } else {
      model.isFavorite = false;
    }
    int index_translatedPoints = cursor.getColumnIndex("translatedPoints");
    if (index_translatedPoints != -1 && !cursor.isNull(index_translatedPoints)) {
      model.translatedPoints = global_typeConverterTranslatedPointsTypeConverter.getModelValue(cursor.getString(index_translatedPoints));
    } else {
      model.translatedPoints = global_typeConverterTranslatedPointsTypeConverter.getModelValue(null);
    }
  }

  @Override
  public final boolean exists(Game model, DatabaseWrapper wrapper) {
    // Counts rows that match the uid clause and returns true when at least one exists.
    return SQLite.selectCountOf()
    .from(Game.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Game model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key clause is uid alone. Both exists and DBFlow's row targeting rely on this
    // clause.
    clause.and(uid.eq(model.uid));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Game`(`uid`,`name`,`picture`,`startingDate`,`endingDate`,`startingDateCompare`,`questions`,`type`,`uidType`,`isFavorite`,`translatedPoints`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The three complex fields are stored as TEXT produced by their converters. Because uid is
    // UNIQUE ON CONFLICT REPLACE, a repeated insert for a uid overwrites the old row.
    return "CREATE TABLE IF NOT EXISTS `Game`(`uid` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `picture` TEXT, `startingDate` INTEGER, `endingDate` INTEGER, `startingDateCompare` INTEGER, `questions` TEXT, `type` TEXT, `uidType` INTEGER, `isFavorite` INTEGER, `translatedPoints` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Game` WHERE `uid`=?";
  }

  @Override
  public final String getTableName() {
    return "`Game`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Also sets uid to itself. bindToUpdateStatement supplies the uid both for SET and for WHERE.
    return "UPDATE `Game` SET `uid`=?,`name`=?,`picture`=?,`startingDate`=?,`endingDate`=?,`startingDateCompare`=?,`questions`=?,`type`=?,`uidType`=?,`isFavorite`=?,`translatedPoints`=? WHERE `uid`=?";
  }
}
