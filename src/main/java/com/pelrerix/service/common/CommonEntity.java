/*
 * Base class for entities stored in SQLite through reflection: a subclass inherits query and write
 * methods that hand the instance to reader and writer helpers, which map its fields to columns.
 * queryAll with no parameters matches rows against the instance's non-null fields, while a
 * QueryParam can supply raw SQL, a where clause, an ordering and paging. querySelf delegates to
 * SelfReader, and each write method reports its outcome as a boolean. onApplicationCreate records
 * the Application and its version code in static fields.
 */
package com.pelrerix.service.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class CommonEntity<E extends CommonEntity<E>> implements Serializable {
    static Application application;
    static int versionCode;

    /**
     * If the package lookup throws, the error is only logged and versionCode keeps its earlier
     * value, which is 0 if it was never set.
     */
    public static void onApplicationCreate(Application app) {
        application = app;
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.e("SSPTApplication", "onCreate", e);
        }
    }

    public List<E> queryAll() {
        return new AllReader<E>(this).read();
    }

    public List<E> queryAll(QueryParam queryParam) {
        return new AllReader<E>(this).read(queryParam);
    }

    public E querySelf() {
        return new SelfReader<E>(this).read();
    }

    /**
     * Upsert in one transaction: modify is tried first and create runs only when modify did not
     * report true. If either write throws, setTransactionSuccessful is skipped, but endTransaction
     * still runs. The result is true only when the last write returned Boolean.TRUE.
     */
    public boolean save() {
        Writer<E> writer = new Writer<>(this);
        try {
            writer.beginTransaction();
            Boolean isModified = (Boolean) writer.forModify().write();
            if (isModified == null || !isModified) {
                isModified = (Boolean) writer.forCreate().write();
            }
            writer.setTransactionSuccessful();
            return isModified != null && isModified;
        } finally {
            writer.endTransaction();
        }
    }

    /**
     * A null result from the writer counts as false, and the same holds in modify and remove.
     */
    public boolean create() {
        Boolean isCreated = (Boolean) new Writer<>(this).forCreate().writeInTransaction();
        return isCreated != null && isCreated;
    }

    public boolean modify() {
        Boolean isModified = (Boolean) new Writer<>(this).forModify().writeInTransaction();
        return isModified != null && isModified;
    }

    public boolean remove() {
        Boolean isDeleted = (Boolean) new Writer<>(this).forRemove().writeInTransaction();
        return isDeleted != null && isDeleted;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface PrimaryKey {
        boolean value() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface IgnoreField {
    }

    /**
     * Builder for query options. In AllReader, sql takes precedence over whereClause. Both setters
     * write the same selectionArgs field, so args from the last call win; for example,
     * whereClause("a=?", "1") followed by sql("...") leaves selectionArgs empty.
     */
    public static class QueryParam {
        String sql;
        String[] selectionArgs;
        String whereClause;
        String orderBy;
        Integer startIndex;
        Integer pageSize;

        public QueryParam sql(String sql, String... selectionArgs) {
            this.sql = sql;
            this.selectionArgs = selectionArgs;
            return this;
        }

        public QueryParam whereClause(String whereClause, String... selectionArgs) {
            this.whereClause = whereClause;
            this.selectionArgs = selectionArgs;
            return this;
        }

        public QueryParam selectionArgs() {
            return this;
        }

        public QueryParam orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /**
         * Leaves any startIndex set by an earlier limit(startIndex, pageSize) call in place.
         */
        public QueryParam limit(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public QueryParam limit(int startIndex, int pageSize) {
            this.startIndex = startIndex;
            this.pageSize = pageSize;
            return this;
        }

    }
}
