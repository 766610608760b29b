package com.cn.jalroria.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring moving its current value towards its end value. Made by
 * {@link BaseSpringSystem#createSpring()}, which advances it while it moves and tells its
 * {@link SpringListener}s.
 */
public class Spring {

  private static final double MAX_DELTA_TIME_SEC = 0.064;
  private static final double SOLVER_TIMESTEP_SEC = 0.001;
  private static final double REST_THRESHOLD = 0.005;

  private final BaseSpringSystem mSpringSystem;
  private final CopyOnWriteArraySet<SpringListener> mListeners = new CopyOnWriteArraySet<SpringListener>();
  // Rebound's default configuration (origami tension 40, friction 7) in physical units.
  private final double mTension = 230.2;
  private final double mFriction = 22;
  private double mCurrentValue;
  private double mVelocity;
  private double mEndValue;
  private boolean mWasAtRest = true;

  Spring(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

  public double getCurrentValue() {
    return mCurrentValue;
  }

  /**
   * Puts the spring at the value, at rest there, and tells the listeners of the update.
   */
  public Spring setCurrentValue(double currentValue) {
    mCurrentValue = currentValue;
    mSpringSystem.activateSpring(this);
    for (SpringListener listener : mListeners) {
      listener.onSpringUpdate(this);
    }
    return setAtRest();
  }

  public Spring setEndValue(double endValue) {
    if (mEndValue == endValue && isAtRest()) {
      return this;
    }
    mEndValue = endValue;
    mSpringSystem.activateSpring(this);
    for (SpringListener listener : mListeners) {
      listener.onSpringEndStateChange(this);
    }
    return this;
  }

  public Spring setAtRest() {
    mEndValue = mCurrentValue;
    mVelocity = 0;
    return this;
  }

  public boolean isAtRest() {
    return Math.abs(mVelocity) <= REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) <= REST_THRESHOLD;
  }

  public Spring addListener(SpringListener listener) {
    mListeners.add(listener);
    return this;
  }

  public Spring removeListener(SpringListener listener) {
    mListeners.remove(listener);
    return this;
  }

  boolean systemShouldAdvance() {
    return !isAtRest() || !mWasAtRest;
  }

  /**
   * Integrates the motion over the elapsed time (at most 64 ms) in 1 ms steps, snaps to the end
   * value once at rest, and tells the listeners: activate when it leaves rest, update, at rest.
   */
  void advance(double realDeltaTime) {
    boolean isAtRest = isAtRest();
    if (isAtRest && mWasAtRest) {
      return;
    }
    double remaining = Math.min(realDeltaTime, MAX_DELTA_TIME_SEC);
    while (remaining > 0 && !isAtRest) {
      double step = Math.min(SOLVER_TIMESTEP_SEC, remaining);
      double acceleration = mTension * (mEndValue - mCurrentValue) - mFriction * mVelocity;
      mVelocity += acceleration * step;
      mCurrentValue += mVelocity * step;
      remaining -= step;
      isAtRest = isAtRest();
    }
    if (isAtRest) {
      mCurrentValue = mEndValue;
      mVelocity = 0;
    }
    boolean activated = mWasAtRest && !isAtRest;
    mWasAtRest = isAtRest;
    for (SpringListener listener : mListeners) {
      if (activated) {
        listener.onSpringActivate(this);
      }
      listener.onSpringUpdate(this);
      if (isAtRest) {
        listener.onSpringAtRest(this);
      }
    }
  }
}
