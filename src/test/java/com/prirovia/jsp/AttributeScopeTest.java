/*
 * Checks that AttributeScope.valueOf(int) maps each of the four PageContext scope ids to the
 * constant of the same name, and that an id matching no scope yields null rather than an
 * exception.
 */
package com.prirovia.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.servlet.jsp.PageContext;

import org.junit.Test;

public class AttributeScopeTest {

	@Test
	public void valueOfMapsPageContextScopeIds() {
		assertEquals( AttributeScope.PAGE, AttributeScope.valueOf( PageContext.PAGE_SCOPE ) );
		assertEquals( AttributeScope.REQUEST, AttributeScope.valueOf( PageContext.REQUEST_SCOPE ) );
		assertEquals( AttributeScope.SESSION, AttributeScope.valueOf( PageContext.SESSION_SCOPE ) );
		assertEquals( AttributeScope.APPLICATION, AttributeScope.valueOf( PageContext.APPLICATION_SCOPE ) );
		assertNull( AttributeScope.valueOf( 99 ) );
	}
	
}
