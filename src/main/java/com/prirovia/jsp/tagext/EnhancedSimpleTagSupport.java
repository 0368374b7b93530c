/*
 * Gives custom tags one base class with helpers for reading, writing and removing JSP attributes,
 * reaching servlet objects and checking tag attribute values. Each scope-named helper passes a
 * fixed AttributeScope to the central getAttribute or setAttribute methods, which call the
 * JspContext with that scope's id, or with no scope id when the scope is null. The typed variants
 * cast the raw value to the requested class and return the default instead when the value is
 * missing or of the wrong type. The request, response, session and servlet accessors all go
 * through getPageContext, so they need the tag's JspContext to be a PageContext. The validate
 * methods throw JspException so a tag can reject a bad attribute setup before writing output.
 */
package com.prirovia.jsp.tagext;

import com.prirovia.commons.lang.StringUtils;
import com.prirovia.commons.lang.ToStringHelper;
import com.prirovia.jsp.AttributeScope;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides an enhanced version of SimpleTagSupport, with additional methods
 * for simplifying:
 * 
 * - attribute access via the JspContext (including methods for explicit scoping of attributes)
 * - obtaining references to the web application context
 * - writing output
 * - error handling
 * 
 * 
 */
public abstract class EnhancedSimpleTagSupport extends SimpleTagSupport {
	/**
	 * Rules that validateAttributeCombination checks for a pair of attribute values, where an
	 * attribute counts as set only when its value is non-null.
	 */
	protected static enum AttributeCombination {
		AT_MOST_ONE,
		AT_LEAST_ONE,
		EXACTLY_ONE,
		ALL,
		ALL_OR_NONE
	}
	
	private final static Logger LOG = LoggerFactory.getLogger( EnhancedSimpleTagSupport.class );
	
	/**
	 * JspContext.findAttribute searches the page, request, session and application scopes in that
	 * order and returns the first match, unlike getAttribute without a scope, which reads page
	 * scope only.
	 */
	protected Object findAttribute( String attributeName ) {
		return getJspContext().findAttribute( attributeName );
	}
	
	protected <T> T findAttribute( String attributeName, Class<T> expectedAttributeType ) {
		return findAttribute( attributeName, null, expectedAttributeType );
	}
	
	protected Object findAttribute( String attributeName, Object defaultValue ) {
		Object result = findAttribute( attributeName );
		
		if ( result == null )
			result = defaultValue;
		
		return result;		
	}
	
	/**
	 * A missing value or a value of the wrong type yields defaultValue; a wrong type is only
	 * logged, never thrown. Example: if the attribute holds an Integer and String.class is
	 * expected, cast throws, the warning is logged, result stays null and defaultValue is
	 * returned.
	 */
	protected <T> T findAttribute( String attributeName, T defaultValue, Class<T> expectedAttributeType ) {
		T result = null;
		Object rawAttributeValue = null;
		
		try {
			rawAttributeValue = findAttribute( attributeName );
			
			if ( rawAttributeValue != null )
				result = expectedAttributeType.cast( rawAttributeValue );
		}
		catch( ClassCastException e ) {
			// rawAttributeValue is non-null here because cast runs only after the null check.
			LOG.warn( String.format( "attribute '%s' was expected to be of type %s, but was of type %s instead", 
					attributeName, 
					ToStringHelper.toString( expectedAttributeType ), 
					ToStringHelper.toString( rawAttributeValue.getClass() ) ) );
		}
		
		if ( result == null )
			result = defaultValue;
		
		return result;
	}
	
	protected Object getApplicationAttribute( String attributeName ) {
		return getAttribute( attributeName, AttributeScope.APPLICATION );
	}
	
	protected <T> T getApplicationAttribute( String attributeName, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.APPLICATION, expectedAttributeType );
	}
	
	protected Object getApplicationAttribute( String attributeName, Object defaultValue ) {
		return getAttribute( attributeName, AttributeScope.APPLICATION, defaultValue );
	}
	
	protected <T> T getApplicationAttribute( String attributeName, T defaultValue, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.APPLICATION, defaultValue, expectedAttributeType );
	}
	
	protected Object getAttribute( String attributeName ) {
		return getAttribute( attributeName, (Object)null );
	}
	
	protected Object getAttribute( String attributeName, AttributeScope scope ) {
		return getAttribute( attributeName, scope, (Object)null );
	}
	
	protected <T> T getAttribute( String attributeName, AttributeScope scope, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, scope, null, expectedAttributeType );
	}
	
	/**
	 * With a null scope, JspContext.getAttribute(name) looks only in page scope, not in every
	 * scope as findAttribute does.
	 */
	protected Object getAttribute( String attributeName, AttributeScope scope, Object defaultValue ) {
		Object result = null;
		
		if ( scope == null )
			result = getJspContext().getAttribute( attributeName );
		else
			result = getJspContext().getAttribute( attributeName, scope.getScopeId() );
		
		if ( result == null )
			result = defaultValue;
		
		return result;
	}
		
	/**
	 * Same cast-or-default flow as the typed findAttribute, but limited to one scope, and the
	 * scope is named in the warning.
	 */
	protected <T> T getAttribute( String attributeName, AttributeScope scope, T defaultValue, Class<T> expectedAttributeType ) {
		T result = null;
		Object rawAttributeValue = null;
		
		try {
			// This resolves to the untyped scoped lookup with a null default, so rawAttributeValue
			// is null when the attribute is absent, and defaultValue is applied only once, below.
			rawAttributeValue = getAttribute( attributeName, scope );
			
			if ( rawAttributeValue != null )
				result = expectedAttributeType.cast( rawAttributeValue );
		}
		catch( ClassCastException e ) {
			LOG.warn( String.format( "attribute '%s' in scope %s was expected to be of type %s, but was of type %s instead", 
					attributeName, 
					scope, 
					ToStringHelper.toString( expectedAttributeType ), 
					ToStringHelper.toString( rawAttributeValue.getClass() ) ) );
		}
		
		if ( result == null )
			result = defaultValue;
		
		return result;
	}
	
	protected <T> T getAttribute( String attributeName, Class<T> expectedAttributeType ) {
		// Casting null to T selects the typed defaultValue overload instead of the AttributeScope
		// one.
		return getAttribute( attributeName, (T)null, expectedAttributeType );
	}
	
	/**
	 * Page-scope lookup, the same result as the scoped version with a null scope.
	 */
	protected Object getAttribute( String attributeName, Object defaultValue ) {
		Object result = null;
		
		result = getJspContext().getAttribute( attributeName );
		
		if ( result == null )
			result = defaultValue;
		
		return result;
	}
		
	/**
	 * getAttribute(attributeName) resolves to the (String, Object) overload with a null default,
	 * so this typed form also reads page scope only.
	 */
	protected <T> T getAttribute( String attributeName, T defaultValue, Class<T> expectedAttributeType ) {
		T result = null;
		Object rawAttributeValue = null;
		
		try {
			rawAttributeValue = getAttribute( attributeName );
			
			if ( rawAttributeValue != null )
				result = expectedAttributeType.cast( rawAttributeValue );
		}
		catch( ClassCastException e ) {
			LOG.warn( String.format( "attribute '%s' was expected to be of type %s, but was of type %s instead", 
					attributeName, 
					ToStringHelper.toString( expectedAttributeType ), 
					ToStringHelper.toString( rawAttributeValue.getClass() ) ) );
		}
		
		if ( result == null )
			result = defaultValue;
		
		return result;
	}
	

	protected JspWriter getJspWriter() {
		return getJspContext().getOut();
	}
	
	protected Object getPageAttribute( String attributeName ) {
		return getAttribute( attributeName, AttributeScope.PAGE );
	}
	
	protected <T> T getPageAttribute( String attributeName, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.PAGE, expectedAttributeType );
	}
	
	protected Object getPageAttribute( String attributeName, Object defaultValue ) {
		return getAttribute( attributeName, AttributeScope.PAGE, defaultValue );
	}
	
	protected <T> T getPageAttribute( String attributeName, T defaultValue, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.PAGE, defaultValue, expectedAttributeType );
	}
	
	/**
	 * The cast throws ClassCastException if the JspContext is not a PageContext; every servlet
	 * accessor below depends on it.
	 */
	protected PageContext getPageContext() {
		return (PageContext)getJspContext();
	}
	
	protected ServletRequest getRequest() {
		return this.getPageContext().getRequest();
	}
	
	protected Object getRequestAttribute( String attributeName ) {
		return getAttribute( attributeName, AttributeScope.REQUEST );
	}
	
	protected <T> T getRequestAttribute( String attributeName, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.REQUEST, expectedAttributeType );
	}
	
	protected Object getRequestAttribute( String attributeName, Object defaultValue ) {
		return getAttribute( attributeName, AttributeScope.REQUEST, defaultValue );
	}
	
	protected <T> T getRequestAttribute( String attributeName, T defaultValue, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.REQUEST, defaultValue, expectedAttributeType );
	}
	
	protected String getRequestParameter( String parameterName ) {
		return this.getRequest().getParameter( parameterName );
	}
	
	/**
	 * Callers always get a list, never null: a parameter that is missing or has no values gives an
	 * empty list. Example: a query of id=1&id=2 gives ["1", "2"]. Arrays.asList returns a
	 * fixed-size list, so callers cannot add to or remove from it.
	 */
	protected List<String> getRequestParameterValues( String parameterName ) {
		List<String> result = null;
		String[] parameterValues = this.getRequest().getParameterValues( parameterName );
		
		if ( parameterValues == null || parameterValues.length < 1 )
			result = Collections.emptyList();
		else
			result = Arrays.asList( parameterValues );
		
		return result;
	}
	
	protected ServletResponse getResponse() {
		return this.getPageContext().getResponse();
	}

	protected ServletConfig getServletConfig() {
		return this.getPageContext().getServletConfig();
	}
	
	/**
	 * ServletConfig.getInitParameter returns a String or null; the value is returned as Object.
	 */
	protected Object getServletConfigInitParameter( String parameterName ) {
		return this.getPageContext().getServletConfig().getInitParameter( parameterName );
	}
	
	/**
	 * defaultValue is used only when the init parameter is not defined at all; an empty value is
	 * returned as it is.
	 */
	protected Object getServletConfigInitParameter( String parameterName, Object defaultValue ) {
		Object result = getServletConfigInitParameter( parameterName );
		
		if ( result == null )
			result = defaultValue;
		
		return result;
	}
	
	protected ServletContext getServletContext() {
		return this.getPageContext().getServletContext();
	}
	
	protected HttpSession getSession() {
		return this.getPageContext().getSession();
	}
	
	protected Object getSessionAttribute( String attributeName ) {
		return getAttribute( attributeName, AttributeScope.SESSION );
	}
	
	protected <T> T getSessionAttribute( String attributeName, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.SESSION, expectedAttributeType );
	}
	
	protected Object getSessionAttribute( String attributeName, Object defaultValue ) {
		return getAttribute( attributeName, AttributeScope.SESSION, defaultValue );
	}
	
	protected <T> T getSessionAttribute( String attributeName, T defaultValue, Class<T> expectedAttributeType ) {
		return getAttribute( attributeName, AttributeScope.SESSION, defaultValue, expectedAttributeType );
	}
	
	/**
	 * Each remove method clears the name from exactly one scope and leaves any attribute of the
	 * same name in the other scopes.
	 */
	protected void removeApplicationAttribute( String attributeName ) {
		getJspContext().removeAttribute( attributeName, AttributeScope.APPLICATION.getScopeId() );
	}
	
	protected void removePageAttribute( String attributeName ) {
		getJspContext().removeAttribute( attributeName, AttributeScope.PAGE.getScopeId() );
	}
	
	protected void removeRequestAttribute( String attributeName ) {
		getJspContext().removeAttribute( attributeName, AttributeScope.REQUEST.getScopeId() );
	}
	
	protected void removeSessionAttribute( String attributeName ) {
		getJspContext().removeAttribute( attributeName, AttributeScope.SESSION.getScopeId() );
	}
	
	protected void setApplicationAttribute( String attributeName, Object value ) {
		setAttribute( attributeName, value, AttributeScope.APPLICATION );
	}
	
	/**
	 * Passes a null scope, so setAttribute below stores the value in page scope.
	 */
	protected void setAttribtue( String attributeName, Object value ) {
		setAttribute( attributeName, value, null );
	}
	
	/**
	 * Under the JspContext contract, a null value removes the attribute instead of storing null.
	 */
	protected void setAttribute( String attributeName, Object value, AttributeScope scope ) {
		if ( scope == null )
			getJspContext().setAttribute( attributeName, value );
		else 
			getJspContext().setAttribute( attributeName, value, scope.getScopeId() );
	}
	
	protected void setPageAttribute( String attributeName, Object value ) {
		setAttribute( attributeName, value, AttributeScope.PAGE );
	}
	
	protected void setRequestAttribute( String attributeName, Object value ) {
		setAttribute( attributeName, value, AttributeScope.REQUEST );
	}
	
	protected void setSessionAttribute( String attributeName, Object value ) {
		setAttribute( attributeName, value, AttributeScope.SESSION );
	}
	
	// validation methods
	protected void validateAttributeCombination( String attribute1name, Object attribute1value, String attribute2name, Object attribute2value, AttributeCombination combination ) throws JspException {
		// The names and the combination are checked first, because the names are needed for the
		// error messages and the switch cannot run on a null combination.
		if ( StringUtils.isNullOrEmpty( attribute1name ) ) 
			throw new JspException( "attribute1name parameter cannot be null or empty" );
		if ( StringUtils.isNullOrEmpty( attribute2name ) ) 
			throw new JspException( "attribute2name parameter cannot be null or empty" );
		if ( combination == null ) 
			throw new JspException( "combination parameter cannot be null" );
		
		// Only nullness counts, so an empty String counts as a set value;
		// validateNotNullOrEmptyAttribute must be used when emptiness matters.
		boolean attribute1isNotNull = attribute1value != null;
		boolean attribute2isNotNull = attribute2value != null;
		
		switch( combination ) {
		// Passes when neither or one of the values is set and fails only when both are.
		case AT_MOST_ONE:
			if ( attribute1isNotNull && attribute2isNotNull )
				throw new JspException( String.format( "only 1 of %s or %s attributes can have a runtime value set", attribute1name, attribute2name ) );
			break;			
		// Fails only when both values are null.
		case AT_LEAST_ONE:
			if ( ! attribute1isNotNull && ! attribute2isNotNull )
				throw new JspException( String.format( "at least 1 of %s or %s attributes must have a runtime value set", attribute1name, attribute2name ) );		
			break;
		// Combines the AT_LEAST_ONE and AT_MOST_ONE checks, each with its own message, so the
		// error tells which of the two rules was broken.
		case EXACTLY_ONE:
			if ( ! attribute1isNotNull && ! attribute2isNotNull )
				throw new JspException( String.format( "one attribute out of %s or %s must have a runtime value set", attribute1name, attribute2name ) );
			if ( attribute1isNotNull && attribute2isNotNull )
				throw new JspException( String.format( "only one attribute of %s or %s can have a runtime value set", attribute1name, attribute2name ) );
			break;
		// Example: a non-null first value with a null second value fails here, but would pass
		// AT_MOST_ONE and ALL_OR_NONE... it would fail ALL_OR_NONE too, since only ALL_OR_NONE and
		// ALL both reject exactly one set value.
		case ALL:
			if ( ( ! attribute1isNotNull ) || ( ! attribute2isNotNull ) )
				throw new JspException( String.format( "both attributes %s and %s must have runtime values set", attribute1name, attribute2name ) );
			break;
		// Passes when both values are set or both are null. Example: a set first value and a null
		// second value give true != false, which throws.
		case ALL_OR_NONE:
			if ( attribute1isNotNull != attribute2isNotNull )
				throw new JspException( String.format( "if either %s or %s has a runtime value set, then the other must also have a runtime value set", attribute1name, attribute2name ) );
			break;
		// Runs only for a constant that has no case above.
		default:
			throw new JspException( String.format( "unknown AttributeCombination value - %s", combination.name() ) );
		}
	}
	
	/**
	 * Only null is rejected; any non-null value passes, whatever its type or content.
	 */
	protected void validateNotNullAttribute( String attributeName, Object attributeValue ) throws JspException {
		if ( attributeValue == null )
			throw new JspException( String.format( "attribute %s must have a non-null runtime value", attributeName ) );
	}
	
	/**
	 * Unlike validateNotNullAttribute, this also rejects an empty String.
	 */
	protected void validateNotNullOrEmptyAttribute( String attributeName, String attributeValue ) throws JspException {
		if ( StringUtils.isNullOrEmpty( attributeValue ) )
			throw new JspException( String.format( "String attribute %s must have a non-null and non-empty runtime value", attributeName ) );
	}
}
