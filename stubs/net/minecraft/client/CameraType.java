// Stand-in for Minecraft's CameraType (host, not shipped here): first or third person.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK
}
