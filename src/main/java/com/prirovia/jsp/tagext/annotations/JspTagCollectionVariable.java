package com.prirovia.jsp.tagext.annotations;

import com.prirovia.jsp.tagext.VariableScope;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collection;

/**
 * <p>
 * Annotation class that is used to indicate that a member variable of a Tag object is a Java Collection that will be 'exposed' to the JSP page.
 * 
 * If you specify the variableClass value that must be an implementation of the java.util.Collection interface.
 *
 */
@Documented
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD, ElementType.METHOD})
public @interface JspTagCollectionVariable {
	 /**
	  * Optional element class setting.
	  * @return the class of the collection elements
	  */
	Class<?> elementClass() default String.class;
	/**
	 * return the scope of the variable
	 * @return the scope of the variable
	 */
	VariableScope scope() default VariableScope.NESTED;
	
	/**
	 * Optional variable class setting.
	 * @return the Collection class of the variable
	 */
	Class<? extends Collection> variableClass() default Collection.class;
	
	/**
	 * Member variable 'declared' setting.
	 * @return whether the variable is declared
	 */
	boolean declare() default false;
}
