/*
 * Changes the message argument at the head of class_338's method_44811 before that method uses it.
 * First it refreshes PlayerTracker with the UUID and name of every entry in the client's
 * method_1562 list, then it returns the message as rewritten by IdentityFilter. Because tracking
 * runs first, the tracker already holds the listed players when the filter processes the message.
 */
package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.IdentityFilter;
import com.prirenex.anonymousnames.client.PlayerTracker;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_338.class)
public abstract class AnonymizeChatMixin {
    @ModifyVariable(
            method = "method_44811",
            at = @At("HEAD"),
            argsOnly = true
    )
    private class_2561 applyIdentityFilter(class_2561 message) {
        // Proactively ensure the player tracker is up to date
        class_310 client = class_310.method_1551();
        // When method_1562 returns null, the tracker refresh is skipped but the message is still
        // filtered.
        if (client.method_1562() != null) {
            for (class_640 entry : client.method_1562().method_2880()) {
                PlayerTracker.getInstance().track(entry.method_2966().id(), entry.method_2966().name());
            }
        }
        return IdentityFilter.process(message);
    }
}
