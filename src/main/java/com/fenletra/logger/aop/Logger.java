/*
 * Marks a method for the logging aspect: value and module are copied into each entry, and
 * parameters named in excludeParams are omitted.
 */
package com.fenletra.logger.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Logger {
    String value() default "";

    String module() default "default";

    String[] excludeParams() default {};
}
