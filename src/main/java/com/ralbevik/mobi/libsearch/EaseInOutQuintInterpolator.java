/*
 * Maps progress through a quintic ease-in-out curve of the mirrored input, giving 1 at input 0,
 * 0.5 at input 0.5 and 0 at input 1.
 */
package com.ralbevik.mobi.libsearch;

import android.view.animation.Interpolator;

public class EaseInOutQuintInterpolator
  implements Interpolator
{
  @Override
  public float getInterpolation(float input)
  {
    // quintic ease-in-out, evaluated on the reversed input
    float reversed = Math.abs(input - 1.0F);
    float doubled = reversed * 2.0F;
    float result;
    if (reversed < 0.5F)
    {
      result = 0.5F * doubled * doubled * doubled * doubled * doubled;
    }
    else
    {
      // shifted is 2*reversed-2, so it runs from -1 to 0 on this half of the curve.
      float shifted = (reversed - 0.5F) * 2.0F - 1.0F;
      result = shifted * (0.5F * shifted * shifted * shifted * shifted) + 1.0F;
    }
    return result;
  }
}
