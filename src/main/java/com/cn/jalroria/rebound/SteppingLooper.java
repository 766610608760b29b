package com.cn.jalroria.rebound;

public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  public SteppingLooper() { }

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  /**
   * In the stepping looper case we must start the SpringSystem when we gain focus and then
   * stop the SpringSystem when focus is lost. This will allow the looper to function like
   * the Android choreographer.
   */
  public boolean step(long timeIncrement) {
    if(mSpringSystem == null || !mStarted) {
      return false;
    }
    // Time is the running sum of increments since start() reset it to zero; steps of 16, 16, 16
    // pass 16, 32, 48 to loop().
    long time = mLastTime + timeIncrement;
    mSpringSystem.loop(time);
    mLastTime = time;
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
