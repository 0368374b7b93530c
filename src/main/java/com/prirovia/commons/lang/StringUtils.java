package com.prirovia.commons.lang;

/**
 * String helper methods.
 * 
 * 
 */
public class StringUtils {

	/**
	 * @param value
	 * @return true if the given value is null or has no characters
	 */
	public static boolean isNullOrEmpty( String value ) {
		// The null check comes first, so isEmpty is never called on null.
		return value == null || value.isEmpty();
	}
	
}
