/*
 * Declares an empty public class with no fields or methods, only Java's implicit default
 * constructor.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionTime;

public class TimeProphet {

}
