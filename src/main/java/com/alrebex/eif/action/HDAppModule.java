/*
 * A module whose registerAllAction registers no actions.
 */
package com.alrebex.eif.action;

import com.alrebex.center.app.HDBaseModule;

public class HDAppModule extends HDBaseModule {
    @Override
    public void registerAllAction() {

    }
}
