/*
 * Declares a marker interface with no members of its own.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionCombined;

public interface CombinedPoint {
}
