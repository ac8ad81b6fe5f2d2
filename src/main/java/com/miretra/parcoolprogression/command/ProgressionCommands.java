/*
 * Registers the op-only "parcoolprogression" command with two branches, addxp and setlevel, each
 * taking a stat word and an integer. Each executes block looks up the calling player's stats
 * capability and changes either strength or agility. It then reports the result to the source and
 * sends a SyncStatsPacket built from all four current values, so the client sees the new state.
 * The packet is read after the change, so it always carries the updated numbers.
 */
package com.miretra.parcoolprogression.command;

import com.miretra.parcoolprogression.capability.ModCapabilities;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncStatsPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ProgressionCommands {

    /**
     * Takes effect only if this class is registered on the bus that posts RegisterCommandsEvent;
     * otherwise no command tree is built.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("parcoolprogression")
                .requires(source -> source.m_6761_(2)) // Only OPs can use this

                // Command: /parcoolprogression addxp <stat> <amount>
                .then(Commands.m_82127_("addxp")
                        .then(Commands.m_82129_("stat", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // These are only tab-completion hints:
                                    // StringArgumentType.word() accepts any unquoted word, so
                                    // other names still reach the executes block and fall into its
                                    // invalid-stat branch.
                                    String[] stats = {"strength", "agility"};
                                    return SharedSuggestionProvider.m_82970_(List.of(stats), builder);
                                })
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            // The command always acts on the source's own player;
                                            // there is no target-player argument.
                                            ServerPlayer player = context.getSource().m_81375_();
                                            String stat = StringArgumentType.getString(context, "stat");
                                            // IntegerArgumentType.integer() has no bounds, so zero
                                            // or negative amounts are passed to the add methods
                                            // unchanged.
                                            int amount = IntegerArgumentType.getInteger(context, "amount");

                                            // If the capability is absent, ifPresent skips the
                                            // whole block: no change, no message and no packet,
                                            // yet the command still returns 1.
                                            ModCapabilities.getPlayerStats(player).ifPresent(stats -> {
                                                // The stat name is compared case-insensitively, so
                                                // "Strength" and "STRENGTH" both pick this branch.
                                                if (stat.equalsIgnoreCase("strength")) {
                                                    stats.addStrengthXP(amount);
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Added " + amount + " Strength XP."), false);
                                                } else if (stat.equalsIgnoreCase("agility")) {
                                                    stats.addAgilityXP(amount);
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Added " + amount + " Agility XP."), false);
                                                } else {
                                                    // For an unknown stat nothing is changed, but the
                                                    // sync packet below is still sent with the unchanged
                                                    // values.
                                                    context.getSource().m_81352_(Component.m_237113_("Invalid stat. Use 'strength' or 'agility'."));
                                                }
                                                // Sync changes to client
                                                NetworkHandler.sendToPlayer(new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(), stats.getAgilityXP(), stats.getAgilityLevel()), player);
                                            });
                                            // Returns 1 whether or not a stat was changed.
                                            return 1;
                                        })
                                )
                        )
                )

                // Command: /parcoolprogression setlevel <stat> <level>
                .then(Commands.m_82127_("setlevel")
                        .then(Commands.m_82129_("stat", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // Same hint list as addxp; keep both lists in step with the
                                    // equalsIgnoreCase checks below.
                                    String[] stats = {"strength", "agility"};
                                    return SharedSuggestionProvider.m_82970_(List.of(stats), builder);
                                })
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, 20))
                                        .executes(context -> {
                                            // The level argument is limited to 1..20 when it is
                                            // parsed, so out-of-range values are rejected before
                                            // this block runs.
                                            ServerPlayer player = context.getSource().m_81375_();
                                            String stat = StringArgumentType.getString(context, "stat");
                                            int level = IntegerArgumentType.getInteger(context, "level");

                                            ModCapabilities.getPlayerStats(player).ifPresent(stats -> {
                                                if (stat.equalsIgnoreCase("strength")) {
                                                    // Example: "/parcoolprogression setlevel strength 5"
                                                    // leaves strength level 5 with XP 0, and the agility
                                                    // values are untouched.
                                                    stats.setStrengthLevel(level);
                                                    stats.setStrengthXP(0); // Reset XP on level change
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Set Strength Level to " + level), false);
                                                } else if (stat.equalsIgnoreCase("agility")) {
                                                    // Level is set before XP, and both are set before
                                                    // the sync packet reads the getters.
                                                    stats.setAgilityLevel(level);
                                                    stats.setAgilityXP(0); // Reset XP on level change
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Set Agility Level to " + level), false);
                                                } else {
                                                    context.getSource().m_81352_(Component.m_237113_("Invalid stat. Use 'strength' or 'agility'."));
                                                }
                                                // Sync changes
                                                NetworkHandler.sendToPlayer(new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(), stats.getAgilityXP(), stats.getAgilityLevel()), player);
                                            });
                                            // As with addxp, this returns 1 even when the stat
                                            // name was invalid.
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }
}
