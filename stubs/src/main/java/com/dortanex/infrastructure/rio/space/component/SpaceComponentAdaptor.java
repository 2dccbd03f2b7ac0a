package com.dortanex.infrastructure.rio.space.component;

/**
 * Stand-in for the maker's space component host adaptor: keeps the component it is given and
 * hands it to whoever hosts it.
 */
public class SpaceComponentAdaptor<C> {

    private final C component;

    public SpaceComponentAdaptor(C component) {
        this.component = component;
    }

    public C getComponent() {
        return component;
    }
}
