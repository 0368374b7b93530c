/*
 * Exercises EnhancedSimpleTagSupport through a small HelloTag subclass bound to Spring mock
 * request, response, servlet config and page context, rebuilt before every test. The tests cover
 * scoped attribute access, typed getters with defaults, request parameters and servlet config init
 * parameters, writing to the page, and the validation helpers that throw JspException.
 */
package com.prirovia.jsp.tagext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.prirovia.jsp.AttributeScope;
import com.prirovia.jsp.tagext.EnhancedSimpleTagSupport.AttributeCombination;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.jsp.JspException;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class EnhancedSimpleTagSupportTest {
	
	/**
	 * Minimal concrete tag that prints the name request parameter, so the output test can check
	 * what reaches the response.
	 */
	static class HelloTag extends EnhancedSimpleTagSupport {
		@Override
		public void doTag() throws JspException, IOException {
			getJspWriter().print( "Hello, " + getRequestParameter( "name" ) );
		}
	}
	
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;
	private MockServletConfig config;
	private MockPageContext pageContext;
	private HelloTag tag;
	
	@Before
	public void setUp() {
		MockServletContext servletContext = new MockServletContext();
		request = new MockHttpServletRequest( servletContext );
		response = new MockHttpServletResponse();
		config = new MockServletConfig( servletContext );
		pageContext = new MockPageContext( servletContext, request, response, config );
		tag = new HelloTag();
		// Every test reaches the mock request, session and servlet context through this page
		// context.
		tag.setJspContext( pageContext );
	}

	@Test
	public void setsGetsAndRemovesScopedAttributes() {
		tag.setPageAttribute( "a", "page" );
		tag.setRequestAttribute( "a", "request" );
		tag.setSessionAttribute( "a", "session" );
		tag.setApplicationAttribute( "a", "application" );
		assertEquals( "page", tag.getPageAttribute( "a" ) );
		// Request, session and application values are read back through the mocks themselves,
		// which shows the setters write into the container's scoped stores.
		assertEquals( "request", request.getAttribute( "a" ) );
		assertEquals( "session", tag.getSession().getAttribute( "a" ) );
		assertEquals( "application", tag.getServletContext().getAttribute( "a" ) );
		// With the same name in all four scopes, the scope-less getAttribute and findAttribute
		// both return the page value, and the default is ignored when a value exists.
		assertEquals( "page", tag.getAttribute( "a" ) );
		assertEquals( "page", tag.findAttribute( "a", "default" ) );
		
		tag.removePageAttribute( "a" );
		tag.removeRequestAttribute( "a" );
		// Each removal exposes the next wider scope: after page and request go, session wins, then
		// application, and finally nothing, so the one-argument form returns null and the
		// two-argument form its default.
		assertEquals( "session", tag.findAttribute( "a" ) );
		tag.removeSessionAttribute( "a" );
		assertEquals( "application", tag.findAttribute( "a" ) );
		tag.removeApplicationAttribute( "a" );
		assertNull( tag.findAttribute( "a" ) );
		assertEquals( "default", tag.findAttribute( "a", "default" ) );
		assertEquals( "default", tag.getRequestAttribute( "a", "default" ) );
		
		// Writing with an explicit REQUEST scope leaves page scope empty, so the read must name
		// REQUEST to find it.
		tag.setAttribute( "b", "request", AttributeScope.REQUEST );
		assertNull( tag.getPageAttribute( "b" ) );
		assertEquals( "request", tag.getAttribute( "b", AttributeScope.REQUEST, "default" ) );
	}
	
	@Test
	public void typedGettersReturnTheDefaultForMissingOrWronglyTypedValues() {
		// Integer values are returned as stored; the session holds no n, so that read falls back
		// to the default 7.
		request.setAttribute( "n", 5 );
		pageContext.setAttribute( "p", 6 );
		assertEquals( Integer.valueOf( 5 ), tag.getRequestAttribute( "n", 7, Integer.class ) );
		assertEquals( Integer.valueOf( 5 ), tag.findAttribute( "n", Integer.class ) );
		assertEquals( Integer.valueOf( 6 ), tag.getAttribute( "p", Integer.class ) );
		assertEquals( Integer.valueOf( 7 ), tag.getSessionAttribute( "n", 7, Integer.class ) );
		
		// Replacing the values with Strings makes each typed read return its default 7 instead of
		// failing with a cast error.
		request.setAttribute( "n", "5" );
		pageContext.setAttribute( "p", "6" );
		assertEquals( Integer.valueOf( 7 ), tag.getRequestAttribute( "n", 7, Integer.class ) );
		assertEquals( Integer.valueOf( 7 ), tag.findAttribute( "n", 7, Integer.class ) );
		assertEquals( Integer.valueOf( 7 ), tag.getAttribute( "p", 7, Integer.class ) );
	}
	
	@Test
	public void readsRequestParametersAndServletConfig() {
		request.addParameter( "one", "1" );
		request.addParameter( "many", "x", "y" );
		config.addInitParameter( "mode", "strict" );
		assertEquals( "1", tag.getRequestParameter( "one" ) );
		assertEquals( Arrays.asList( "x", "y" ), tag.getRequestParameterValues( "many" ) );
		// A parameter that was never sent yields an empty list, not null.
		assertTrue( tag.getRequestParameterValues( "none" ).isEmpty() );
		assertEquals( "strict", tag.getServletConfigInitParameter( "mode", "lax" ) );
		assertEquals( "lax", tag.getServletConfigInitParameter( "other", "lax" ) );
	}
	
	@Test
	public void writesOutputToThePage() throws Exception {
		request.addParameter( "name", "Ann" );
		tag.doTag();
		// Output is buffered in the page's writer, so it must be flushed before the mock response
		// holds "Hello, Ann".
		pageContext.getOut().flush();
		assertEquals( "Hello, Ann", response.getContentAsString() );
	}
	
	@Test
	public void validatesAttributeCombinations() throws JspException {
		tag.validateAttributeCombination( "a", "x", "b", null, AttributeCombination.AT_MOST_ONE );
		assertRejected( "a", "x", "b", "y", AttributeCombination.AT_MOST_ONE );
		tag.validateAttributeCombination( "a", null, "b", "y", AttributeCombination.AT_LEAST_ONE );
		assertRejected( "a", null, "b", null, AttributeCombination.AT_LEAST_ONE );
		tag.validateAttributeCombination( "a", "x", "b", null, AttributeCombination.EXACTLY_ONE );
		assertRejected( "a", "x", "b", "y", AttributeCombination.EXACTLY_ONE );
		assertRejected( "a", null, "b", null, AttributeCombination.EXACTLY_ONE );
		// For ALL an empty string counts as a supplied value; only null counts as missing here.
		tag.validateAttributeCombination( "a", "", "b", "y", AttributeCombination.ALL );
		assertRejected( "a", "x", "b", null, AttributeCombination.ALL );
		tag.validateAttributeCombination( "a", null, "b", null, AttributeCombination.ALL_OR_NONE );
		assertRejected( "a", null, "b", "y", AttributeCombination.ALL_OR_NONE );
		
		// An empty or null attribute name, or a null combination, each throws JspException even
		// when both values are set.
		assertRejected( "", "x", "b", "y", AttributeCombination.ALL );
		assertRejected( "a", "x", null, "y", AttributeCombination.ALL );
		assertRejected( "a", "x", "b", "y", null );
	}
	
	@Test
	public void validatesNotNullAndNotEmptyAttributes() throws JspException {
		tag.validateNotNullAttribute( "a", "" );
		assertThrows( JspException.class, () -> tag.validateNotNullAttribute( "a", null ) );
		tag.validateNotNullOrEmptyAttribute( "a", "x" );
		assertThrows( JspException.class, () -> tag.validateNotNullOrEmptyAttribute( "a", null ) );
		assertThrows( JspException.class, () -> tag.validateNotNullOrEmptyAttribute( "a", "" ) );
	}
	
	private void assertRejected( String name1, Object value1, String name2, Object value2, AttributeCombination combination ) {
		assertThrows( JspException.class, () -> tag.validateAttributeCombination( name1, value1, name2, value2, combination ) );
	}
	
}
