/*
 * DBFlow adapter that maps GameVoteManagement objects to the GameVoteManagement table, with one
 * row per uid. The static properties feed typed queries, such as the uid lookup in Game.hasVote.
 * The bind methods fill the placeholders of the SQL returned by the query getters, always in the
 * column order uid, hasVote, test. loadFromCursor rebuilds an object from one result row.
 */
package fr.velnerel.zapmagazine.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GameVoteManagement_Table extends ModelAdapter<GameVoteManagement> {
  public static final Property<Long> uid = new Property<Long>(GameVoteManagement.class, "uid");

  public static final Property<Boolean> hasVote = new Property<Boolean>(GameVoteManagement.class, "hasVote");

  public static final Property<String> test = new Property<String>(GameVoteManagement.class, "test");

  /**
   * Lists the columns in the same order as the insert and update statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,hasVote,test};

  public GameVoteManagement_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameVoteManagement> getModelClass() {
    return GameVoteManagement.class;
  }

  @Override
  public final GameVoteManagement newInstance() {
    return new GameVoteManagement();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both uid and `uid` reach the same case. Any name that is not one of the
    // three columns throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`hasVote`": {
        return hasVote;
      }
      case "`test`": {
        return test;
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
  public final void bindToInsertValues(ContentValues values, GameVoteManagement model) {
    values.put("`uid`", model.uid);
    // The boolean is stored as the integer 1 or 0.
    values.put("`hasVote`", model.hasVote ? 1 : 0);
    values.put("`test`", model.test);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GameVoteManagement model,
      int start) {
    // start offsets all three placeholder indexes: with start 0 they are 1, 2 and 3, matching the
    // VALUES list of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.uid);
    statement.bindLong(2 + start, model.hasVote ? 1L : 0L);
    statement.bindStringOrNull(3 + start, model.test);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GameVoteManagement model) {
    statement.bindLong(1, model.uid);
    statement.bindLong(2, model.hasVote ? 1L : 0L);
    statement.bindStringOrNull(3, model.test);
    // The fourth placeholder is the WHERE uid, so the row is found and rewritten by the object's
    // own uid.
    statement.bindLong(4, model.uid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GameVoteManagement model) {
    // Fills the single uid placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.uid);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameVoteManagement model) {
    model.uid = cursor.getLongOrDefault("uid");
    int index_hasVote = cursor.getColumnIndex("hasVote");
    // A hasVote column that is absent or NULL reads as false.
    if (index_hasVote != -1 && !cursor.isNull(index_hasVote)) {
      model.hasVote = cursor.getBoolean(index_hasVote);
    } else {
      model.hasVote = false;
    }
    model.test = cursor.getStringOrDefault("test");
  }

  @Override
  public final boolean exists(GameVoteManagement model, DatabaseWrapper wrapper) {
    // Counts rows that match the uid clause and reports whether there is at least one.
    return SQLite.selectCountOf()
    .from(GameVoteManagement.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GameVoteManagement model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.uid));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameVoteManagement`(`uid`,`hasVote`,`test`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // UNIQUE ON CONFLICT REPLACE makes a second insert with the same uid replace the first row
    // instead of failing. This is what keeps repeated Game.setVote calls to one row per game.
    return "CREATE TABLE IF NOT EXISTS `GameVoteManagement`(`uid` INTEGER UNIQUE ON CONFLICT REPLACE, `hasVote` INTEGER, `test` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameVoteManagement` WHERE `uid`=?";
  }

  @Override
  public final String getTableName() {
    return "`GameVoteManagement`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameVoteManagement` SET `uid`=?,`hasVote`=?,`test`=? WHERE `uid`=?";
  }
}
