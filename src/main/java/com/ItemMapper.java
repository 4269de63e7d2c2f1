package com;

public final class ItemMapper extends LambdaBase implements SingleArgFunction {
    public static final ItemMapper INSTANCE = new ItemMapper();

    public ItemMapper() {
        super(1);
    }

    /**
     * A DestinationGraph maps to the node found for its startId, searched with flag true. Any
     * other destination maps to null.
     */
    @Override
    public final Object invoke(Object obj) {
        Destination destination = (Destination) obj;
        if (destination instanceof DestinationGraph) {
            DestinationGraph graph = (DestinationGraph) destination;
            destination = graph.findNode(graph.startId, true);
        } else {
            destination = null;
        }
        return destination;
    }
}
