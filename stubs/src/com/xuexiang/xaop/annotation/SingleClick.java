/* Stand-in for XAOP (com.xuexiang.xaop), not served by the registry: only the members this app calls. */
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click handler that the library would debounce by build-time weaving. Here it only marks.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SingleClick {
    long value() default 1000;
}
