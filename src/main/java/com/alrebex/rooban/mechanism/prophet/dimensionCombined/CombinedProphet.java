/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionCombined;

public class CombinedProphet {
}
