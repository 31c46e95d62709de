/*
 * Builds a centred, tabbed settings panel whose rows read from and write to AnonymousConfig and a
 * few singleton managers. method_25426 sizes the panel and calls buildWidgets. buildWidgets
 * empties the row list, asks buildTabRows for the current tab's SettingRow objects and gives each
 * a y position, then refreshRowWidgets adds buttons only for rows that lie fully inside the scroll
 * window. Every row button callback changes config or a manager and then calls buildWidgets again,
 * so shown values are re-read from their source. method_25394 draws labels and values inside a
 * scissor and leaves buttons to the parent pass, while tab-bar clicks and wheel scrolling also end
 * in a rebuild.
 */
package com.prirenex.anonymousnames.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Tabbed settings GUI for AnonymousNames.
 *
 * <p>The panel is centred on screen, at most 420 x 280 pixels and always
 * leaving a 20 pixel margin on each side.</p>
 *
 * <p>{@link #method_25426()} (the Minecraft screen-initialise method)
 * recomputes the panel and rebuilds widgets whenever the window is resized.</p>
 */
public class AnonymousScreen extends class_437 {

    /**
     * Screen passed to method_1507 when this one closes; it is null when the no-argument
     * constructor is used.
     */
    private final class_437 parent;

    // ── Tab state ─────────────────────────────────────────────────────────────

    private static final int TAB_GENERAL = 0;
    private static final int TAB_ALIAS = 1;
    private static final int TAB_ANIMATION = 2;
    private static final int TAB_SKIN = 3;
    private static final int TAB_COMBAT = 4;
    private static final int TAB_REVEAL = 5;
    private static final int TAB_ANTITARGET = 6;

    /**
     * Indexed by currentTab and by the tab-bar hit test, so the order must match the TAB_* values
     * 0–6; the length of 7 also sets tab width, e.g. 420 / 7 = 60 px per tab.
     */
    private static final String[] TAB_NAMES = {"General", "Alias", "Anim", "Skin", "Combat", "Reveal", "Anti"};
    /**
     * Selects which branch of buildTabRows fills rows; every tab change resets scrollOffset to 0
     * before rebuilding.
     */
    private int currentTab = TAB_GENERAL;

    // ── Dynamic panel dimensions (recomputed in method_25426()) ──────────────

    private int panelX, panelY, panelW, panelH;

    // ── Scroll state ──────────────────────────────────────────────────────────

    private int scrollOffset    = 0;
    /**
     * Pixels moved per wheel notch in method_25401, so a verticalAmount of -1 raises scrollOffset
     * by 20.
     */
    private static final int SCROLL_AMOUNT   = 20;
    /**
     * Total height of all rows (row count × ROW_HEIGHT), set in buildWidgets and compared with the
     * visible track of panelH - 76 px to decide whether scrolling and the thumb apply.
     */
    private int contentHeight  = 0;

    // ── Static layout constants ───────────────────────────────────────────────

    /** Height in pixels of each setting row in the scrollable content area. */
    private static final int ROW_HEIGHT = 24;
    /** Horizontal padding between the panel edge and its contents. */
    private static final int PADDING    = 10;
    /** Width of toggle / action buttons. */
    private static final int BTN_W      = 100;
    /**
     * Total width of a cycle/int setting row (◀ + value + ▶).
     * Widget x positions must use this, not BTN_W, so the two ± buttons
     * don't collide with the value label.
     */
    private static final int CYCLE_W    = 150;
    /** Height of most widgets. */
    private static final int BTN_H      = 20;

    // ── Colours ───────────────────────────────────────────────────────────────

    private static final int COLOR_PANEL   = 0xE0181818;
    private static final int COLOR_BORDER  = 0xFF333333;
    private static final int COLOR_HEADER  = 0xFFCCCCCC;
    private static final int COLOR_LABEL   = 0xFF888888;
    /**
     * Used both for the active-tab underline and for the indicator square of toggles that are on.
     */
    private static final int COLOR_ON      = 0xFF00FF88;
    private static final int COLOR_OFF     = 0xFFFF4444;
    private static final int COLOR_VALUE   = 0xFF44AAFF;

    // ── Dynamic rows built per tab ────────────────────────────────────────────

    private final List<SettingRow> rows = new ArrayList<>();

    /**
     * Internal model for a single labelled setting row.
     * Rows are created only through the static factory methods.
     */
    private static class SettingRow {
        /**
         * TOGGLE, CYCLE, INT and ACTION rows get buttons in refreshRowWidgets; INFO rows have no
         * buttons and only draw right-aligned text in method_25394.
         */
        enum Type { TOGGLE, CYCLE, INT, ACTION, INFO }

        Type   type;
        String label;
        String valueText;     // display value for cycle/int/info
        boolean toggleValue;
        Consumer<Boolean> onToggle;
        /**
         * onNext and onPrev serve both CYCLE and INT rows; refreshRowWidgets only switches the
         * captions between ◀/▶ and -/+.
         */
        Runnable   onNext;
        Runnable   onPrev;
        Runnable   onAction;

        int y;  // screen y before scrolling

        /**
         * toggleValue is a snapshot of the config value taken when the row was built; the toggle
         * button flips this copy before passing it to cb.
         */
        static SettingRow toggle(String label, boolean current, Consumer<Boolean> cb) {
            SettingRow r = new SettingRow();
            r.type        = Type.TOGGLE;
            r.label       = label;
            r.toggleValue = current;
            r.onToggle    = cb;
            return r;
        }

        static SettingRow cycle(String label, String currentValue,
                                 Runnable next, Runnable prev) {
            SettingRow r = new SettingRow();
            r.type      = Type.CYCLE;
            r.label     = label;
            r.valueText = currentValue;
            r.onNext    = next;
            r.onPrev    = prev;
            return r;
        }

        /**
         * Same button layout as cycle; value is preformatted text such as "60s", so the row never
         * holds the number itself.
         */
        static SettingRow intSetting(String label, String value,
                                      Runnable inc, Runnable dec) {
            SettingRow r = new SettingRow();
            r.type      = Type.INT;
            r.label     = label;
            r.valueText = value;
            r.onNext    = inc;
            r.onPrev    = dec;
            return r;
        }

        static SettingRow action(String label, Runnable cb) {
            SettingRow r = new SettingRow();
            r.type     = Type.ACTION;
            r.label    = label;
            r.onAction = cb;
            return r;
        }

        /**
         * The label is the empty string, and the message lives in valueText, which method_25394
         * draws right-aligned.
         */
        static SettingRow info(String text) {
            SettingRow r = new SettingRow();
            r.type      = Type.INFO;
            r.label     = "";
            r.valueText = text;
            return r;
        }
    }

    // ── Construction ──────────────────────────────────────────────────────────

    public AnonymousScreen() {
        // Leaves parent null, so closing passes null to method_1507.
        this(null);
    }

    public AnonymousScreen(class_437 parent) {
        super(class_2561.method_43470("AnonymousNames"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    // ── Dynamic layout ────────────────────────────────────────────────────────

    /**
     * Called by Minecraft when the screen is opened or resized.
     * Recomputes panel dimensions and rebuilds all widgets.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        // At most 420 x 280, keeping a 20 px margin on each side
        panelW = Math.min(420, this.field_22789 - 40);
        panelH = Math.min(280, this.field_22790 - 40);
        // Example: an 854 × 480 window gives panelW 420 and panelH 280, so panelX = 217 and panelY
        // = 100; a 300 px wide window gives panelW 260 and panelX 20.
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;

        buildWidgets();
    }

    // ── Widget building ───────────────────────────────────────────────────────

    private void buildWidgets() {
        // method_37067 runs before any widget of this pass is added. rows is emptied so
        // buildTabRows appends to an empty list; without the clear, each rebuild would repeat the
        // rows and inflate contentHeight.
        this.method_37067();
        rows.clear();

        // Tab buttons — fill panel width evenly
        int tabW   = panelW / TAB_NAMES.length;
        // Tabs sit 24 px below the panel top and are 18 px tall, ending at panelY + 42, where
        // method_25394 draws the 2 px underline. Integer division can leave up to 6 px unused at
        // the right, e.g. 260 / 7 = 37 covers only 259 px.
        int tabY   = panelY + 24;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int tabIndex = i;
            int tx = panelX + i * tabW;
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(TAB_NAMES[i]),
                    btn -> {
                        // method_25402 consumes clicks inside the tab bar before the parent
                        // dispatch, so mouse clicks on these buttons are handled there with the
                        // same three steps; tabIndex is a per-iteration copy because the lambda
                        // cannot capture the changing loop variable.
                        currentTab = tabIndex;
                        scrollOffset = 0;
                        buildWidgets();
                    }
            ).method_46433(tx, tabY).method_46437(tabW, 18).method_46431());
        }

        // Content begins 46 px below the panel top and ends 10 px above its bottom, so contentH =
        // panelH - 56, e.g. 280 → 224.
        int contentY = panelY + 24 + 22;
        int contentH = panelH - 56;

        buildTabRows();

        // Each row gets a fixed y starting at contentY + PADDING in 24 px steps, independent of
        // scrolling; scrollOffset is subtracted later when buttons are placed and rows are drawn.
        // Example: contentY 146 gives rows at 156, 180 and 204.
        contentHeight       = rows.size() * ROW_HEIGHT;
        int rowY            = contentY + PADDING;
        for (SettingRow row : rows) {
            row.y = rowY;
            rowY += ROW_HEIGHT;
        }

        // Called after the y values are assigned, because visibility is decided from row.y -
        // scrollOffset.
        refreshRowWidgets(contentY, contentH);

        // Close (✕) button — top-right corner of panel
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("✕"),
                btn -> method_25419()
        ).method_46433(panelX + panelW - 22, panelY + 4).method_46437(18, 16).method_46431());
    }

    private void buildTabRows() {
        AnonymousConfig cfg = AnonymousConfig.getInstance();
        // Each case reads current values from the config singleton at build time, so text such as
        // "60s" only changes on the next buildWidgets; the lambdas clamp the new value before
        // calling the setter.
        switch (currentTab) {
            case TAB_GENERAL -> {
                rows.add(SettingRow.toggle("Focus Mode", cfg.isEnabled(),
                        cfg::setEnabled));
                // Enum names are shown as they are, and stepping goes through cycleTargetMode,
                // which wraps around the enum in both directions.
                rows.add(SettingRow.cycle("Target Mode",
                        cfg.getTargetMode().name(),
                        () -> cycleTargetMode(1),
                        () -> cycleTargetMode(-1)));
                rows.add(SettingRow.info("Toggle Key: O  |  Command: /anonymousnames"));
            }
            case TAB_ALIAS -> {
                rows.add(SettingRow.cycle("Alias Mode",
                        cfg.getAliasMode().name(),
                        () -> cycleAliasMode(1),
                        () -> cycleAliasMode(-1)));
                // Stored in ticks and shown as whole seconds (ticks / 20, truncated); the buttons
                // move by 200 ticks (10 s) within 200..12000 ticks, i.e. 10 s to 600 s, and 1200
                // ticks shows "60s".
                rows.add(SettingRow.intSetting("Update Interval",
                        (cfg.getUpdateIntervalTicks() / 20) + "s",
                        () -> cfg.setUpdateIntervalTicks(
                                Math.min(12000, cfg.getUpdateIntervalTicks() + 200)),
                        () -> cfg.setUpdateIntervalTicks(
                                Math.max(200, cfg.getUpdateIntervalTicks() - 200))));
                rows.add(SettingRow.action("Clear Aliases Now",
                        () -> AliasManager.getInstance().clearAliases()));
            }
            case TAB_ANIMATION -> {
                rows.add(SettingRow.toggle("Animated Aliases",
                        cfg.isAnimatedAliases(), cfg::setAnimatedAliases));
                // Kept between 1 and 20 in steps of 1 and shown as the raw tick count, not
                // converted to seconds.
                rows.add(SettingRow.intSetting("Glitch Speed (ticks)",
                        String.valueOf(cfg.getAnimationSpeedTicks()),
                        () -> cfg.setAnimationSpeedTicks(
                                Math.min(20, cfg.getAnimationSpeedTicks() + 1)),
                        () -> cfg.setAnimationSpeedTicks(
                                Math.max(1, cfg.getAnimationSpeedTicks() - 1))));
                // Intensity is a 0–1 fraction moved by 0.05 and shown as a rounded percentage,
                // e.g. 0.25 → "25%"; Math.min and Math.max keep it within [0, 1].
                rows.add(SettingRow.intSetting("Glitch Intensity",
                        String.format("%.0f%%", cfg.getGlitchIntensity() * 100.0f),
                        () -> cfg.setGlitchIntensity(
                                Math.min(1.0f, cfg.getGlitchIntensity() + 0.05f)),
                        () -> cfg.setGlitchIntensity(
                                Math.max(0.0f, cfg.getGlitchIntensity() - 0.05f))));
                rows.add(SettingRow.toggle("Combat Glitch Boost",
                        cfg.isCombatGlitchBoost(), cfg::setCombatGlitchBoost));
            }
            case TAB_SKIN -> {
                // Goes through cycleSkinMode, which writes the config directly, whereas alias mode
                // is applied through AliasManager.
                rows.add(SettingRow.cycle("Skin Mode",
                        cfg.getSkinMode().name(),
                        () -> cycleSkinMode(1),
                        () -> cycleSkinMode(-1)));
                // Uses the same tick-to-seconds scheme as the alias interval: 200..12000 ticks in
                // 200-tick steps.
                rows.add(SettingRow.intSetting("Rotate Interval",
                        (cfg.getSkinRotateIntervalTicks() / 20) + "s",
                        () -> cfg.setSkinRotateIntervalTicks(
                                Math.min(12000, cfg.getSkinRotateIntervalTicks() + 200)),
                        () -> cfg.setSkinRotateIntervalTicks(
                                Math.max(200, cfg.getSkinRotateIntervalTicks() - 200))));
            }
            case TAB_COMBAT -> {
                rows.add(SettingRow.toggle("Combat Tracker",
                        cfg.isCombatTrackerEnabled(), cfg::setCombatTrackerEnabled));
                // Range is 20..400 ticks (1 s to 20 s) in 20-tick steps, e.g. 100 ticks shows
                // "5s".
                rows.add(SettingRow.intSetting("Expire Time",
                        (cfg.getCombatExpireTicks() / 20) + "s",
                        () -> cfg.setCombatExpireTicks(
                                Math.min(400, cfg.getCombatExpireTicks() + 20)),
                        () -> cfg.setCombatExpireTicks(
                                Math.max(20, cfg.getCombatExpireTicks() - 20))));
                // The ACTIVE/CLEAR text is captured when the rows are built, not per frame, so it
                // changes only on the next rebuild, such as after a click or a scroll.
                rows.add(SettingRow.info("Combat state: "
                        + (CombatTracker.getInstance().isInCombat() ? "ACTIVE" : "CLEAR")));
            }
            case TAB_REVEAL -> {
                rows.add(SettingRow.toggle("Kill Reveal",
                        cfg.isKillRevealEnabled(), cfg::setKillRevealEnabled));
                // Unlike the interval settings, this delay may reach 0: the range is 0..200 ticks
                // (0 s to 10 s) in 20-tick steps.
                rows.add(SettingRow.intSetting("Kill Reveal Delay",
                        (cfg.getKillRevealDelayTicks() / 20) + "s",
                        () -> cfg.setKillRevealDelayTicks(
                                Math.min(200, cfg.getKillRevealDelayTicks() + 20)),
                        () -> cfg.setKillRevealDelayTicks(
                                Math.max(0, cfg.getKillRevealDelayTicks() - 20))));
                rows.add(SettingRow.toggle("Match Reveal",
                        cfg.isMatchRevealEnabled(), cfg::setMatchRevealEnabled));
                rows.add(SettingRow.intSetting("Match Reveal Delay",
                        (cfg.getMatchRevealDelayTicks() / 20) + "s",
                        () -> cfg.setMatchRevealDelayTicks(
                                Math.min(200, cfg.getMatchRevealDelayTicks() + 20)),
                        () -> cfg.setMatchRevealDelayTicks(
                                Math.max(0, cfg.getMatchRevealDelayTicks() - 20))));
                rows.add(SettingRow.action("Flush Kill Reveals",
                        () -> KillRevealManager.getInstance().flushAll()));
                rows.add(SettingRow.action("Trigger Match Reveal",
                        () -> MatchRevealManager.getInstance().triggerReveal()));
            }
            case TAB_ANTITARGET -> {
                // AntiTargetManager checks this first toggle before either of the other two has
                // any effect.
                rows.add(SettingRow.toggle("Anti-Target",
                        cfg.isAntiTargetEnabled(), cfg::setAntiTargetEnabled));
                rows.add(SettingRow.toggle("Alias Reshuffle",
                        cfg.isAliasReshuffleEnabled(), cfg::setAliasReshuffleEnabled));
                rows.add(SettingRow.toggle("Fake Ping",
                        cfg.isFakePingEnabled(), cfg::setFakePingEnabled));
            }
        }
    }

    private void refreshRowWidgets(int contentY, int contentH) {
        int widgetAreaTop    = contentY + PADDING;
        // These are the same bounds as the scissor band in method_25394; with contentY 146 and
        // contentH 224 the window is 156..360.
        int widgetAreaBottom = contentY + contentH - PADDING;

        for (SettingRow row : rows) {
            int wy = row.y - scrollOffset;

            // A row counts as visible only if the whole 20 px button fits. With a top of 156, for
            // example, a wy of 150 fails, so that row's label is still drawn, clipped, but it gets
            // no buttons.
            boolean visible = wy >= widgetAreaTop && (wy + BTN_H) <= widgetAreaBottom;
            if (!visible) continue;

            // Toggle and action buttons take the right-most 100 px inside the padding, at x =
            // panelX + panelW - 110; the 6 px indicator drawn in method_25394 sits just left of
            // them.
            if (row.type == SettingRow.Type.TOGGLE) {
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(row.toggleValue ? "ON" : "OFF"),
                        btn -> {
                            // Flips the row's snapshot, passes it to the setter and then rebuilds;
                            // buildTabRows re-reads the config, so the final caption reflects
                            // whatever the setter stored.
                            row.toggleValue = !row.toggleValue;
                            row.onToggle.accept(row.toggleValue);
                            btn.method_25355(class_2561.method_43470(
                                    row.toggleValue ? "ON" : "OFF"));
                            buildWidgets();
                        }
                ).method_46433(panelX + panelW - BTN_W - PADDING, wy)
                 .method_46437(BTN_W, BTN_H).method_46431());

            } else if (row.type == SettingRow.Type.CYCLE
                    || row.type == SettingRow.Type.INT) {
                // ◀ / - button at the left edge of the CYCLE_W block
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(
                                row.type == SettingRow.Type.CYCLE ? "◀" : "-"),
                        btn -> {
                            row.onPrev.run();
                            // Rebuilding after the callback recomputes valueText from the changed
                            // config.
                            buildWidgets();
                        }
                ).method_46433(panelX + panelW - CYCLE_W - PADDING, wy)
                 .method_46437(20, BTN_H).method_46431());

                // ▶ button on the far right
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(
                                row.type == SettingRow.Type.CYCLE ? "▶" : "+"),
                        btn -> {
                            // Both buttons are 20 px wide, and the value label between them is
                            // centred at panelX + panelW - 85; with panelX 217 and panelW 420, the
                            // left button spans 477..497, the right one 607..627 and the centre is
                            // 552.
                            row.onNext.run();
                            buildWidgets();
                        }
                ).method_46433(panelX + panelW - PADDING - 20, wy)
                 .method_46437(20, BTN_H).method_46431());

            } else if (row.type == SettingRow.Type.ACTION) {
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Run"),
                        btn -> { row.onAction.run(); buildWidgets(); }
                ).method_46433(panelX + panelW - BTN_W - PADDING, wy)
                 .method_46437(BTN_W, BTN_H).method_46431());
            }
        }
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    /**
     * Flat rendering pass.
     *
     * <p>Draw order:</p>
     * <ol>
     *   <li>Dimmed overlay + panel background/border (flat fills)</li>
     *   <li>Title</li>
     *   <li>Active-tab highlight</li>
     *   <li><b>Clipped content area</b> — row separators, labels, and
     *       value text are drawn here via {@code method_25294} /
     *       {@code method_25303} so they honour the scissor rectangle;
     *       then {@code method_44380} ends the scissor</li>
     *   <li>Scroll indicator</li>
     *   <li>Widget pass ({@code super.method_25394}) — all
     *       {@link class_4185} buttons are rendered <em>after</em> the
     *       scissor is removed</li>
     * </ol>
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dim overlay
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);

        // Panel background
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, COLOR_PANEL);
        // Four 1 px lines trace the panel edge: method_51738 takes an x range at a fixed y and
        // method_51742 a y range at a fixed x, going by the arguments passed here.
        context.method_51738(panelX, panelX + panelW, panelY, COLOR_BORDER);
        context.method_51738(panelX, panelX + panelW, panelY + panelH, COLOR_BORDER);
        context.method_51742(panelX, panelY, panelY + panelH, COLOR_BORDER);
        context.method_51742(panelX + panelW, panelY, panelY + panelH, COLOR_BORDER);

        // Title
        context.method_25303(this.field_22793,
                "§7[§fANON§7] §8v" + AnonymousClient.VERSION, panelX + PADDING, panelY + 7, COLOR_HEADER);

        // Tab bar divider — highlight active tab
        int tabW = panelW / TAB_NAMES.length;
        // Uses the same tabW as buildWidgets so the underline lines up with the current tab's
        // button, e.g. tab 2 of a 420 px panel spans panelX + 120 to panelX + 180.
        int activeX = panelX + currentTab * tabW;
        context.method_25294(activeX, panelY + 42, activeX + tabW, panelY + 44, COLOR_ON);

        // panelY + 46 and panelH - 56 repeat the values in buildWidgets; the two must stay in
        // step, or the buttons and labels drift apart.
        int contentY  = panelY + 46;
        int contentH  = panelH - 56;

        // ── Clipped content area ──────────────────────────────────────────────
        // Restrict label/value rendering to the scrollable portion of the panel
        // so that scrolled rows cannot bleed outside the panel boundaries.
        // Widget buttons are drawn afterwards via super.method_25394().
        int clipTop = contentY + PADDING;
        int clipBottom = contentY + contentH - PADDING;
        // Inset by 1 px on both sides so that row drawing cannot paint over the vertical border
        // lines.
        context.method_44379(panelX + 1, clipTop, panelX + panelW - 1, clipBottom);

        for (SettingRow row : rows) {
            int ry = row.y - scrollOffset;
            // This culling is looser than in refreshRowWidgets: any row overlapping the clip band
            // is drawn and the scissor trims it.
            if (ry + ROW_HEIGHT < clipTop || ry > clipBottom) continue;

            // Row separator line
            context.method_25294(panelX + PADDING, ry + ROW_HEIGHT - 1,
                    panelX + panelW - PADDING, ry + ROW_HEIGHT, 0xFF1E1E1E);

            // Label
            context.method_25303(this.field_22793, row.label,
                    panelX + PADDING, ry + 6, COLOR_LABEL);

            // Value (for cycle / int) — centred between the ± buttons
            if (row.type == SettingRow.Type.CYCLE || row.type == SettingRow.Type.INT) {
                // Centred on the midpoint of the CYCLE_W block by moving left by half the text
                // width measured with method_1727.
                int textWidth = this.field_22793.method_1727(row.valueText);
                // Centre of the CYCLE_W block
                int textCenterX = panelX + panelW - PADDING - CYCLE_W / 2;
                context.method_25303(this.field_22793, row.valueText,
                        textCenterX - textWidth / 2, ry + 6, COLOR_VALUE);
            }

            // Colour-coded ON/OFF indicator for toggles (rendered alongside the button)
            if (row.type == SettingRow.Type.TOGGLE) {
                // A 6 × 6 px square ending 2 px left of the toggle button, green when on and red
                // when off.
                int indColor = row.toggleValue ? COLOR_ON : COLOR_OFF;
                context.method_25294(
                        panelX + panelW - BTN_W - PADDING - 8, ry + 7,
                        panelX + panelW - BTN_W - PADDING - 2, ry + 13,
                        indColor);
            }

            // Info row text, right-aligned
            if (row.type == SettingRow.Type.INFO) {
                // The right edge lands at panelX + panelW - PADDING, matching the right edge of
                // the toggle and action buttons.
                context.method_25303(this.field_22793, row.valueText,
                        panelX + panelW - this.field_22793.method_1727(row.valueText) - PADDING,
                        ry + 6, 0xFF555555);
            }
        }

        // Must come before the scroll indicator and super.method_25394 so that neither is clipped.
        context.method_44380();   // end clipped content area

        // Scroll indicator (outside clipped area so it is always visible)
        // The scroll range is contentHeight - trackH, as in mouseScrolled.
        if (contentHeight > contentH - PADDING * 2) {
            int trackH   = contentH - PADDING * 2;
            // Example with a 280 px panel: contentH 224, trackH 204; contentHeight 300 gives a
            // thumb of 204 * 204 / 504 = 82 px, never below 20.
            int thumbH   = Math.max(PADDING * 2, trackH * trackH / (contentHeight + trackH));
            // thumbY moves in proportion to scrollOffset: 0 puts the thumb at the top and
            // contentHeight - trackH puts it at the bottom. Example: with panelH 150, trackH is
            // 74; six rows give contentHeight 144 and thumbH max(20, 5476 / 218 = 25) = 25, so at
            // scrollOffset 70 thumbY = contentY + 10 + 49.
            int thumbY   = contentY + PADDING
                           + (trackH - thumbH) * scrollOffset / Math.max(1, contentHeight - trackH);
            context.method_25294(panelX + panelW - 4, thumbY,
                    panelX + panelW - 2, thumbY + thumbH, 0xFF444444);
        }

        // Widgets (tab buttons, row buttons, close button) drawn last so they
        // appear on top of the content area.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Tab-click handling by hit-testing the tab bar directly.  All other
     * widgets (setting buttons, close button) still receive events through
     * the normal parent dispatch.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int tabW = panelW / TAB_NAMES.length;
        int tabY = panelY + 24;

        // Hit-tests the band the tab buttons occupy (tabY to tabY + 18 across the panel width); a
        // click inside it that maps to a valid tab is consumed here and never reaches the parent
        // dispatch.
        if (mouseY >= tabY && mouseY < tabY + 18
                && mouseX >= panelX && mouseX < panelX + panelW) {
            // Integer division picks the tab. With panelW 260 and tabW 37, an x offset of 259
            // yields 7, which the range check rejects, so that click falls through to super.
            int clickedTab = (int) ((mouseX - panelX) / tabW);
            if (clickedTab >= 0 && clickedTab < TAB_NAMES.length) {
                currentTab = clickedTab;
                scrollOffset = 0;
                buildWidgets();
                return true;
            }
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY,
                                  double horizontalAmount, double verticalAmount) {
        // Uses the same limit as the thumb, contentHeight minus the track height (panelH - 76),
        // floored at 0 so that short tabs never scroll.
        int maxScroll = Math.max(0, contentHeight - (panelH - 56 - PADDING * 2));
        // Subtracting makes a positive verticalAmount scroll toward the top. For example, offset 0
        // with verticalAmount -1 becomes 20, then is clamped to maxScroll; the int cast happens
        // after clamping.
        scrollOffset  = (int) Math.max(0,
                Math.min(maxScroll, scrollOffset - verticalAmount * SCROLL_AMOUNT));
        // A rebuild is needed because button positions and visibility depend on scrollOffset.
        buildWidgets();
        return true;
    }

    @Override
    public boolean method_25421() { return false; }

    // ── Cycle helpers ─────────────────────────────────────────────────────────

    private void cycleAliasMode(int direction) {
        // Adding modes.length before % keeps the index non-negative for direction -1; with three
        // modes, (0 - 1 + 3) % 3 = 2 wraps to the last mode.
        AliasMode[] modes = AliasMode.values();
        int current = AnonymousConfig.getInstance().getAliasMode().ordinal();
        int next    = (current + direction + modes.length) % modes.length;
        // Applied through AliasManager.setMode, while the other two helpers write the config
        // directly; the current mode is still read from the config.
        AliasManager.getInstance().setMode(modes[next]);
    }

    private void cycleSkinMode(int direction) {
        SkinMode[] modes = SkinMode.values();
        int current = AnonymousConfig.getInstance().getSkinMode().ordinal();
        int next    = (current + direction + modes.length) % modes.length;
        AnonymousConfig.getInstance().setSkinMode(modes[next]);
    }

    private void cycleTargetMode(int direction) {
        TargetMode[] modes = TargetMode.values();
        int current = AnonymousConfig.getInstance().getTargetMode().ordinal();
        int next    = (current + direction + modes.length) % modes.length;
        AnonymousConfig.getInstance().setTargetMode(modes[next]);
    }
}
