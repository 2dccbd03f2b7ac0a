package com.dortanex.util.creation.contextual;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

/**
 * Stand-in for the maker's contextual creation library: {@link Contextually#create} fills this
 * field, from the producer where one is named, else from the context's field of the same name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ContextuallySet {

    @SuppressWarnings("rawtypes")
    Class<? extends Supplier> producer() default Supplier.class;
}
