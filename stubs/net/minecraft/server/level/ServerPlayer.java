// Stand-in for Minecraft's ServerPlayer (host, not shipped here): a player on the server with a connection and a respawn point.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private float respawnAngle;

    public ServerPlayer(ServerLevel level, ServerGamePacketListenerImpl connection) {
        super(level);
        this.connection = connection;
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }

    public float getRespawnAngle() { return respawnAngle; }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle) {
        this.respawnDimension = dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
    }

    public void sendSystemMessage(Component text, boolean overlay) {
        if (overlay) connection.gui.setOverlayMessage(text);
        else connection.gui.addChat(text);
    }

    @Override
    public void displayClientMessage(Component text, boolean overlay) {
        sendSystemMessage(text, overlay);
    }
}
