// Stand-in for close-pixelate's layer settings (not served here): shape, cell size (fraction of the
// bitmap's shorter side), resolution and alpha.
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {
    public enum Shape { Square, Diamond }

    final Shape shape;
    float resolution = 0.1f, size = 0.1f, alpha = 1f;

    private PixelateLayer(Shape shape) {
        this.shape = shape;
    }

    public static class Builder {
        private final PixelateLayer layer;

        public Builder(Shape shape) {
            layer = new PixelateLayer(shape);
        }

        public Builder setResolution(float resolution) { layer.resolution = resolution; return this; }
        public Builder setSize(float size) { layer.size = size; return this; }
        public Builder setAlpha(float alpha) { layer.alpha = alpha; return this; }

        public PixelateLayer build() {
            return layer;
        }
    }
}
