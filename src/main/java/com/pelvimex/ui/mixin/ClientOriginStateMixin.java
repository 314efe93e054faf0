/*
 * Replaces the NeoOrigins selection screen on the client. The handler runs at the head of
 * openSelectionScreen and opens the Pelvimex picker with the same orb, reselect and layer
 * arguments.
 */
package com.pelvimex.ui.mixin;

import com.cyberday1.neoorigins.client.ClientOriginState;
import com.pelvimex.ui.client.screen.PelvimexPickerScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Opens the Pelvimex picker wherever NeoOrigins would open its own. */
@Mixin(ClientOriginState.class)
public abstract class ClientOriginStateMixin {

    @Inject(method = "openSelectionScreen", at = @At("HEAD"), cancellable = true)
    private static void pelvimex$openPicker(boolean isOrb, boolean forceReselect, List<ResourceLocation> scopedLayers,
                                            CallbackInfo ci) {
        Minecraft.getInstance().setScreen(new PelvimexPickerScreen(isOrb, forceReselect, scopedLayers));
        // Cancelling returns from openSelectionScreen before its own body runs, so this call opens
        // only the picker.
        ci.cancel();
    }
}
