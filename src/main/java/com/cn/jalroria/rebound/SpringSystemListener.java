package com.cn.jalroria.rebound;

/**
 * This interface is intended to be used by client code to be informed of when
 * the rebound physics engine loop is engaged and disengaged. When signaled that 
 * the loop is about to run, a listening may elect to apply newly calculated
 * values by iterating over a set of registered springs. Likewise when the
 * engine has come to a rest point, event systems may want to 
 * be signaled that the loop is idle, so no additional work is taking place.
 */
public interface SpringSystemListener {

  /**
   * This callback is called just before the {@link com.cn.jalroria.rebound.SpringSystem}'s
   * engine loop is run. It notifies listeners that current iteration is
   * incoming and they may elect to perform work before/after the spring system is
   * integrated.
   * 此回调是在{@link com.cn.jalroria.rebound.SpringSystem}
   * 即将执行之前被执行,这个方法会告知监听者当前的Spring 即将活动,如果需要他们可以再加载
   * Spring系统之间/之后执行需要执行的操作.
   * @param springSystem {BaseSpringSystem}
   */
  public void onBeforeIntegrate(BaseSpringSystem springSystem);

  /**
   * This callback is called immediately after the {@link com.cn.jalroria.rebound.SpringSystem}'s
   * engine loop is run. It notifies listeners that the spring system has
   * been integrated.
   * 此回调是在{@link com.cn.jalroria.rebound.SpringSystem}
   * 即将执行之后被执行,这个方法会告知监听者当前的Spring 已经准备停止活动,如果需要他们可以再加载
   * Spring系统之后执行需要执行的操作.
   * @param springSystem {@link BaseSpringSystem}
   */
  public void onAfterIntegrate(BaseSpringSystem springSystem);
}
