package com.ralbevik.mobi.libsearch;

import android.animation.Animator;

/**
 * Animator listener that does nothing; subclasses override the callbacks they need.
 */
public class AnimatorListenerBase
  implements Animator.AnimatorListener
{
  @Override
  public void onAnimationStart(Animator animator)
  {
  }

  @Override
  public void onAnimationEnd(Animator animator)
  {
  }

  @Override
  public void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public void onAnimationRepeat(Animator animator)
  {
  }
}
