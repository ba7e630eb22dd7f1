/*
 * Runs one operation against a per-entity SQLite table in the shared "db.db" file: write(),
 * writeInTransaction() or read() open the database, check the bookkeeping, call the subclass's
 * run() and close what they opened. Two bookkeeping tables record each entity table's version code
 * and its column names and types. When isNeedCreateTable() is true, the entity table is first
 * created, rebuilt or extended from the entity's reflected fields. For one transaction over
 * several write() calls, call beginTransaction(), the writes, setTransactionSuccessful(), then
 * endTransaction(), which closes the held database and helper. Failures are logged and return
 * null.
 */
package com.pelrerix.service.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

abstract class SQLiteDatabaseRunner<R, E extends CommonEntity<E>> {

	private static final String _ENTITY_TABLE_STRUCTURE_ = "_Entity_Table_Structure_";
	/**
	 * One row per entity table, holding the version code in force when it was created or last
	 * altered.
	 */
	protected static final String _ENTITY_TABLE_VERSION_ = "_Entity_Table_Version_";
	protected static final String ENTITY_NAME = "entityName";
	protected static final String VERSION_CODE = "versionCode";
	private static final String COLUMN_NAME = "columnName";
	private static final String COLUMN_TYPE = "columnType";
	/**
	 * Row i holds the statements that move the database from schema version i to i+1, so the
	 * helper's version 2 must equal the row count.
	 */
	private static final String[][] SQLS = {
			{"CREATE TABLE IF NOT EXISTS " + _ENTITY_TABLE_VERSION_ + "(" + ENTITY_NAME + " varchar, " + VERSION_CODE + " int)"},
			{"CREATE TABLE IF NOT EXISTS " + _ENTITY_TABLE_STRUCTURE_ + "(" + ENTITY_NAME + " varchar, " + COLUMN_NAME + " varchar, " + COLUMN_TYPE + " varchar)"}
	};
	protected final CommonEntity<E> commonEntity;
	protected final String tableName;
	/**
	 * Set only by beginTransaction(); while non-null, write() reuses these instead of opening and
	 * closing its own.
	 */
	private SQLiteOpenHelper helper;
	private SQLiteDatabase writeSQLiteDatabase;

	SQLiteDatabaseRunner(CommonEntity<E> commonEntity) {
		this.commonEntity = commonEntity;
		// Dots become underscores behind a leading one, e.g. com.a.Foo gives the table
		// "_com_a_Foo".
		this.tableName = "_" + commonEntity.getClass().getName().replaceAll("\\.", "_");
	}

	protected R write() {
		return write(false);
	}

	protected R writeInTransaction() {
		return write(true);
	}

	/**
	 * With executeInTransaction, the table check and run() share their own transaction, marked
	 * successful only if run() returns without throwing, so a failure also rolls back any table
	 * creation. Returns null when the table is missing or an exception was logged.
	 */
	private R write(boolean executeInTransaction) {
		SQLiteOpenHelper helper = this.helper == null ? createSQLiteOpenHelper() : this.helper;
		try {
			SQLiteDatabase writeSQLiteDatabase = this.writeSQLiteDatabase == null ? helper.getWritableDatabase() : this.writeSQLiteDatabase;
			try {
				try {
					if (executeInTransaction) {
						writeSQLiteDatabase.beginTransaction();
					}
					if (isTableNotExist(writeSQLiteDatabase)) {
						return null;
					}
					R result = run(writeSQLiteDatabase);
					if (executeInTransaction) {
						writeSQLiteDatabase.setTransactionSuccessful();
					}
					return result;
				} finally {
					if (executeInTransaction) {
						writeSQLiteDatabase.endTransaction();
					}
				}
			} finally {
				// A held database must stay open for the next write() in the same transaction, so
				// only one opened here is closed.
				if (this.writeSQLiteDatabase == null) {
					writeSQLiteDatabase.close();
				}
			}
		} catch (Exception e) {
			Log.e("CommonEntity", "write", e);
		} finally {
			if (this.helper == null) {
				helper.close();
			}
		}
		return null;
	}

	protected void beginTransaction() {
		if (helper == null) {
			helper = createSQLiteOpenHelper();
		}
		if (writeSQLiteDatabase == null) {
			writeSQLiteDatabase = helper.getWritableDatabase();
		}
		writeSQLiteDatabase.beginTransaction();
	}

	protected void setTransactionSuccessful() {
		if (writeSQLiteDatabase != null) {
			writeSQLiteDatabase.setTransactionSuccessful();
		}
	}

	/**
	 * The transaction commits only if setTransactionSuccessful() was called; the nested finally
	 * blocks close the database and helper even when ending the transaction throws.
	 */
	protected void endTransaction() {
		try {
			if (writeSQLiteDatabase != null) {
				writeSQLiteDatabase.endTransaction();
			}
		} finally {
			try {
				if (writeSQLiteDatabase != null) {
					writeSQLiteDatabase.close();
				}
			} finally {
				if (helper != null) {
					helper.close();
				}
			}
		}
	}

	/**
	 * Always opens its own helper and readable database, even inside a transaction begun with
	 * beginTransaction().
	 */
	protected R read() {
		SQLiteOpenHelper helper = createSQLiteOpenHelper();
		try {
			SQLiteDatabase readableSQLiteDatabase = helper.getReadableDatabase();
			try {
				if (isTableNotExist(readableSQLiteDatabase)) {
					return null;
				}
				return run(readableSQLiteDatabase);
			} finally {
				readableSQLiteDatabase.close();
			}
		} catch (Exception e) {
			Log.e("CommonEntity", "read", e);
		} finally {
			helper.close();
		}
		return null;
	}

	/**
	 * When tables may be created, the table is created or updated and reported present; otherwise
	 * the answer comes from the version table alone, so a table without a version row counts as
	 * absent and run() is skipped.
	 */
	private boolean isTableNotExist(SQLiteDatabase writeSQLiteDatabase) throws Exception {
		if (isNeedCreateTable()) {
			createTable(writeSQLiteDatabase);
			return false;
		}
		final String[] whereArgs = {tableName};
		Cursor cursor = writeSQLiteDatabase.query(_ENTITY_TABLE_VERSION_, null, ENTITY_NAME + "=?", whereArgs, null, null, null);
		try {
			return !cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Defaults to false, so only subclasses that opt in, such as Writer on insert and update,
	 * create or alter tables.
	 */
	protected boolean isNeedCreateTable() {
		return false;
	}

	/**
	 * Three cases: no version row creates the table with its bookkeeping; a version row with no
	 * structure rows drops and recreates the table, losing its rows; a stored version below
	 * CommonEntity.versionCode, e.g. 1 against 2, adds the missing columns. An equal or higher
	 * stored version changes nothing.
	 */
	private void createTable(SQLiteDatabase writeSQLiteDatabase) throws Exception {
		final String[] whereArgs = {tableName};
		Cursor cursor = writeSQLiteDatabase.query(_ENTITY_TABLE_VERSION_, null, ENTITY_NAME + "=?", whereArgs, null, null, null);
		if (cursor.moveToNext()) {
			int entityVersionCode = cursor.getInt(cursor.getColumnIndex(VERSION_CODE));
			cursor.close();
			Map<String, String> columnMap = new HashMap<>();
			cursor = writeSQLiteDatabase.query(_ENTITY_TABLE_STRUCTURE_, null, ENTITY_NAME + "=?", whereArgs, null, null, null);
			try {
				while (cursor.moveToNext()) {
					String key = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
					String value = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
					columnMap.put(key, value);
				}
			} finally {
				cursor.close();
			}
			if (columnMap.isEmpty()) {
				writeSQLiteDatabase.execSQL("DROP TABLE " + tableName);
				executeCreateTable(writeSQLiteDatabase);
			} else if (entityVersionCode < CommonEntity.versionCode) {
				executeAlterTable(columnMap, writeSQLiteDatabase, ENTITY_NAME + "=?", whereArgs);
			}
		} else {
			cursor.close();
			executeCreateTable(writeSQLiteDatabase);
		}
	}

	/**
	 * Rewrites the structure rows from the current fields, adds a column for each field not in
	 * columnMap, then raises the stored version. Columns of removed fields stay in the table but
	 * leave the structure rows.
	 */
	private void executeAlterTable(final Map<String, String> columnMap, final SQLiteDatabase writeSQLiteDatabase, final String whereClause, final String[] whereArgs) throws Exception {
		StringBuilder sql = new StringBuilder();
		forEveryField(new OnFieldType() {

			private ContentValues values = new ContentValues();
			private String columnName;

			{
				// Runs once as the anonymous object is built, so the old structure rows are gone
				// before the first field is visited and reinserted.
				writeSQLiteDatabase.delete(_ENTITY_TABLE_STRUCTURE_, whereClause, whereArgs);
				values.put(ENTITY_NAME, tableName);
			}

			@Override
			protected void forField(Field field) throws Exception {
				columnName = SQLiteDatabaseRunner.this.getColumnName(field);
				values.put(COLUMN_NAME, columnName);
				forFieldType(field);
				writeSQLiteDatabase.insert(_ENTITY_TABLE_STRUCTURE_, null, values);
			}

			@Override
			protected void forIntegerField(Field field) throws Exception {
				forSingleField("int");
			}

			@Override
			protected void forDoubleField(Field field) throws Exception {
				forSingleField("real");
			}

			@Override
			protected void forStringField(Field field) throws Exception {
				forSingleField("varchar");
			}

			@Override
			void forBooleanField(Field field) throws Exception {
				forSingleField("varchar");
			}

			private void forSingleField(String columnType) throws Exception {
				values.put(COLUMN_TYPE, columnType);
				if (!columnMap.containsKey(columnName)) {
					// SQLite takes one ADD COLUMN per statement, so each new field runs its own,
					// e.g. "ALTER TABLE _com_a_Foo ADD COLUMN _n int".
					sql.setLength(0);
					sql.append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(columnName).append(" ").append(columnType);
					Log.i("CommonEntity", "alterTable:" + sql.toString());
					writeSQLiteDatabase.execSQL(sql.toString());
				}
			}
		});
		final ContentValues values = new ContentValues();
		values.put(VERSION_CODE, CommonEntity.versionCode);
		writeSQLiteDatabase.update(_ENTITY_TABLE_VERSION_, values, whereClause, whereArgs);
	}

	/**
	 * Builds the CREATE statement and each structure row in one field pass, then inserts the
	 * version row; e.g. fields Integer n and String s yield "CREATE TABLE IF NOT EXISTS _com_a_Foo
	 * (_n int, _s varchar)".
	 */
	private void executeCreateTable(final SQLiteDatabase writeSQLiteDatabase) throws Exception {
		StringBuilder sql = new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		forEveryField(new OnFieldType() {

			private ContentValues values = new ContentValues();
			private String columnName;

			{
				values.put(ENTITY_NAME, tableName);
			}

			@Override
			protected void forField(Field field) throws Exception {
				columnName = SQLiteDatabaseRunner.this.getColumnName(field);
				values.put(COLUMN_NAME, columnName);
				sql.append(columnName);
				forFieldType(field);
				writeSQLiteDatabase.insert(_ENTITY_TABLE_STRUCTURE_, null, values);
			}

			@Override
			protected void forIntegerField(Field field) throws Exception {
				forSingleField("int");
			}

			@Override
			protected void forDoubleField(Field field) throws Exception {
				forSingleField("real");
			}

			@Override
			protected void forStringField(Field field) throws Exception {
				forSingleField("varchar");
			}

			@Override
			void forBooleanField(Field field) throws Exception {
				forSingleField("varchar");
			}

			private void forSingleField(String columnType) throws Exception {
				values.put(COLUMN_TYPE, columnType);
				sql.append(" ").append(columnType).append(", ");
			}
		});
		sql.setLength(sql.length() - 2);
		sql.append(")");
		Log.i("CommonEntity", "createTable:" + sql.toString());
		writeSQLiteDatabase.execSQL(sql.toString());
		final ContentValues values = new ContentValues();
		values.put(ENTITY_NAME, tableName);
		values.put(VERSION_CODE, CommonEntity.versionCode);
		writeSQLiteDatabase.insert(_ENTITY_TABLE_VERSION_, null, values);
	}

	/**
	 * onCreate runs every SQLS row from version 0; onUpgrade runs rows oldVersion to newVersion -
	 * 1, so going from 1 to 2 runs only SQLS[1], creating the structure table.
	 */
	protected SQLiteOpenHelper createSQLiteOpenHelper() {
		return new SQLiteOpenHelper(CommonEntity.application, "db.db", null, 2) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				onUpgrade(db, 0, SQLS.length);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				for (int i = oldVersion; i < newVersion; i++) {
					for (String sql : SQLS[i]) {
						db.execSQL(sql);
					}
				}
			}
		};
	}

	protected String getColumnName(Field field) {
		return appendColumnName(null, field).toString();
	}

	/**
	 * Prefixes the field name with an underscore, e.g. count becomes "_count"; appending to a
	 * caller's builder lets Writer grow a where clause in place.
	 */
	protected StringBuilder appendColumnName(StringBuilder sql, Field field) {
		return (sql == null ? new StringBuilder() : sql).append("_").append(field.getName());
	}

	protected abstract R run(SQLiteDatabase writeSQLiteDatabase) throws Exception;

	/**
	 * Walks from the entity's class up to, but not including, CommonEntity. Subclass fields are
	 * visited first, and static, primitive and IgnoreField fields are skipped.
	 */
	protected <T> void forEveryField(EveryField everyField) throws Exception {
		for (Class<?> c = commonEntity.getClass(); c != CommonEntity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
					continue;
				}
				if (field.getAnnotation(CommonEntity.IgnoreField.class) != null) {
					continue;
				}
				everyField.forField(field);
			}
		}
	}

}
