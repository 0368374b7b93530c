package com.prirovia.jsp.tagext;

/**
 * Represents the body content of a tag
 * 
 * 
 */
public enum BodyContent {
	/**
	 * Constants named after the body-content kinds a tag can declare.
	 */
	TAG_DEPENDENT, JSP, EMPTY, SCRIPTLESS;
}
