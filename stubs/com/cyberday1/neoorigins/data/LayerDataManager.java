// Stand-in for NeoOrigins' LayerDataManager: the origin layers loaded from data packs.
package com.cyberday1.neoorigins.data;

import com.cyberday1.neoorigins.api.origin.OriginLayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LayerDataManager {
    public static final LayerDataManager INSTANCE = new LayerDataManager();

    private final List<OriginLayer> layers = new ArrayList<>();

    /** What loading a layer from a data pack does; a layer with the same id is replaced. */
    public void load(OriginLayer layer) {
        layers.removeIf(l -> l.id().equals(layer.id()));
        layers.add(layer);
    }

    /** The layers by their order. */
    public List<OriginLayer> getSortedLayers() {
        return layers.stream().sorted(Comparator.comparingInt(OriginLayer::order)).toList();
    }
}
