package com.prirovia.commons.lang;

/**
 * Null-safe conversion of objects to strings, for log and error messages.
 * 
 * 
 */
public class ToStringHelper {

	/**
	 * @param object
	 * @return the toString() of the given object, or "null" if it is null
	 */
	public static String toString( Object object ) {
		// String.valueOf gives "null" for a null argument instead of throwing.
		return String.valueOf( object );
	}
	
}
