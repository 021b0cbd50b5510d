/*
 * Marks a field as a request parameter: key names the map entry and necessary requests a value
 * check. The annotation is kept at runtime for reflection.
 */
package com.alrebex.rooban.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Protocol {

    public abstract String key();

    public abstract boolean necessary() default false;
}
