/*
 * Registers the /parcoolprogression command tree with three branches: addxp and setlevel change
 * one skill of the command's player and then push all four stat values to that player's client,
 * while reload re-reads both config files through ConfigReloader and reports the outcome. Stats
 * are reached through the player's capability, so when it is absent nothing changes and nothing is
 * sent. Brigadier does the argument parsing and the suggestions. Stat names are matched ignoring
 * case, and XP per level is fetched from the config helper on every award.
 */
package com.miretra.parcoolprogression.commands;

import com.miretra.parcoolprogression.capability.ModCapabilities;
import com.miretra.parcoolprogression.config.ConfigReloader;
import com.miretra.parcoolprogression.config.RequirementsConfig;
import com.miretra.parcoolprogression.logic.ProgressionLogic;
import com.miretra.parcoolprogression.logic.RequirementsTable;
import com.miretra.parcoolprogression.model.PlayerStats;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.SyncStatsPacket;
import com.miretra.parcoolprogression.platform.forge.ForgeConfigHelper;
import com.miretra.parcoolprogression.util.LevelUpNotifier;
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
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes the static handler below to Forge events for this mod id, so the tree is registered
 * when RegisterCommandsEvent fires.
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression")
public class ProgressionCommands {
    /**
     * One helper is shared by every command run; getXPPerLevel is called on each award rather than
     * stored here.
     */
    private static final ForgeConfigHelper CONFIG = new ForgeConfigHelper();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The whole tree is built in one register call, and the requires check on the root node
        // gates every subcommand beneath it.
        dispatcher.register(Commands.m_82127_("parcoolprogression")
                .requires(source -> source.m_6761_(2)) // gives / sets player XP, so keep it OP-only
                .then(Commands.m_82127_("addxp")
                        .then(Commands.m_82129_("stat", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(List.of("strength", "agility"), builder))
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().m_81375_();
                                            String stat = StringArgumentType.getString(context, "stat");
                                            int amount = IntegerArgumentType.getInteger(context, "amount");

                                            // When the capability is missing this lambda never
                                            // runs, yet the command still returns 1.
                                            ModCapabilities.getPlayerStats(player).ifPresent(stats -> {
                                                if (stat.equalsIgnoreCase("strength")) {
                                                    LevelUpNotifier.award(player, stats, PlayerStats.Skill.STRENGTH, amount, CONFIG.getXPPerLevel());
                                                    context.getSource().m_288197_(() -> Component.m_237110_("message.parcoolprogression.command.add_xp.strength", amount), false);
                                                } else if (stat.equalsIgnoreCase("agility")) {
                                                    LevelUpNotifier.award(player, stats, PlayerStats.Skill.AGILITY, amount, CONFIG.getXPPerLevel());
                                                    context.getSource().m_288197_(() -> Component.m_237110_("message.parcoolprogression.command.add_xp.agility", amount), false);
                                                } else {
                                                    context.getSource().m_81352_(Component.m_237115_("message.parcoolprogression.command.invalid_stat"));
                                                }
                                                // This runs in all three branches, including an
                                                // invalid stat. It sends strength XP, strength
                                                // level, agility XP and agility level in that order,
                                                // so the client copy matches the server.
                                                NetworkHandler.sendToPlayer(new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(), stats.getAgilityXP(), stats.getAgilityLevel()), player);
                                            });
                                            return 1;
                                        })
                                )
                        )
                )
                .then(Commands.m_82127_("setlevel")
                        .then(Commands.m_82129_("stat", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(List.of("strength", "agility"), builder))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, RequirementsTable.MAX_LEVEL_LIMIT))
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().m_81375_();
                                            String stat = StringArgumentType.getString(context, "stat");
                                            int level = IntegerArgumentType.getInteger(context, "level");
                                            // Example: if maxLevel() returns 20, a request for 25
                                            // that passed the parser is refused below. The message
                                            // carries 20, the result is 0 and no stat is touched.
                                            int maxLevel = ProgressionLogic.maxLevel();

                                            // Refuse levels above the configured level cap.
                                            if (level > maxLevel) {
                                                context.getSource().m_81352_(
                                                        Component.m_237110_("message.parcoolprogression.command.level_too_high", maxLevel));
                                                return 0;
                                            }

                                            ModCapabilities.getPlayerStats(player).ifPresent(stats -> {
                                                if (stat.equalsIgnoreCase("strength")) {
                                                    stats.setStrengthLevel(level);
                                                    // XP is cleared after setting the level so no
                                                    // progress from the old level carries over.
                                                    stats.setStrengthXP(0);
                                                    context.getSource().m_288197_(() -> Component.m_237110_("message.parcoolprogression.command.set_level.strength", level), false);
                                                } else if (stat.equalsIgnoreCase("agility")) {
                                                    stats.setAgilityLevel(level);
                                                    stats.setAgilityXP(0);
                                                    context.getSource().m_288197_(() -> Component.m_237110_("message.parcoolprogression.command.set_level.agility", level), false);
                                                } else {
                                                    context.getSource().m_81352_(Component.m_237115_("message.parcoolprogression.command.invalid_stat"));
                                                }
                                                NetworkHandler.sendToPlayer(new SyncStatsPacket(stats.getStrengthXP(), stats.getStrengthLevel(), stats.getAgilityXP(), stats.getAgilityLevel()), player);
                                            });
                                            return 1;
                                        })
                                )
                        )
                )
                .then(Commands.m_82127_("reload")
                        .executes(context -> reload(context.getSource()))));
    }

    /**
     * Runs ConfigReloader.reload, which also sends the new table to the players. It then reports
     * errors first, then a summary line that is sent even when a step failed, then up to five
     * warnings. Returns 1 only when both the main config and the requirements file loaded;
     * warnings alone do not lower the result.
     */
    private static int reload(CommandSourceStack source) {
        ConfigReloader.Outcome outcome = ConfigReloader.reload(source.m_81377_());
        // When the requirements file could not be read this is the default table, so the summary
        // describes the defaults.
        RequirementsTable table = outcome.requirements().table();

        if (outcome.mainConfigError() != null) {
            source.m_81352_(Component.m_237110_("message.parcoolprogression.command.reload.main_failed", outcome.mainConfigError()));
        }
        if (outcome.requirements().fileUnreadable()) {
            source.m_81352_(Component.m_237110_("message.parcoolprogression.command.reload.file_unreadable", RequirementsConfig.FILE_NAME));
        }
        // The summary arguments are the number of table entries, the table's level cap and how
        // many players were sent the table.
        source.m_288197_(() -> Component.m_237110_("message.parcoolprogression.command.reload.success",
                table.entries().size(), table.maxLevel(), outcome.playersSynced()), true);

        List<String> warnings = outcome.requirements().warnings();
        if (!warnings.isEmpty()) {
            source.m_81352_(Component.m_237110_("message.parcoolprogression.command.reload.warnings",
                    warnings.size(), RequirementsConfig.FILE_NAME));
            // Only the first five warnings are listed. Example: 8 warnings give the count line,
            // five " - " lines and a line reporting 3 more.
            for (int i = 0; i < Math.min(5, warnings.size()); i++) {
                source.m_81352_(Component.m_237113_(" - " + warnings.get(i)));
            }
            if (warnings.size() > 5) {
                source.m_81352_(Component.m_237110_("message.parcoolprogression.command.reload.more", warnings.size() - 5));
            }
        }
        return (outcome.mainConfigError() == null && !outcome.requirements().fileUnreadable()) ? 1 : 0;
    }
}
