package com.dortanex.infrastructure.jini.space.component.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's space component library: the host takes an entry from the space for
 * this parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Take {

    String id() default "";

    /** Which entry to take, in the host's binding syntax. */
    String bind() default "";

    /** How long to wait for the entry, as an ISO-8601 duration; empty waits for none. */
    String waitUpTo() default "";
}
