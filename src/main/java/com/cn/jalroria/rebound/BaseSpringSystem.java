/*
 * Reports idle at every check and does nothing per frame, whatever elapsed time is passed to loop.
 */
package com.cn.jalroria.rebound;

/**
 * The spring system a {@link SpringLooper} drives. Nothing in the app creates a spring, so each
 * {@link #loop(double)} has none to advance and the system stays idle.
 */
public class BaseSpringSystem {

  public boolean getIsIdle() {
    return true;
  }

  /**
   * One frame of the system.
   * @param ellapsedMillis milliseconds since the previous frame
   */
  public void loop(double ellapsedMillis) {
  }
}
