/*
 * Stand-in for DBFlow's Where (com.raizlabs.android.dbflow), which no registry serves: a SELECT or
 * DELETE on one table with its conditions (joined by AND) and its ORDER BY, run on the table's
 * database. Values are bound as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    static final String DELETE = "DELETE";

    private final String head;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orders = new ArrayList<>();

    Where(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(NameAlias column, boolean ascending) {
        orders.add(column.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(property.getNameAlias(), ascending);
    }

    public List<T> queryList() {
        return load(null);
    }

    /**
     * The first row, or null when none matches.
     */
    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /**
     * Runs the statement (a DELETE) without reading rows.
     */
    public void execute() {
        List<Object> args = new ArrayList<>();
        database().execSQL(toSql(head, args, ""), args.toArray());
    }

    /**
     * The rows of a SELECT; a DELETE is run and gives null.
     */
    public FlowCursor query() {
        if (DELETE.equals(head)) {
            execute();
            return null;
        }
        return query(database(), head, "");
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this, table);
    }

    private List<T> load(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(database(), head, limit == null ? "" : limit)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    private long count(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper, "SELECT COUNT(*)", "")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private FlowCursor query(DatabaseWrapper wrapper, String select, String limit) {
        // Values go in as ? parameters, passed to rawQuery as strings; DBFlow's own Where writes
        // them into the SQL text instead.
        List<Object> args = new ArrayList<>();
        String sql = toSql(select, args, limit);
        String[] stringArgs = new String[args.size()];
        for (int i = 0; i < stringArgs.length; i++) {
            stringArgs[i] = String.valueOf(args.get(i));
        }
        return wrapper.rawQuery(sql, stringArgs);
    }

    private String toSql(String statement, List<Object> args, String limit) {
        StringBuilder sql = new StringBuilder(statement).append(" FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendTo(sql, args);
        }
        if (!orders.isEmpty() && !DELETE.equals(statement)) {
            sql.append(" ORDER BY ").append(String.join(", ", orders));
        }
        return sql.append(limit).toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }
}
