/*
 * Prints a greeting for the required name attribute and counts the session's visits in the session
 * attribute "visits", which each call to doTag reads and stores back.
 */
package com.prirovia.jsp.example;

import com.prirovia.jsp.tagext.EnhancedSimpleTagSupport;
import com.prirovia.jsp.tagext.annotations.JspTag;
import com.prirovia.jsp.tagext.annotations.JspTagAttribute;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * Greets the visitor by name and counts the visits of the session, e.g.
 * <code>&lt;ex:greeting name="${param.name}"/&gt;</code>.
 * 
 * 
 */
@JspTag( name = "greeting" )
public class GreetingTag extends EnhancedSimpleTagSupport {
	
	private String name;
	
	@JspTagAttribute( required = true, rtexprvalue = true )
	public void setName( String name ) {
		this.name = name;
	}

	@Override
	public void doTag() throws JspException, IOException {
		// Rejects a null or empty name with a JspException before the session is touched.
		validateNotNullOrEmptyAttribute( "name", name );
		
		// A missing or non-Integer "visits" value counts as 0, so the first visit stores and
		// prints 1, e.g. "Hello, Ann! This is visit 1 of your session."
		Integer visits = getSessionAttribute( "visits", 0, Integer.class ) + 1;
		setSessionAttribute( "visits", visits );
		
		String greeting = getRequestParameter( "greeting" );
		if ( greeting == null )
			greeting = "Hello";
		
		getJspWriter().println( String.format( "%s, %s! This is visit %d of your session.", greeting, name, visits ) );
	}
	
}
