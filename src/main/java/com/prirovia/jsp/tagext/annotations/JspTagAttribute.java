package com.prirovia.jsp.tagext.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation class that is used to indicate that a method of a tag object represents a tag attribute.
 *
 */
@Documented
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface JspTagAttribute {
	
	/**
	 * see specification.
	 * @return whether the attribute accepts runtime expression values
	 */
	boolean rtexprvalue() default false;
	/**
	 * see specification.
	 * @return whether the attribute is required
	 */
	boolean required() default false;
	
}
