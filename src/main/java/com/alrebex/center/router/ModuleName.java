/*
 * Runtime-retained method annotation holding the module key that HDRouter looks up among its
 * registered modules; leaving the value out gives the empty-string key.
 */
package com.alrebex.center.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ModuleName {

    /**
     * 模块 key，like: "97336059824advd4059ffgh"
     *
     * @return ModuleName key
     */
    public String value() default "";
}
