package com.prirovia.jsp;

import javax.servlet.jsp.PageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the scope of a JSP attribute/variable.
 * 
 * 
 */
public enum AttributeScope {
	/**
	 * Each constant wraps the matching PageContext scope constant, so getScopeId() can be passed
	 * straight to the JspContext scope methods.
	 */
	APPLICATION( PageContext.APPLICATION_SCOPE ),
	SESSION( PageContext.SESSION_SCOPE ),
	REQUEST( PageContext.REQUEST_SCOPE ),
	PAGE( PageContext.PAGE_SCOPE );
	private final static Logger LOG = LoggerFactory.getLogger( AttributeScope.class );
	
	/**
	 * Factory method that maps the scopeId of an attribute scope to the AttributeScope enumeration 
	 * 
	 * @param scopeId
	 * @return the AttributeScope value that maps onto the given scopeId (or null if there is no match)
	 */
	public static AttributeScope valueOf( int scopeId ) {
		// Linear scan over the four constants. An unmatched scopeId is logged as a warning and
		// yields null; this method never throws.
		AttributeScope result = null;
		for ( AttributeScope attributeScope : AttributeScope.values() ) {
			if ( attributeScope.getScopeId() == scopeId ) {
				result = attributeScope;
				break;
			}
		}
		if ( result == null ) {
			LOG.warn( "{} is not a recognized attribute scope id", scopeId );
		}
		return result;
	}

	private int scopeId;
	
	AttributeScope( int scopeId ) {
		this.scopeId = scopeId;
	}

	/**
	 * @return the scopeId that corresponds to the AttributeScope
	 */
	public int getScopeId() {
		return scopeId;
	}
	
}
