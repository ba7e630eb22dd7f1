/*
 * Visitor callback: forField receives one reflected Field per call.
 */
package com.pelrerix.service.common;

import java.lang.reflect.Field;

abstract class EveryField {
    protected abstract void forField(Field f) throws Exception;
}
