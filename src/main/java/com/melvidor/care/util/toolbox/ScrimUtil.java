/*
 * Builds a rectangle drawable filled with a linear gradient of one colour. Its alpha rises with
 * the cube of the position, from transparent at one end to the colour's own alpha at the edge
 * named by gravity. The colour stops are computed once. The shader factory scales the gradient's
 * end points to the drawable's size whenever it is resized.
 */
package com.melvidor.care.util.toolbox;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

public class ScrimUtil {

  private ScrimUtil() {

  }

  public static Drawable makeCubicGradientScrimDrawable(final int baseColor, int numStops,
                                                        int gravity) {
    // At least two stops are needed, so the divisor numStops - 1 below is never zero.
    numStops = Math.max(numStops, 2);

    final PaintDrawable paintDrawable = new PaintDrawable();
    final float x0;
    final float y0;
    final float x1;
    final float y1;
    paintDrawable.setShape(new RectShape());

    final int[] stopColors = new int[numStops];

    final int red = Color.red(baseColor);
    final int green = Color.green(baseColor);
    final int blue = Color.blue(baseColor);
    final int alpha = Color.alpha(baseColor);

    for (int i = 0; i < numStops; i++) {
      // With 3 stops and alpha 255, x is 0, 0.5 and 1, and x cubed is 0, 0.125 and 1, giving
      // alphas 0, 31 and 255, so most of the fade happens near the far end.
      final float x = i * 1.0f / (numStops - 1);
      stopColors[i] = Color.argb((int) (alpha * MathUtil.constrain(0.0f, 1.0f, Math.pow(x, 3))),
          red, green, blue);
    }

    // The gradient runs from the first, transparent stop at (x0, y0) to the last at (x1, y1), so
    // LEFT puts the full colour on the left edge. A centred or unset axis leaves both ends at 0
    // and adds no change along that axis.
    switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.LEFT:
        x0 = 1.0f;
        x1 = 0.0f;
        break;
      case Gravity.RIGHT:
        x0 = 0.0f;
        x1 = 1.0f;
        break;
      default:
        x0 = 0.0f;
        x1 = 0.0f;
        break;
    }

    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.TOP:
        y0 = 1.0f;
        y1 = 0.0f;
        break;
      case Gravity.BOTTOM:
        y0 = 0.0f;
        y1 = 1.0f;
        break;
      default:
        y0 = 0.0f;
        y1 = 0.0f;
        break;
    }

    paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
      @Override
      public Shader resize(final int width, final int height) {
        return new LinearGradient(width * x0, height * y0, width * x1,
            height * y1, stopColors, null, Shader.TileMode.CLAMP);
      }
    });

    return paintDrawable;
  }


}
