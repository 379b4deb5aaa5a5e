/*
 * A Glide bitmap transformation that yields a desaturated, dimmed, blurred copy of its input. It
 * copies the source, draws it scaled by 1/mSampling into a pooled bitmap through a
 * grayscale-and-dim color filter, and then blurs the result. The blur uses RenderScript, falling
 * back to FastBlur below API 18 or when RenderScript throws.
 */
package com.samsung.playback.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {

    /**
     * The radius and sampling are fixed. With a sampling of 1 the output matches the input size; a
     * sampling of 2 would turn a 1000x600 input into a 500x300 output.
     */
    int mRadius = 25;
    int mSampling = 1;
    Context mContext;
    public BlurTransformation(Context context){
        mContext = context;

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        // A mutable ARGB_8888 copy is drawn from instead of the incoming bitmap, which is left
        // untouched.
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        // A bitmap of the exact size and config is reused from Glide's pool; a new one is created
        // only when the pool has none.
        Bitmap bitmapOutput = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if(bitmapOutput == null) {
            bitmapOutput = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapOutput);
        // Scaling the canvas by 1/mSampling makes the full-size source fit the smaller target when
        // it is drawn at 0,0.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        paint.setColorFilter(createDimFilter());
        // Bitmap filtering smooths the downscale; the color filter turns pixels gray and darkens
        // them before the blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // RenderScript blurring is used only from JELLY_BEAN_MR2 on; FastBlur covers older devices
        // and any RenderScript runtime error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bitmapOutput = FastBlur.blur(bitmapOutput, mRadius, true);
        } else {
            try {
                bitmapOutput = RSBlur.blur(mContext, bitmapOutput, mRadius);
            } catch (RSRuntimeException e) {
                bitmapOutput = FastBlur.blur(bitmapOutput, mRadius, true);
            }
        }
        return bitmapOutput;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {}

    private ColorFilter createDimFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Setting saturation to 0 first turns each pixel gray.
        matrix.setSaturation(0);
        // Then multiplies R, G and B by 0.7 and keeps alpha. For example, a channel value of 200
        // becomes 140. setScale resets a matrix, so the scale is its own, joined after.
        ColorMatrix dim = new ColorMatrix();
        dim.setScale((float) 0.7, (float) 0.7, (float) 0.7, 1.0f);
        matrix.postConcat(dim);
        return new ColorMatrixColorFilter(matrix);
    }
}
