/*
 * Annotation for a configuration class that turns on the logging aspect through
 * AspectJLoggerRegister; app and serverId end up on every log entry.
 */
package com.fenletra.logger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import({AspectJLoggerRegister.class})
@Documented
public @interface EnableAspectJLogger {
    String app() default "";

    String serverId() default "";
}
