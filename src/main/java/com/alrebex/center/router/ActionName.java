/*
 * Runtime-retained method annotation holding the action key that HDRouter asks the selected module
 * for; runtime retention is what lets the proxy read it by reflection.
 */
package com.alrebex.center.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ActionName {

    /**
     * 路由协议 (执行名) key，like: "a70f39bce9afbec6d47959b3d84be254"
     * @return ActionName key
     */
    public String value() default "";
}
