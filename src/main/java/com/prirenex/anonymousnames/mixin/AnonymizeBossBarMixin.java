package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.IdentityFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_337.class)
public abstract class AnonymizeBossBarMixin {

    @Shadow private Map<UUID, class_345> field_2060;
    /** The real names of the bars filtered for the render under way. */
    @Unique private final Map<class_345, class_2561> realNames = new HashMap<>();

    @Inject(method = "method_1796", at = @At("HEAD"))
    private void onRender(CallbackInfo ci) {
        // Filter the name of every boss bar before rendering
        for (class_345 bar : field_2060.values()) {
            // Bars with a null name are skipped, so process never receives null. The filtered name
            // stands in the bar only while it renders.
            if (bar.method_5414() != null) {
                realNames.put(bar, bar.method_5414());
                bar.method_5413(IdentityFilter.process(bar.method_5414()));
            }
        }
    }

    @Inject(method = "method_1796", at = @At("RETURN"))
    private void afterRender(CallbackInfo ci) {
        realNames.forEach(class_345::method_5413);
        realNames.clear();
    }
}
