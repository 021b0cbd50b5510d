/*
 * Empty marker interface with no methods, for view types.
 */
package com.alrebex.eif.userInterface.activity.modules.common;

public interface HDBaseView {

}
