/*
 * Gives CombatTracker the UUID of each player attacked through class_636's method_2918.
 * KillRevealMixin later checks that UUID with isRecentTarget before it schedules a reveal.
 */
package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.CombatTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into the client-side attack event to track the local player's targets.
 */
@Mixin(class_636.class)
public class CombatEventMixin {
    @Inject(
        method = "method_2918",
        at = @At("HEAD")
    )
    private void onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Runs at HEAD, so a target is recorded whenever this call is made, even if the hit then
        // deals no damage. Non-player targets are skipped, and the player argument is not looked
        // at.
        if (target instanceof class_1657 targetPlayer) {
            CombatTracker.getInstance().onDealtDamage(targetPlayer.method_5667());
        }
    }
}
