/*
 * Abstract registry mapping action names to HDBaseAction instances; subclasses fill it in
 * registerAllAction, which the constructor calls right after creating the map.
 */
package com.alrebex.center.app;

import java.util.HashMap;

/**
 * action管理器
 */
public abstract class HDBaseModule {
    /**
     * 当前模块进行注册
     */
    public abstract void registerAllAction();

    protected HashMap<String, HDBaseAction> actionMap;

    public HDBaseModule() {
        // The map must exist before registerAllAction runs, because that call happens inside this
        // constructor, before any subclass constructor or field initializer, so implementations
        // should only call putAction and not rely on their own fields.
        actionMap = new HashMap<String, HDBaseAction>();
        registerAllAction();
    }

    public HDBaseAction getAction(String actionName) {
        // Returns null for a name never registered; putAction with an existing name replaces the
        // earlier action.
        return actionMap.get(actionName);
    }

    public void putAction(String actionName, HDBaseAction action) {
        actionMap.put(actionName, action);
    }
}
