package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.IdentityFilter;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_337.class)
public abstract class AnonymizeBossBarMixin {

    @Shadow private Map<UUID, class_345> field_2060;

    @Inject(method = "method_1796", at = @At("HEAD"))
    private void onRender(CallbackInfo ci) {
        // Filter the name of every boss bar before rendering
        for (class_345 bar : field_2060.values()) {
            // Bars with a null name are skipped, so process never receives null. The filtered name
            // is written back into the bar, so every later render filters it again.
            if (bar.method_5414() != null) {
                bar.method_5413(IdentityFilter.process(bar.method_5414()));
            }
        }
    }
}
