package com.prirovia.jsp.tagext;

/**
 * Represents the visibility of a JSP variable exposed by a tag.
 * 
 * 
 */
public enum VariableScope {
	/**
	 * Constants named after the NESTED, AT_BEGIN and AT_END variable scopes.
	 */
	NESTED, AT_BEGIN, AT_END;
}
