// Host boot package (not a Minecraft or Forge class): the example start. Boots the mod in a game folder (the first
// argument, default ./run), one operator player "Player" joins, and each line of standard input runs as that
// player's command; the game ticks on for a second (20 ticks) after each line, and every message the player got
// (chat, action bar, titles, sounds) is printed as text.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.server.level.ServerPlayer;

public final class Example {
    private static final int TICKS_PER_LINE = 20;

    private Example() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Paths.get(args.length > 0 ? args[0] : "run").toAbsolutePath();
        Host host = Host.boot(gameDir);
        ServerPlayer player = host.join("Player");
        System.out.println("Game folder: " + gameDir + " - type commands, e.g. /parcoolprogression addxp strength 250");
        host.tick(TICKS_PER_LINE);
        print(host, player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            host.command(player, line);
            host.tick(TICKS_PER_LINE);
            print(host, player);
        }
        host.stop();
    }

    private static void print(Host host, ServerPlayer player) {
        for (String line : host.received(player)) System.out.println(line);
        System.out.flush();
    }
}
