// Stand-in for Minecraft's InteractionResultHolder (host, not shipped here): whether a use did something, with the stack.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean success, T object) {
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(true, object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(false, object);
    }
}
