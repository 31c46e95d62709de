/*
 * Hooks one per-tick HUD method and three text setters on class_329. On each tick it asks
 * PlayerTracker to sync its special sources. The overlay message, title and subtitle arguments are
 * replaced with IdentityFilter output at the head of their setters. The title setter is also
 * injected a second time to look for match-end wording and start MatchRevealManager's reveal.
 */
package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.IdentityFilter;
import com.prirenex.anonymousnames.client.MatchRevealManager;
import com.prirenex.anonymousnames.client.PlayerTracker;

import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class AnonymizeHudMixin {

    @Inject(method = "method_39191", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        PlayerTracker.getInstance().syncSpecialSources();
    }

    @ModifyVariable(method = "method_1758", at = @At("HEAD"), argsOnly = true)
    private class_2561 filterOverlayMessage(class_2561 message) {
        return IdentityFilter.process(message);
    }

    @ModifyVariable(method = "method_34004", at = @At("HEAD"), argsOnly = true)
    private class_2561 filterTitle(class_2561 title) {
        return IdentityFilter.process(title);
    }

    @ModifyVariable(method = "method_34002", at = @At("HEAD"), argsOnly = true)
    private class_2561 filterSubtitle(class_2561 subtitle) {
        return IdentityFilter.process(subtitle);
    }

    /**
     * Detects match-end messages in the title field
     * and triggers the match reveal animation.
     */
    @Inject(method = "method_34004", at = @At("HEAD"))
    private void onSetTitle(class_2561 title, CallbackInfo ci) {
        if (title == null) return;
        // While a reveal is already running, further match-end titles are ignored, so repeated
        // titles do not trigger it again.
        if (MatchRevealManager.getInstance().isRevealInProgress()) return;

        // Lower-cases the plain text so matching ignores case: "VICTORY!" becomes "victory!" and
        // matches.
        String raw = title.getString().toLowerCase();
        if (isMatchEndMessage(raw)) {
            MatchRevealManager.getInstance().triggerReveal();
        }
    }

    /**
     * Plain substring search over six keywords, so any title containing one counts, e.g. "Defeated
     * by Steve" matches on "defeated". The array is rebuilt on each call. onSetTitle always passes
     * a non-null string.
     */
    private boolean isMatchEndMessage(String message) {
        String[] keywords = {
                "game over", "match over", "victory",
                "winner", "you win", "defeated"
        };
        for (String keyword : keywords) {
            if (message != null && message.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
