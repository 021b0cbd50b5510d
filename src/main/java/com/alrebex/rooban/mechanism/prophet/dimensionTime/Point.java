/*
 * Declares an empty interface that has no methods, constants or type parameters.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionTime;

public interface Point {

}
