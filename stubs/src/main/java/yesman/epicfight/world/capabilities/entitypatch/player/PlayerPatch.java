// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch: Epic Fight's data
// attached to a player; knows its player and whether that player lives on the logical client.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;

public class PlayerPatch<T extends Player> {
    private final T original;

    public PlayerPatch(T original) {
        this.original = original;
    }

    public T getOriginal() {
        return original;
    }

    public boolean isLogicalClient() {
        return original.m_9236_().f_46443_;
    }
}
