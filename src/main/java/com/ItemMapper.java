package com;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemMapper extends Lambda implements Function1 {
    public static final ItemMapper INSTANCE = new ItemMapper();

    public ItemMapper() {
        super(1);
    }

    /**
     * A NavGraph maps to the node found for its start destination. Any
     * other destination maps to null.
     */
    @Override
    public final Object invoke(Object obj) {
        NavDestination destination = (NavDestination) obj;
        if (destination instanceof NavGraph) {
            NavGraph graph = (NavGraph) destination;
            destination = graph.findNode(graph.getStartDestination());
        } else {
            destination = null;
        }
        return destination;
    }
}
