/*
 * Maps EventLikeManagement objects to and from a two-column SQLite table through DBFlow's
 * ModelAdapter contract. DBFlow fills the insert, update and delete statements returned by the
 * query getters using the matching bind methods, and rebuilds a model from a result row with
 * loadFromCursor. The uid column is the primary key, and every bind for update or delete, the
 * existence check and the primary condition key on it. hasLike is stored as the integer 1 or 0.
 * The static Property fields can be used by any query that names these two columns.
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

public final class EventLikeManagement_Table extends ModelAdapter<EventLikeManagement> {

    public static final Property<Long> uid = new Property<>(EventLikeManagement.class, "uid");

    public static final Property<Boolean> hasLike = new Property<>(EventLikeManagement.class, "hasLike");

    /**
     * The order here matches the column order of the insert statement and the creation query,
     * which the insert binding relies on.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, hasLike};

    public EventLikeManagement_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<EventLikeManagement> getModelClass() {
        return EventLikeManagement.class;
    }

    @Override
    public Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "uid" and "`uid`" match the first
        // case; any other name, including a column of another table, throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`uid`": {
                return uid;
            }
            case "`hasLike`": {
                return hasLike;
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
    public void bindToInsertValues(ContentValues contentValues, EventLikeManagement model) {
        // The keys carry backticks so they match the quoted column names used in the SQL strings.
        contentValues.put("`uid`", model.uid);
        contentValues.put("`hasLike`", model.hasLike ? 1 : 0);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, EventLikeManagement model, int start) {
        // start shifts both placeholder indices so these values can follow others already bound in
        // the same statement; with start 0, uid fills placeholder 1 and hasLike fills 2.
        statement.bindLong(1 + start, model.uid);
        statement.bindLong(2 + start, model.hasLike ? 1 : 0);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, EventLikeManagement model) {
        // Placeholders 1 and 2 fill the SET list of the update query and placeholder 3 fills its
        // WHERE clause, so the row is matched by the model's current uid.
        statement.bindLong(1, model.uid);
        statement.bindLong(2, model.hasLike ? 1 : 0);
        statement.bindLong(3, model.uid);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, EventLikeManagement model) {
        statement.bindLong(1, model.uid);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public void loadFromCursor(FlowCursor cursor, EventLikeManagement model) {
        // A missing or NULL column falls back to the cursor's default value instead of throwing.
        model.uid = cursor.getLongOrDefault("uid");
        {
            final int index = cursor.getColumnIndex("hasLike");
            // getColumnIndex gives -1 when the column is not in the result set; that case and a
            // SQL NULL both leave hasLike false rather than reading a bad index.
            if (index != -1 && !cursor.isNull(index)) {
                model.hasLike = cursor.getBoolean(index);
            } else {
                model.hasLike = false;
            }
        }
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public boolean exists(EventLikeManagement model, DatabaseWrapper wrapper) {
        // Counts the rows whose uid equals the model's uid, and hasData reports whether any row
        // matched.
        return SQLite.selectCountOf()
                .from(EventLikeManagement.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(EventLikeManagement model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only uid forms the key, so two models with the same uid and different hasLike values
        // refer to the same row.
        clause.and(uid.eq(model.uid));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`EventLikeManagement`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EventLikeManagement`(`uid`,`hasLike`) VALUES (?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EventLikeManagement` WHERE `uid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // UNIQUE ON CONFLICT REPLACE on uid makes an insert with a uid that already exists replace
        // the old row instead of failing.
        return "CREATE TABLE IF NOT EXISTS `EventLikeManagement`(`uid` INTEGER UNIQUE ON CONFLICT REPLACE, `hasLike` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // uid also appears in the SET list, but it is bound to the same value as the WHERE clause,
        // so an update never changes the key.
        return "UPDATE `EventLikeManagement` SET `uid`=?,`hasLike`=? WHERE `uid`=?";
    }

    @Override
    public final EventLikeManagement newInstance() {
        return new EventLikeManagement();
    }
}
