package com.cn.jalroria.rebound;

/**
 * 该接口是Spring 系统状态告知监听器
 * Listener interface used by {@link Spring} instances to notify
 * callers when the Spring state changes. Using this interface saves
 * callers from certain boilerplate activities such as listening to spring
 * system ticks or otherwise synchronizing their state to that of the animation
 * loop.
 */
public interface SpringListener {
  /**
   * 这个方法着重告知某一个Spring 是实质性活动的.在Spring中 调用setCurrentValue() 或
   * setAtRest() 方法对应产生  onSpringUpdate() 和onSpringActivate() 回调方法.
   * 当监听到 onSpringActivate ,听者知道有能量被加入到系统中来或者Spring即将变得活跃起来,
   * 不依靠它的范围 和初始速度 场景，onSpringActivate 被调用的逻辑如下：
   * This callback notifies listeners the specified spring is during
   * rest-to-moving transition. Simply put, a {@link Spring}, by objects calling
   * {@link Spring#setCurrentValue(double)} or {@link Spring#setAtRest()}, now
   * is changing its state to "in motion". Animation or something needs to run
   * or the Spring would not oscillate and reach the end. Animation handlers
   * could begin control its physics state--by calling
   * {@link Spring#setCurrentValue(double)}, {@link Spring#setEndValue(double)},
   * or even {@link Spring#setSpringConfig(SpringConfig)}--in their next tick.
   *
   * Note: at this state, spring's current value could either be already moving
   * or just the same as its rest value, subjecting to the state set by caller.
   * @param spring
   */
  public void onSpringActivate(Spring spring);

  /**
   * 当前系统中的running springs持续在运动中,会被反复调用.这个方法和tick()执行方式一样.
   * 当Spring 被放在系统 active springs 列表中时,这个方法会被持续运行.当Spring运行完成会被放在
   * idle列表中并触发onSpringAtRest()方法.
   *
   * This callback notifies listeners that the current Spring has been updated
   * through the physics iteration. Animation or drawing changes based on the
   * {@link Spring#getCurrentValue()} or {@link Spring#getCurrentDisplacementRatio()}
   * should do in this callback. Much like {@link com.cn.jalroria.rebound.SpringSystem}
   * tick, this callback would be invoked whenever system has running springs
   * in its active list. If there's no active spring left, the system stops and
   * listeners will not be notified further.
   * @param spring the Spring being updated
   */
  public void onSpringUpdate(Spring spring);

  /**
   * 当Spring达到自己的固定值的时候,代表无能量影响其振动,会被从活跃Spring转入固定Spring中,从此时起
   * 这个方法会被执行,用来ios或者其他绘制变化的地方被调用.
   *
   * A listener may not care about the on{event} specifics as much as when
   * the spring is no longer moving. When a {@link Spring} reaches the end of
   * its simulation, with no remaining energy affecting its motion, it is
   * considered at rest. This callback is invoked immediately before this spring
   * is added to the {@link com.cn.jalroria.rebound.SpringSystem}'s idle springs
   * list, i.e. when moving-to-rest transition happens.
   *
   * Note, if an animation needs to play following the spring's end state, any
   * {@link android.view.View} drawing or animation should be probably set in this method.
   * Therefore, at the moment when system perform animation drawing, the spring
   * is atRest and immutable, subjecting to the new resting state from the
   * listener who sets the state. Doing it so avoids the potential race
   * conditions between synchronizing multiple rendering sources and the animation
   * loop.
   * @param spring
   */
  public void onSpringAtRest(Spring spring);

  /**
   * Fourth callback every implementer must supply next to activate, update and at-rest; the
   * interface has no default methods, so adding one here breaks every existing listener.
   */
  public void onSpringEndStateChange(Spring spring);
}
