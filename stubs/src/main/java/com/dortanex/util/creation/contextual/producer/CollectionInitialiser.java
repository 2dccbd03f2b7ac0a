package com.dortanex.util.creation.contextual.producer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for the maker's contextual creation library: produces an empty list.
 */
public class CollectionInitialiser implements Supplier<List<Object>> {

    @Override
    public List<Object> get() {
        return new ArrayList<>();
    }
}
