// Stand-in for close-pixelate (not served here): draws the bitmap as cells of one colour each, the colour
// sampled at each cell's centre, squares or diamonds, with the layer's alpha.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Pixelate {
    public static Bitmap fromBitmap(Bitmap in, PixelateLayer layer) {
        int w = in.getWidth(), h = in.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        float cell = Math.max(2f, layer.resolution * 10 * Math.min(w, h) / 100f);
        float half = cell * Math.max(0.1f, layer.size) / 2f;
        for (float y = 0; y < h + cell; y += cell) {
            for (float x = 0; x < w + cell; x += cell) {
                int px = (int) Math.min(w - 1, x), py = (int) Math.min(h - 1, y);
                paint.setColor(in.getPixel(px, py));
                paint.setAlpha((int) (layer.alpha * 255));
                if (layer.shape == PixelateLayer.Shape.Diamond) {
                    Path diamond = new Path();
                    diamond.moveTo(x, y - half * 2);
                    diamond.lineTo(x + half * 2, y);
                    diamond.lineTo(x, y + half * 2);
                    diamond.lineTo(x - half * 2, y);
                    diamond.close();
                    canvas.drawPath(diamond, paint);
                } else {
                    canvas.drawRect(x - half, y - half, x + half, y + half, paint);
                }
            }
        }
        return out;
    }
}
