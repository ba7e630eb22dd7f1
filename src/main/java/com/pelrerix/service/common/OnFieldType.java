/*
 * Dispatches a reflected field by its declared type to one of four typed handlers. Integer, Double
 * and Boolean each have their own handler, every other non-primitive type goes to the string
 * handler, and primitive fields get no call at all.
 */
package com.pelrerix.service.common;

import java.lang.reflect.Field;

abstract class OnFieldType extends EveryField {

    protected void forFieldType(Field f) throws Exception {
        Class<?> cls = f.getType();
        if (!cls.isPrimitive()) {
            if (Integer.class.equals(cls)) {
                this.forIntegerField(f);
            } else if (Double.class.equals(cls)) {
                this.forDoubleField(f);
            } else if (Boolean.class.equals(cls)) {
                this.forBooleanField(f);
            } else {
                this.forStringField(f);
            }
        }
    }

    abstract void forIntegerField(Field f) throws Exception;

    abstract void forDoubleField(Field f) throws Exception;

    abstract void forStringField(Field f) throws Exception;

    abstract void forBooleanField(Field f) throws Exception;
}
