package com.alrebex.eif.mechanism.update;

/**
 * deliver takes untyped arguments, and this interface does not fix their number or order.
 */
public interface HDVersionUpdateObserver{

    String getIdentifier();

    void deliver(Object... arguments);

}
