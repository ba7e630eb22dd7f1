/*
 * Marker for method parameters, kept at runtime for reflection and carrying no value.
 */
package com.pelrerix.service.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ServiceParam {

}
