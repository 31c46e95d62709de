package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.PlayerTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    /**
     * Re-tracks the player on every tick, so track is called repeatedly with the same UUID.
     */
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // Tracking only happens when method_73183().method_8608() is true. The same check guards
        // markSeen below.
        if (player.method_73183().method_8608()) {
            PlayerTracker.getInstance().track(player.method_5667(), player.method_7334().name());
        }
    }

    /**
     * A removed player is marked as seen, not dropped: the entry stays until PlayerTracker's
     * cleanup finds it unseen for 1200 ticks.
     */
    @Inject(method = "method_5650", at = @At("HEAD"))
    private void onRemove(class_1297.class_5529 reason, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_73183().method_8608()) {
            PlayerTracker.getInstance().markSeen(player.method_5667());
        }
    }
}
