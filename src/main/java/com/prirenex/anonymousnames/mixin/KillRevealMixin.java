package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.AliasManager;
import com.prirenex.anonymousnames.client.AnonymousManager;
import com.prirenex.anonymousnames.client.CombatTracker;
import com.prirenex.anonymousnames.client.KillRevealManager;
import com.prirenex.anonymousnames.client.PlayerTracker;
import com.prirenex.anonymousnames.client.TrackedPlayer;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts entity status 3 (death) messages to detect kills
 * and trigger the delayed reveal system.
 */
@Mixin(class_1309.class)
public abstract class KillRevealMixin {

    /**
     * handleStatus(byte status): entity status 3 = death/destruction.
     * If the victim is a player the local player was recently fighting,
     * and that player is tagged anonymous, fire a kill reveal.
     */
    @Inject(method = "method_5711", at = @At("HEAD"))
    private void onHandleStatus(byte status, CallbackInfo ci) {
        // Any status other than 3 returns before the client is touched.
        if (status != 3) return;

        class_310 client = class_310.method_1551();
        // The double cast lets the mixin treat its own instance as class_1309.
        class_1309 entity = (class_1309) (Object) this;

        // Only care about players
        if (!(entity instanceof class_1657 victim)) return;
        // Need a local player; don't reveal our own death
        if (client.field_1724 == null || victim == client.field_1724) return;
        // Must be recently in combat
        if (!CombatTracker.getInstance().isRecentTarget(victim.method_5667())) return;

        UUID victimUuid = victim.method_5667();

        // Players who are not anonymized keep their combat entry. Only a scheduled reveal clears
        // the entry.
        if (AnonymousManager.getInstance().shouldAnonymize(victimUuid)) {
            String alias = AliasManager.getInstance().getAlias(victimUuid);
            TrackedPlayer tracked = PlayerTracker.getInstance().getPlayer(victimUuid);
            // The tracked real name is preferred. The profile name is the fallback when no
            // TrackedPlayer exists for this UUID.
            String realName = (tracked != null) ? tracked.getRealName() : victim.method_7334().name();
            KillRevealManager.getInstance().scheduleReveal(victimUuid, alias, realName);
            // Remove from combat so we don't double-trigger
            CombatTracker.getInstance().clearTarget(victimUuid);
        }
    }
}
