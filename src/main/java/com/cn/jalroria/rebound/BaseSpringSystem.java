package com.cn.jalroria.rebound;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the springs it creates and advances the active ones each time its
 * {@link SpringLooper} calls {@link #loop(double)}; when none is left moving the system is idle and
 * the looper is stopped, until a spring is set in motion again.
 */
public class BaseSpringSystem {

  private final SpringLooper mSpringLooper;
  private final Set<Spring> mActiveSprings = new LinkedHashSet<Spring>();
  private final List<SpringSystemListener> mListeners = new ArrayList<SpringSystemListener>();
  private boolean mIdle = true;

  public BaseSpringSystem(SpringLooper springLooper) {
    mSpringLooper = springLooper;
    mSpringLooper.setSpringSystem(this);
  }

  public Spring createSpring() {
    return new Spring(this);
  }

  public boolean getIsIdle() {
    return mIdle;
  }

  public void addListener(SpringSystemListener listener) {
    mListeners.add(listener);
  }

  public void removeListener(SpringSystemListener listener) {
    mListeners.remove(listener);
  }

  /**
   * Puts the spring in the active set and starts the looper if the system was idle.
   */
  void activateSpring(Spring spring) {
    mActiveSprings.add(spring);
    if (mIdle) {
      mIdle = false;
      mSpringLooper.start();
    }
  }

  /**
   * One frame: advances every active spring by the elapsed time and drops those at rest.
   * @param ellapsedMillis milliseconds since the previous frame
   */
  public void loop(double ellapsedMillis) {
    for (SpringSystemListener listener : mListeners) {
      listener.onBeforeIntegrate(this);
    }
    for (Spring spring : new ArrayList<Spring>(mActiveSprings)) {
      if (spring.systemShouldAdvance()) {
        spring.advance(ellapsedMillis / 1000.0);
      } else {
        mActiveSprings.remove(spring);
      }
    }
    if (mActiveSprings.isEmpty()) {
      mIdle = true;
    }
    for (SpringSystemListener listener : mListeners) {
      listener.onAfterIntegrate(this);
    }
    if (mIdle) {
      mSpringLooper.stop();
    }
  }
}
