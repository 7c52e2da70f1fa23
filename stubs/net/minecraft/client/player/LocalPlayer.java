// Stand-in for Minecraft's LocalPlayer (host, not shipped here): the client's copy of the server player, moved by the camera code.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public void displayClientMessage(Component text, boolean overlay) {
        if (overlay) Minecraft.getInstance().gui.setOverlayMessage(text);
        else Minecraft.getInstance().gui.addChat(text);
    }

    /** Copies position, old position, rotations and motion from one entity to another, as movement packets do. */
    public static void copyMovement(Entity from, Entity to) {
        to.setPos(from.getX(), from.getY(), from.getZ());
        to.xo = from.xo;
        to.yo = from.yo;
        to.zo = from.zo;
        to.setYRot(from.getYRot());
        to.setXRot(from.getXRot());
        to.yRotO = from.yRotO;
        to.xRotO = from.xRotO;
        to.setDeltaMovement(from.getDeltaMovement());
    }
}
