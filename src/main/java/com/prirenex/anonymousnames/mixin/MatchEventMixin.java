package com.prirenex.anonymousnames.mixin;

import com.prirenex.anonymousnames.client.MatchRevealManager;

import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into the client's chat receive handler to detect
 * match-end chat messages (e.g. "Game Over!", "You Win!", etc.).
 */
@Mixin(class_338.class)
public abstract class MatchEventMixin {

    /**
     * Matched as substrings of lower-cased text, so entries must stay lower-case. "winner" already
     * matches any text that contains "winners".
     */
    private static final String[] END_KEYWORDS = {
        "game over", "match over", "match ended",
        "round over", "round ended",
        "you won", "you win", "you lose", "you lost",
        "victory", "defeated", "winner", "winners",
        "game ended", "play again"
    };

    @Inject(
        method = "method_44811",
        at = @At("HEAD")
    )
    private void onAddMessage(class_2561 message, class_7469 signature, class_7591 indicator, CallbackInfo ci) {
        // A signed message is a player's chat, not the server's; players' words start no reveal.
        if (message == null || signature != null) return;

        // The plain text is lower-cased, so "Game Over!" matches "game over".
        String raw = message.getString().toLowerCase();
        // Unlike the title hook, this calls triggerReveal without checking isRevealInProgress.
        if (isMatchEndMessage(raw)) {
            MatchRevealManager.getInstance().triggerReveal();
        }
    }

    private boolean isMatchEndMessage(String message) {
        if (message == null || message.isEmpty()) return false;
        for (String keyword : END_KEYWORDS) {
            if (message.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
