/*
 * Reads every matching row of an entity's table into a list of new entity instances. The rows come
 * from the caller's raw SQL when QueryParam.sql is set, otherwise from the table query that Reader
 * builds.
 */
package com.pelrerix.service.common;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AllReader<E extends CommonEntity<E>> extends Reader<List<E>, E> {
    private List<E> list = new ArrayList<>();

    AllReader(CommonEntity<E> target) {
        super(target);
    }

    @Override
    protected List<E> run(SQLiteDatabase db) throws Exception {
        try {
            if (queryParam == null || queryParam.sql == null) {
                // query({tableName}, null, {field}=?, {value}, null, null, rows limit)
                String limit = null;
                // Limit examples: pageSize 20 alone gives "20"; startIndex 40 with pageSize 20
                // gives "40,20", which SQLite reads as skip 40 rows, then return at most 20.
                if (queryParam == null || queryParam.pageSize == null) {
                    limit = null;
                } else if (queryParam.startIndex == null) {
                    limit = queryParam.pageSize.toString();
                } else {
                    limit = queryParam.startIndex + "," + queryParam.pageSize;
                }
                queryWithWhereClause(db, limit);
            } else {
                // rawQuery({query statement}, select args)
                Log.i("CommonEntity", "rawQuery:sql[" + queryParam.sql + "]selectionArgs" + Arrays.toString(queryParam.selectionArgs));
                cursor = db.rawQuery(queryParam.sql, queryParam.selectionArgs);
            }
            while (cursor.moveToNext()) {
                // Each row gets a fresh instance of the entity's runtime class, so that class
                // needs an accessible no-argument constructor; forEveryTargetField then copies the
                // current row's columns into it.
                target = commonEntity.getClass().newInstance();
                forEveryTargetField();
                list.add((E) target);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
