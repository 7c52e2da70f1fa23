// Stand-in for Minecraft's Options (host, not shipped here): the one option the mod sets, the camera type.
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.THIRD_PERSON_BACK;

    public CameraType getCameraType() { return cameraType; }

    public void setCameraType(CameraType type) { this.cameraType = type; }
}
