package com.prirovia.commons.lang;

/**
 * Values of standard Java system properties.
 * 
 * 
 */
public class SystemProperties {

	/**
	 * The separator between the names in a file path ("/" on UNIX).
	 */
	public final static String FILE_SEPARATOR = System.getProperty( "file.separator" );
	
}
