package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.AliasManager;
import com.prirenex.anonymousnames.client.AnonymousManager;
import com.prirenex.anonymousnames.client.IdentityFilter;
import com.prirenex.anonymousnames.client.SkinObfuscator;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to handle entity rendering states (Name Tags, Skins).
 */
@Mixin(class_897.class)
public abstract class IdentityRendererMixin<T extends class_1297, S extends class_10017> {

    /**
     * Injected at TAIL so these assignments replace the values the original method has just
     * written into the state.
     */
    @Inject(method = "method_62354", at = @At("TAIL"))
    private void onUpdateRenderState(T entity, S state, float tickProgress, CallbackInfo ci) {
        if (entity instanceof class_1657 player && state instanceof class_10055 playerState) {
            if (AnonymousManager.getInstance().shouldAnonymize(player.method_5667())) {
                // Decouple and Mask Name
                String alias = AliasManager.getInstance().getDisplayAlias(player.method_5667());
                state.field_53337 = class_2561.method_43470(alias);
                
                // Override skin with the obfuscated one
                playerState.field_53520 = SkinObfuscator.getInstance().getSkinTextures(player.method_5667());
            }
        }

        // Generic identity filtering for other name dependencies (e.g., custom nametags)
        if (AnonymousManager.getInstance().isEnabled() && state.field_53337 != null) {
            // This step also runs after the alias step, so an alias label is passed through the
            // filter as well.
            state.field_53337 = IdentityFilter.process(state.field_53337);
        }
    }
}
