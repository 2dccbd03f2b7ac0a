package com.dortanex.util.creation.contextual;

import java.lang.reflect.Field;
import java.util.function.Supplier;

/**
 * Stand-in for the maker's contextual creation library: makes an instance and fills each
 * {@link ContextuallySet} field, from its producer where one is named, else from the first
 * context object that has a public field of the same name.
 */
public final class Contextually {

    private Contextually() {
    }

    public static <T> T create(Class<T> type, Object... context) {
        try {
            T instance = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ContextuallySet set = field.getAnnotation(ContextuallySet.class);
                    if (set == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (set.producer() != Supplier.class) {
                        field.set(instance, set.producer().getDeclaredConstructor().newInstance().get());
                        continue;
                    }
                    for (Object source : context) {
                        try {
                            field.set(instance, source.getClass().getField(field.getName()).get(source));
                            break;
                        } catch (NoSuchFieldException e) {
                            // not in this context object: try the next
                        }
                    }
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
