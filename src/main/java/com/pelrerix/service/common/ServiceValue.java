/*
 * Parameter annotation kept at runtime for reflection, attaching one string to a method parameter.
 */
package com.pelrerix.service.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ServiceValue {

	String value();
}
