/*
 * Gives the boss an eyes layer: EyesLayer draws the parent model again, fully lit, with the render
 * type returned here.
 */
package com.example.client;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

class OmegaBossEyesFeatureRenderer extends EyesLayer<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> {
    /**
     * Built once when the class loads, so each call returns the same instance rather than a new
     * render type per frame.
     */
    private static final RenderType EYES_LAYER = RenderType.eyes(
        ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss_eyes.png")
    );

    public OmegaBossEyesFeatureRenderer(RenderLayerParent<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> parent) {
        super(parent);
    }

    @Override
    public RenderType renderType() {
        return EYES_LAYER;
    }
}
