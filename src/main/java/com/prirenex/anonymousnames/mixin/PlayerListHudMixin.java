/*
 * Attaches a RETURN hook to class_355's method_48213. It never calls setReturnValue, so the
 * collected list reaches the caller as built.
 */
package com.prirenex.anonymousnames.mixin;

import java.util.List;

import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hook on the Tab list's player entry collection; entries are left unchanged.
 */
@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    /**
     * Any change to the returned entries would have to go through cir.setReturnValue inside this
     * callback.
     */
    @Inject(method = "method_48213", at = @At("RETURN"), cancellable = true)
    private void onCollectPlayerEntries(CallbackInfoReturnable<List<class_640>> cir) {}
}
