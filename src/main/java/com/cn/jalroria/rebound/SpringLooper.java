/*
 * Leaves starting and stopping the frame loop to subclasses, which drive the system held in
 * mSpringSystem.
 */
package com.cn.jalroria.rebound;

/**
 * Drives a {@link BaseSpringSystem}: once started it calls {@link BaseSpringSystem#loop(double)}
 * with the milliseconds elapsed until the system is idle, which stops it.
 */
public abstract class SpringLooper {

  protected BaseSpringSystem mSpringSystem;

  public abstract void start();

  public abstract void stop();
}
