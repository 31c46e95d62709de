package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.AliasManager;
import com.prirenex.anonymousnames.client.AnonymousManager;
import com.prirenex.anonymousnames.client.AntiTargetManager;
import com.prirenex.anonymousnames.client.SkinObfuscator;
import com.mojang.authlib.GameProfile;

import net.minecraft.class_2561;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {
    @Shadow
    public abstract GameProfile method_2966();

    @Inject(method = "method_2971", at = @At("RETURN"), cancellable = true)
    private void onGetDisplayName(CallbackInfoReturnable<class_2561> cir) {
        if (AnonymousManager.getInstance().shouldAnonymize(method_2966().id())) {
            String alias = AliasManager.getInstance().getDisplayAlias(method_2966().id());
            class_2561 original = cir.getReturnValue();
            if (original != null) {
                // The alias text takes the original's method_10866 value through method_10862.
                // When the original is null, plain alias text is returned instead.
                cir.setReturnValue(class_2561.method_43470(alias).method_10862(original.method_10866()));
            } else {
                cir.setReturnValue(class_2561.method_43470(alias));
            }
        }
    }

    @Inject(method = "method_52810", at = @At("RETURN"), cancellable = true)
    private void onGetSkinTextures(CallbackInfoReturnable<class_8685> cir) {
        if (AnonymousManager.getInstance().shouldAnonymize(method_2966().id())) {
            cir.setReturnValue(SkinObfuscator.getInstance().getSkinTextures(method_2966().id()));
        }
    }

    @Inject(method = "method_2959", at = @At("RETURN"), cancellable = true)
    private void onGetLatency(CallbackInfoReturnable<Integer> cir) {
        if (AnonymousManager.getInstance().shouldAnonymize(method_2966().id())) {
            int fake = AntiTargetManager.getInstance().getFakePing(method_2966().id());
            // A result of -1 keeps the real latency. Any other value replaces it; for example, a
            // fake ping of 87 makes the entry report 87.
            if (fake != -1) cir.setReturnValue(fake);
        }
    }
}
