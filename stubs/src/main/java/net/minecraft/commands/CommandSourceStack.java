// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command (a player or the console) and its permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.logging.LogUtils;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class CommandSourceStack implements SharedSuggestionProvider {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));

    private final MinecraftServer server;
    @Nullable private final Entity entity;
    private final int permissionLevel;
    private final String textName;

    /** entity is the player running the command, or null for the console. */
    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permissionLevel, String textName) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    @Override
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored in this stub. In Minecraft, a true value also sends the message
        // to other operators and to the server log.
        send(message.get(), false);
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED), true);
    }

    private void send(Component message, boolean failure) {
        if (entity instanceof ServerPlayer player) {
            player.m_213846_(message);
        } else {
            LOGGER.info("[{}] {}", textName, message.getString());
        }
    }
}
