/*
 * Turns the entity into one insert, update or delete on its table: forCreate(), forModify() or
 * forRemove() must be called first to set the mode, then write() runs run(). Primary-key fields
 * become an AND-joined where clause for update and delete, and for insert and update the other
 * non-null fields fill ContentValues. The result is true only when a row was inserted, updated or
 * deleted.
 */
package com.pelrerix.service.common;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

class Writer<E extends CommonEntity<E>> extends SQLiteDatabaseRunner<Boolean, E> {

	private boolean create;
	private boolean delete;
	private ContentValues values;
	private StringBuilder whereClause;
	private List<String> whereArgList;

	Writer(CommonEntity<E> commonEntity) {
		super(commonEntity);
	}

	protected Writer<E> forCreate() {
		return forAction(true, false);
	}

	protected Writer<E> forModify() {
		return forAction(true, true);
	}

	protected Writer<E> forRemove() {
		return forAction(false, true);
	}

	/**
	 * Insert is (true, false), update (true, true), delete (false, true); each call resets values
	 * and the where clause, so one Writer can be reused.
	 */
	private Writer<E> forAction(boolean create, boolean delete) {
		this.create = create;
		this.delete = delete;
		if (create) {
			values = new ContentValues();
		} else {
			values = null;
		}
		if (delete) {
			whereClause = new StringBuilder();
			whereArgList = new ArrayList<>();
		} else {
			whereClause = null;
			whereArgList = null;
		}
		return this;
	}

	@Override
	protected boolean isNeedCreateTable() {
		// Only insert and update may create or alter the table; a delete on an untracked table
		// makes write() return null.
		return create;
	}

	@Override
	protected Boolean run(SQLiteDatabase writeSQLiteDatabase) throws Exception {
		forEveryField(new OnFieldType() {

			@Override
			protected void forField(Field field) throws Exception {
				// In update mode key fields go only into the where clause, so the keys themselves
				// are never changed; e.g. keys id "7" and type 2 give "_id=? AND _type=?" with
				// args ["7", "2"].
				if (field.getAnnotation(CommonEntity.PrimaryKey.class) != null && delete) {
					if (whereClause.length() > 0) {
						whereClause.append(" AND ");
					}
					appendColumnName(whereClause, field).append("=?");
					whereArgList.add(String.valueOf(field.get(commonEntity)));
				} else if (create) {
					forFieldType(field);
				}
			}

			@Override
			protected void forIntegerField(Field field) throws Exception {
				String columnName = getColumnName(field);
				Integer value = (Integer) field.get(commonEntity);
				// Null fields are left out, so an insert leaves the column null and an update
				// keeps the stored value.
				if (value != null) {
					values.put(columnName, value);
				}
			}

			@Override
			protected void forDoubleField(Field field) throws Exception {
				String columnName = getColumnName(field);
				Double value = (Double) field.get(commonEntity);
				if (value != null) {
					values.put(columnName, value);
				}
			}

			@Override
			protected void forStringField(Field field) throws Exception {
				Object o = field.get(commonEntity);
				// Only on insert does a null String key whose annotation value is true get a
				// random UUID, written back so the caller sees the new key.
				if (o == null && create && !delete) {
					CommonEntity.PrimaryKey pk = field.getAnnotation(CommonEntity.PrimaryKey.class);
					if (pk != null && pk.value()) {
						o = UUID.randomUUID().toString();
						field.set(commonEntity, o);
					}
				}
				if (o != null) {
					String columnName = getColumnName(field);
					values.put(columnName, o.toString());
				}
			}

			@Override
			void forBooleanField(Field field) throws Exception {
				String columnName = getColumnName(field);
				Boolean value = (Boolean) field.get(commonEntity);
				if (value != null) {
					// Booleans go into varchar columns as the text "true" or "false".
					values.put(columnName, value.toString());
				}
			}
		});
		boolean affected;
		if (create && delete) {
			String[] whereArgs = whereArgList.toArray(new String[whereArgList.size()]);
			Log.i("CommonEntity", "update:tableName[" + tableName + "]values[" + values + "]whereClause[" + whereClause + "]whereArgs" + Arrays.toString(whereArgs));
			int updatedRows = writeSQLiteDatabase.update(tableName, values, whereClause.toString(), whereArgs);
			affected = updatedRows > 0;
		} else if (create) {
			Log.i("CommonEntity", "insert:tableName[" + tableName + "]values[" + values + "]");
			long rowId = writeSQLiteDatabase.insert(tableName, null, values);
			// insert returns -1 on failure, so a positive row id means the row was added.
			affected = rowId > 0;
		} else if (delete) {
			String[] whereArgs = whereArgList.toArray(new String[whereArgList.size()]);
			Log.i("CommonEntity", "delete:tableName[" + tableName + "]whereClause[" + whereClause + "]whereArgs" + Arrays.toString(whereArgs));
			int deletedRows = writeSQLiteDatabase.delete(tableName, whereClause.toString(), whereArgs);
			affected = deletedRows > 0;
		} else {
			affected = false;
		}
		return affected;
	}

}
