package com.prirovia.jsp.tagext.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation class that marks Java methods to be exposed as JSP EL functions. e.g.
 * <pre>
 * <code> @JspElFunction
 *  public int sum(int a, int b) {
 *      return a+b;
 *  }</code>
 * </pre>
 *
 */
@Documented
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface JspElFunction {
    /**
     * The name of the EL function.
     * @return The name of the EL Function as presented to the JSP page, or blank string if no value assigned.
     */
    String name() default "";
    
    /**
     * Example to help documentation.
     * @return The Example text, or blank string if no value assigned.
     */
    String example() default "";
}
