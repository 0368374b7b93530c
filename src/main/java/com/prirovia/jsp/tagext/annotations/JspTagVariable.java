package com.prirovia.jsp.tagext.annotations;

import com.prirovia.jsp.tagext.VariableScope;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation class that is used to indicate that a member variable of a Tag object will be exposed to the JSP page.
 *
 */
@Documented
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD, ElementType.METHOD})
public @interface JspTagVariable {
	
	/**
	 * Optional class setting.
	 * @return the class of the variable
	 */
	Class<?> variableClass() default String.class;
	
	/**
	 * return the scope of the variable
	 * @return the scope enumerate
	 */
	VariableScope scope() default VariableScope.NESTED;
	
	/**
	 * Member variable 'declared' setting. 
	 * @return declare the variable
	 */
	boolean declare() default false;
}
