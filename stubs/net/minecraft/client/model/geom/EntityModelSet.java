// Stand-in for Minecraft's EntityModelSet: bakes a fresh part tree for a model layer.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

public class EntityModelSet {

    /**
     * Each part here is built from an offset and children alone, and only chest and player layers
     * are known, whereas Minecraft bakes any registered layer with its cube geometry.
     */
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        Map<String, ModelPart> parts = new HashMap<>();
        if (layer.equals(ModelLayers.CHEST)) {
            parts.put("bottom", part(0, 0, 0));
            parts.put("lid", part(0, 9, 1));
            parts.put("lock", part(0, 8, 0));
        } else if (layer.equals(ModelLayers.PLAYER) || layer.equals(ModelLayers.PLAYER_SLIM)) {
            // Slim arms hang half a unit lower.
            float armY = layer.equals(ModelLayers.PLAYER_SLIM) ? 2.5f : 2f;
            for (String p : new String[] {"head", "hat", "body", "jacket"}) parts.put(p, part(0, 0, 0));
            for (String p : new String[] {"right_arm", "right_sleeve"}) parts.put(p, part(-5, armY, 0));
            for (String p : new String[] {"left_arm", "left_sleeve"}) parts.put(p, part(5, armY, 0));
            for (String p : new String[] {"right_leg", "right_pants"}) parts.put(p, part(-1.9f, 12, 0));
            for (String p : new String[] {"left_leg", "left_pants"}) parts.put(p, part(1.9f, 12, 0));
        } else {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return new ModelPart(0, 0, 0, parts);
    }

    private static ModelPart part(float x, float y, float z) {
        return new ModelPart(x, y, z, Map.of());
    }
}
