/*
 * Runtime method annotation whose number ServiceApiHandler passes to the callback as the command
 * mark.
 */
package com.pelrerix.service.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ServiceCommand {

	int value();
}
