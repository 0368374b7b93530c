package com.prirovia.jsp.tagext.annotations;

import com.prirovia.jsp.tagext.BodyContent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation class that is used to indicate that a class is a JSP tag object. Apply this to your Java class so that it
 * can be described in a tag library definition.
 *
 */
@Documented
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface JspTag {
	
	/** The name of the Tag definition, or blank string if no value assigned. */
	String name() default "";
	
	/** The Class name for the TagExtraInfo object, or blank string if no value assigned. */
	String teiClass() default "";
	
	/** The body content type of the tag. */
	BodyContent bodyContent() default BodyContent.EMPTY;
	/** Whether the tag accepts dynamic attributes. */
	boolean dynamicAttributes() default false;
	
	/** Example. Used as documentation. */
	String example() default "";
}
