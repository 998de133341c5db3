/*
 * Maps TypePoi to the SQLite table `TypePoi` for DBFlow. The static Property fields name the seven
 * columns for typed queries such as the uid lookup in TypePoi.save(). The bind methods copy model
 * fields into insert, update and delete statements in one fixed column order, and loadFromCursor
 * copies them back. translatedTypes is stored as text produced by TranslatedPointsTypeConverter,
 * which the constructor takes from the DatabaseHolder. uid is the primary key, and every row
 * lookup, update and delete filters on it.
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

import fr.velnerel.zapmagazine.model.typeconverter.TranslatedPointsTypeConverter;

/**
 * This is generated code. Please do not modify
 */
public final class TypePoi_Table extends ModelAdapter<TypePoi> {
  /**
   * Property for {@link #uid}
   */
  public static final Property<Long> uid = new Property<Long>(TypePoi.class, "uid");

  /**
   * Property for {@link #name}
   */
  public static final Property<String> name = new Property<String>(TypePoi.class, "name");

  /**
   * Property for {@link #link}
   */
  public static final Property<String> link = new Property<String>(TypePoi.class, "link");

  /**
   * Property for {@link #color}
   */
  public static final Property<String> color = new Property<String>(TypePoi.class, "color");

  /**
   * Property for {@link #translatedTypes}
   */
  public static final TypeConvertedProperty<String, TranslatedPoints> translatedTypes = new TypeConvertedProperty<String, TranslatedPoints>(TypePoi.class, "translatedTypes", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Reaches the converter through the adapter instance registered for the model class, so this
      // works only once FlowManager has created that adapter.
      return ((TypePoi_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterTranslatedPointsTypeConverter;
    }
  });

  /**
   * Property for {@link #isSubType}
   */
  public static final Property<Boolean> isSubType = new Property<Boolean>(TypePoi.class, "isSubType");

  /**
   * Property for {@link #background}
   */
  public static final Property<String> background = new Property<String>(TypePoi.class, "background");

  /**
   * Same order as the columns in the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,name,link,color,translatedTypes,isSubType,background};

  private final TranslatedPointsTypeConverter global_typeConverterTranslatedPointsTypeConverter;

  public TypePoi_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Casts whatever converter the holder has registered for TranslatedPoints; the bind and load
    // methods all depend on it.
    global_typeConverterTranslatedPointsTypeConverter = (TranslatedPointsTypeConverter) holder.getTypeConverterForClass(TranslatedPoints.class);
  }

  @Override
  public final Class<TypePoi> getModelClass() {
    return TypePoi.class;
  }

  @Override
  public final TypePoi newInstance() {
    return new TypePoi();
  }

  @Override
  public final Property getProperty(String column) {
    // quoteIfNeeded wraps a bare name in backticks, so both "name" and "`name`" reach the `name`
    // case.
    final String columnName = QueryBuilder.quoteIfNeeded(column);
    switch (columnName) {
      case "`uid`":
        return uid;
      case "`name`":
        return name;
      case "`link`":
        return link;
      case "`color`":
        return color;
      case "`translatedTypes`":
        return translatedTypes;
      case "`isSubType`":
        return isSubType;
      case "`background`":
        return background;
      default:
        // Any name outside the seven columns is rejected rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TypePoi model) {
    values.put("`uid`", model.uid);
    values.put("`name`", model.name);
    values.put("`link`", model.link);
    values.put("`color`", model.color);
    // A null list is stored as a NULL column; otherwise the converter's text is stored.
    values.put("`translatedTypes`", model.translatedTypes != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedTypes) : null);
    values.put("`isSubType`", model.isSubType ? 1 : 0);
    values.put("`background`", model.background);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TypePoi model, int start) {
    // Positions are offset by start, so the seven values fill start+1 to start+7 in the order of
    // the insert query's placeholders.
    statement.bindLong(start + 1, model.uid);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindStringOrNull(start + 3, model.link);
    statement.bindStringOrNull(start + 4, model.color);
    statement.bindStringOrNull(start + 5, model.translatedTypes != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedTypes) : null);
    statement.bindLong(start + 6, model.isSubType ? 1L : 0L);
    statement.bindStringOrNull(start + 7, model.background);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TypePoi model) {
    // Positions 1 to 7 fill the SET list and position 8 the WHERE clause, so uid is bound twice
    // with the same value.
    statement.bindLong(1, model.uid);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.link);
    statement.bindStringOrNull(4, model.color);
    statement.bindStringOrNull(5, model.translatedTypes != null ? global_typeConverterTranslatedPointsTypeConverter.getDBValue(model.translatedTypes) : null);
    statement.bindLong(6, model.isSubType ? 1L : 0L);
    statement.bindStringOrNull(7, model.background);
    statement.bindLong(8, model.uid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TypePoi model) {
    // Fills the single uid placeholder of the delete query.
    statement.bindLong(1, model.uid);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TypePoi model) {
    // These getters fall back to a default when the column is absent or NULL instead of failing.
    model.uid = cursor.getLongOrDefault("uid");
    model.name = cursor.getStringOrDefault("name");
    model.link = cursor.getStringOrDefault("link");
    model.color = cursor.getStringOrDefault("color");
    int index_translatedTypes = cursor.getColumnIndex("translatedTypes");
    // An absent column (index -1) or a NULL value both hand null to the converter, so the
    // resulting list is whatever the converter returns for null.
    if (index_translatedTypes != -1 && !cursor.isNull(index_translatedTypes)) {
      model.translatedTypes = global_typeConverterTranslatedPointsTypeConverter.getModelValue(cursor.getString(index_translatedTypes));
    } else {
      model.translatedTypes = global_typeConverterTranslatedPointsTypeConverter.getModelValue(null);
    }
    int index_isSubType = cursor.getColumnIndex("isSubType");
    if (index_isSubType != -1 && !cursor.isNull(index_isSubType)) {
      model.isSubType = cursor.getBoolean(index_isSubType);
    } else {
      // A missing or NULL column reads as false, matching the default of a new instance.
      model.isSubType = false;
    }
    model.background = cursor.getStringOrDefault("background");
  }

  @Override
  public final boolean exists(TypePoi model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by the uid clause from getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(TypePoi.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TypePoi model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only uid identifies a row; no other field takes part in matching.
    clause.and(uid.eq(model.uid));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Seven placeholders, in the order bindToInsertStatement fills them.
    return "INSERT INTO `TypePoi`(`uid`,`name`,`link`,`color`,`translatedTypes`,`isSubType`,`background`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because uid is UNIQUE ON CONFLICT REPLACE, inserting an existing uid replaces the old row
    // instead of failing.
    return "CREATE TABLE IF NOT EXISTS `TypePoi`(`uid` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `link` TEXT, `color` TEXT, `translatedTypes` TEXT, `isSubType` INTEGER, `background` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TypePoi` WHERE `uid`=?";
  }

  @Override
  public final String getTableName() {
    return "`TypePoi`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: seven for SET and a last one for the uid in the WHERE clause.
    return "UPDATE `TypePoi` SET `uid`=?,`name`=?,`link`=?,`color`=?,`translatedTypes`=?,`isSubType`=?,`background`=? WHERE `uid`=?";
  }
}
