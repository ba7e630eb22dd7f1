/*
 * Fills the entity instance itself from the first row the query returns and gives it back, or
 * returns null when there is no row; the cursor is closed whenever one was opened.
 */
package com.pelrerix.service.common;

import android.database.sqlite.SQLiteDatabase;

class SelfReader<E extends CommonEntity<E>> extends Reader<E, E> {
	SelfReader(CommonEntity<E> commonEntity) {
		super(commonEntity);
	}

	@Override
	protected E run(SQLiteDatabase readableDatabase) throws Exception {
		try {
			// The limit "1" reads only the first row.
			queryWithWhereClause(readableDatabase, "1");
			if (!cursor.moveToNext()) {
				return null;
			}
			target = commonEntity;
			forEveryTargetField();
			return (E) target;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
