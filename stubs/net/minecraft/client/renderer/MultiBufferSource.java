// Stand-in for Minecraft's MultiBufferSource (host, not shipped here): vertex batches per render type, kept as the frame record.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, Batch> batches = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Each render type gets one batch that only records vertex positions and the last
            // light value for describe(), so nothing is drawn; Minecraft's BufferSource instead
            // fills GPU vertex buffers and draws them when a batch ends.
            return batches.computeIfAbsent(type, Batch::new);
        }

        public List<String> describe() {
            List<String> lines = new ArrayList<>();
            batches.values().forEach(batch -> lines.add(batch.describe()));
            return lines;
        }

        public static class Batch implements VertexConsumer {
            public final RenderType type;
            public final List<Vector3f> vertices = new ArrayList<>();
            public int light;
            public final boolean missingTexture;

            Batch(RenderType type) {
                this.type = type;
                String resource = "assets/" + type.texture().getNamespace() + "/" + type.texture().getPath();
                missingTexture = Batch.class.getClassLoader().getResource(resource) == null;
            }

            @Override
            public void vertex(Vector3f position, int light) {
                vertices.add(position);
                this.light = light;
            }

            String describe() {
                String text = type.name() + " " + type.texture() + ": " + vertices.size() + " vertices";
                if (!vertices.isEmpty()) {
                    Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
                    Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);
                    vertices.forEach(v -> {
                        min.min(v);
                        max.max(v);
                    });
                    text += String.format(Locale.ROOT, ", bounds x[%.1f, %.1f] y[%.1f, %.1f] z[%.1f, %.1f]",
                        min.x, max.x, min.y, max.y, min.z, max.z);
                }
                return text + ", light " + light + (missingTexture ? " MISSING TEXTURE" : "");
            }
        }
    }
}
