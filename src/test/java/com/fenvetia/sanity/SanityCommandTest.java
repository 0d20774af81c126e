/*
 * Runs /sanity through the host's command dispatcher. It checks the report a player receives, the
 * report's colour in each sanity band, the deep insanity line and the refusal when no player is
 * given.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class SanityCommandTest {

    @Test
    void typedByAPlayerItReportsSanity() throws Exception {
        ServerPlayer player = Play.join();
        sanity(player).setSanity(42.25f);
        assertEquals(1, HOST.command(player, "/sanity"));
        // The value is shown to one decimal, so 42.25 appears as 42.3, out of 100.0.
        assertEquals("\u00a77Current Sanity: \u00a7e42.3\u00a77/100.0", player.messages.get(0).getString());
        assertEquals(1, player.messages.size());
    }

    @Test
    void theColourFollowsTheBandAndDeepInsanityIsShown() throws Exception {
        ServerPlayer player = Play.join();
        float[] levels = {60f, 59f, 39f, 19f, 9f};
        String[] colours = {"a", "e", "6", "c", "4"};
        for (int i = 0; i < levels.length; i++) {
            sanity(player).setSanity(levels[i]);
            HOST.command(player, "sanity");
            // Characters 18 and 19 are the colour code right after the 18-character grey prefix.
            // The levels 60, 59, 39, 19 and 9 give a, e, 6, c and 4.
            assertEquals("\u00a7" + colours[i], player.messages.get(i).getString().substring(18, 20));
        }
        for (int i = 0; i < 3; i++) sanity(player).incrementDeathCount();
        HOST.command(player, "sanity");
        // Five reports fill messages 0 to 4. The sixth run, after three deaths, adds its report at
        // 5 and the deep insanity line at 6.
        assertEquals("\u00a74\u00a7lDEEP INSANITY ACTIVE\u00a7r", player.messages.get(6).getString());
    }

    @Test
    void typedFromTheConsoleItFails() {
        Play.join();
        // Running the command with a null source, and so with no player, must throw this syntax
        // error.
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () -> HOST.command(null, "sanity"));
        assertEquals("A player is required to run this command here", e.getMessage());
    }
}
