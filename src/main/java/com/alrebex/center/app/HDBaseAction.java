/*
 * Abstract action whose invoke takes any arguments and returns an HDActionResult.
 */
package com.alrebex.center.app;

/**
 * Action抽象类
 */
public abstract class HDBaseAction {
    public abstract HDActionResult invoke(Object... args);
}
