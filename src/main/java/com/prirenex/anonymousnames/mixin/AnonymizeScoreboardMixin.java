/*
 * Filters the text that every class_9015 returns from method_55423. The injection lives in a
 * default method of this mixin interface.
 */
package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.IdentityFilter;

import net.minecraft.class_2561;
import net.minecraft.class_9015;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to filter the styled display names of score holders.
 */
@Mixin(class_9015.class)
public interface AnonymizeScoreboardMixin {
    /**
     * At RETURN, a non-null result is replaced with IdentityFilter's output; a null result is left
     * as null.
     */
    @Inject(method = "method_55423", at = @At("RETURN"), cancellable = true)
    default void onGetStyledDisplayName(CallbackInfoReturnable<class_2561> cir) {
        class_2561 original = cir.getReturnValue();
        if (original != null) {
            cir.setReturnValue(IdentityFilter.process(original));
        }
    }
}
