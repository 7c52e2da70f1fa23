// Stand-in for Minecraft's ServerBossEvent (host, not shipped here): a boss bar shown on the clients of the players added to it.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (!player.connection.gui.bossBars.contains(this)) player.connection.gui.bossBars.add(this);
    }

    public void removePlayer(ServerPlayer player) {
        player.connection.gui.bossBars.remove(this);
    }
}
