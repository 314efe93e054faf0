// Stand-in for NeoOrigins' OriginSelectionPresenter: steps through the layers to pick, one origin each, and sends each choice to the server.
package com.cyberday1.neoorigins.screen;

import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.network.payload.ChooseOriginPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class OriginSelectionPresenter {
    private List<ResourceLocation> scopedLayers = List.of();
    private boolean forceReselect;
    private List<OriginLayer> layers;
    private int index;
    private List<ResourceLocation> rows = List.of();
    private ResourceLocation selected;
    private boolean done;

    /** Only these layers are picked; empty means every layer. */
    public void setScopedLayers(List<ResourceLocation> layers) {
        scopedLayers = layers;
    }

    /** Pick layers again even where a choice exists. */
    public void setForceReselect(boolean force) {
        forceReselect = force;
    }

    /**
     * Collects the layers to pick on the first call: visible, in scope, and not chosen yet unless reselection is
     * forced. Later calls keep the progress. False when no layer is left to pick.
     */
    public boolean init() {
        if (layers == null) {
            Map<ResourceLocation, ResourceLocation> choices = ClientOriginState.getOrigins();
            layers = LayerDataManager.INSTANCE.getSortedLayers().stream()
                    .filter(l -> !l.hidden())
                    .filter(l -> scopedLayers.isEmpty() || scopedLayers.contains(l.id()))
                    .filter(l -> forceReselect || !choices.containsKey(l.id()))
                    .toList();
        }
        return index < layers.size();
    }

    /** The current layer's rows: its origins that are available under the choices so far and known to the client. */
    public void buildRows() {
        Map<ResourceLocation, ResourceLocation> choices = ClientOriginState.getOrigins();
        rows = layers.get(index).origins().stream()
                .filter(o -> o.isAvailable(choices) && OriginDataManager.INSTANCE.hasOrigin(o.origin()))
                .map(OriginLayer.ConditionedOrigin::origin)
                .toList();
    }

    public List<ResourceLocation> allOriginIds() {
        return rows;
    }

    /** Only an id among the rows can be selected. */
    public void select(ResourceLocation id) {
        if (rows.contains(id)) selected = id;
    }

    public ResourceLocation selectedOriginId() {
        return selected;
    }

    public boolean canConfirm() {
        return !done && selected != null;
    }

    /** Sends the selection for the current layer and moves to the next; false once no layer is left. */
    public boolean confirm() {
        if (!canConfirm()) return false;
        PacketDistributor.sendToServer(new ChooseOriginPayload(layers.get(index).id(), selected));
        selected = null;
        index++;
        done = index >= layers.size();
        return !done;
    }

    /** Steps back one layer; false on the first. */
    public boolean back() {
        if (index == 0) return false;
        index--;
        selected = null;
        done = false;
        return true;
    }

    public int currentLayerIndex() {
        return index;
    }

    public boolean isDone() {
        return done;
    }
}
