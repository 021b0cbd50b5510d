/*
 * Declares an empty class with no fields or methods.
 */
package com.alrebex.eif.userInterface.controls.authorize;

public class HDFlowView {
}
