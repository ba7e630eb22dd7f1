/*
 * Base for reflective SQLite reads of a CommonEntity: a subclass runs a query, then calls
 * forEveryTargetField once per cursor row to copy columns into target. forEveryTargetField has two
 * modes, switched by fieldForWhere. In the first it turns the example entity's non-null fields
 * into column=? terms of a WHERE clause, and in the second it reads the current cursor row into
 * target. queryParam, cursor and target are shared with subclasses and must be set before the row
 * pass.
 */
package com.pelrerix.service.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Reader<R, E extends CommonEntity<E>> extends SQLiteDatabaseRunner<R, E> {
    /**
     * The clause text and its arguments accumulate across forField calls made in where mode.
     */
    private final StringBuilder whereClause = new StringBuilder();
    private final List<String> whereArgList = new ArrayList<>();
    protected CommonEntity.QueryParam queryParam;
    protected Cursor cursor;
    protected Object target;
    private boolean fieldForWhere = false;

    Reader(CommonEntity<E> target) {
        super(target);
    }

    /**
     * Stores the parameters where subclasses' query code reads them, then delegates to read().
     */
    protected R read(CommonEntity.QueryParam queryParam) {
        this.queryParam = queryParam;
        return read();
    }

    /**
     * A whereClause in queryParam is used as given, and the entity's fields are then ignored.
     * Otherwise the clause is built from the non-null fields in the order forEveryField visits
     * them. Example: name="a" and age=3 give "name=? AND age=?" with args ["a", "3"]. orderBy and
     * limit apply in both cases.
     */
    protected void queryWithWhereClause(SQLiteDatabase db, String limit) throws Exception {
        // query({tableName}, null, {field}=?, {value}, null, null, rows limit)
        String selection = null;
        String orderBy = null;
        String[] selectionArgs = null;
        if (queryParam != null) {
            selection = queryParam.whereClause;
            orderBy = queryParam.orderBy;
            selectionArgs = queryParam.selectionArgs;
        }
        if (selection == null) {
            // The flag makes forField build the clause instead of reading the cursor. It is reset
            // afterwards so the later row pass reads columns.
            fieldForWhere = true;
            forEveryTargetField();
            fieldForWhere = false;
            selection = whereClause.toString();
            selectionArgs = whereArgList.toArray(new String[whereArgList.size()]);
        }
        Log.i("CommonEntity", "query:tableName[" + tableName + "]selection["
                + selection + "]selectionArgs" + Arrays.toString(selectionArgs)
                + "orderBy[" + orderBy + "]limit[" + limit + "]");
        cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderBy, limit);
    }

    protected void forEveryTargetField() throws Exception {
        forEveryField(new OnFieldType() {
            private int columnIndex;
            private Object value;

            @Override
            protected void forField(Field f) throws Exception {
                if (fieldForWhere) {
                    Object o = f.get(commonEntity);
                    if (o != null) {
                        if (whereClause.length() > 0) {
                            whereClause.append(" AND ");
                        }
                        appendColumnName(whereClause, f).append("=?");
                        whereArgList.add(o.toString());
                    }
                } else {
                    String columnName = getColumnName(f);
                    columnIndex = cursor.getColumnIndex(columnName);
                    // setField
                    if (!cursor.isNull(columnIndex)) {
                        forFieldType(f);
                        if (value != null) {
                            f.set(target, value);
                        }
                    }
                }
            }

            @Override
            protected void forIntegerField(Field f) throws Exception {
                value = cursor.getInt(columnIndex);
            }

            @Override
            protected void forDoubleField(Field f) throws Exception {
                value = cursor.getDouble(columnIndex);
            }

            @Override
            protected void forStringField(Field f) throws Exception {
                value = cursor.getString(columnIndex);
            }

            @Override
            void forBooleanField(Field f) throws Exception {
                // Boolean.valueOf is true only for the text "true" in any case, so a stored "1"
                // reads as false.
                value = Boolean.valueOf(cursor.getString(columnIndex));
            }
        });
    }
}
