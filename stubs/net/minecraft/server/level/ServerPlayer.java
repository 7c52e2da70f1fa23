// Stand-in for Minecraft's ServerPlayer (host, not shipped here): a player on the server with a connection and a respawn point.
package net.minecraft.server.level;

import java.util.Set;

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
    private boolean awaitingTeleport;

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

    @Override
    public void teleportTo(ServerLevel target, double x, double y, double z, Set<?> relatives, float yRot, float xRot) {
        super.teleportTo(target, x, y, z, relatives, yRot, xRot);
        awaitingTeleport = true;
    }

    /** Whether the server moved the player since the last call: until the client has seen that, its own movement is ignored. */
    public boolean takeTeleport() {
        boolean teleported = awaitingTeleport;
        awaitingTeleport = false;
        return teleported;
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
