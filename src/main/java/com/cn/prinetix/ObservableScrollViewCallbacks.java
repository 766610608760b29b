package com.cn.prinetix;

/**
 * Scroll state listener interface.
 * interface for notifying scroll events to users.
 */
public interface ObservableScrollViewCallbacks {
    /** 当active view（当前，最上层的view）是ObservableListView 或 ObservableScrollView
     * the first parameter is view's scrollY.
     * 所以view的滑动变化监听可以通过该方法实现(参数里会传递该view的Y坐标值)
     * @param scrollY the ObservableListView or ObservableScrollView's scrollY
     * @param firstScroll 如果需要处理上滑，下滑的不同状态的UI
     * 						可以通过该参数判断是否是第一次上滑或下滑
     * 						（上滑一截后回弹，再上滑就是第二次上滑，firstScroll为false）
     *
     *                    In Changing Scroll Position,
     *                    this boolean would indicate whether it's the first scroll event or not.
     *
     *                    if you need to handle ScreenUI in Down or Up Gesture.
     *                        <pre>
     *									long start = System.currentTimeMillis();
     *									final Interpolator interpolator = new AccelerateDecelerateInterpolator();
     *										if(firstScroll) {
     *											mHeaderAnimator = ObjectAnimator.ofFloat(mDuckLayout, "y",
     *											mDuckLayout.getY(), 0);
     *											mHeaderAnimator.setInterpolator(interpolator);
     *											mHeaderAnimator.setDuration(1000);
     *											mHeaderAnimator.start();
     *											isDuckHide = false;
     *										}
     *						</pre>
     *
     * @param dragging 处于ViewPager中时使用，默认false，当正在拖动时为true
     *
     *                 note : Indicate current scroll state is drag or not,
     *                 this boolean is useful when this view is in VIewPager.
     *
     *                 <pre>
     *									if (-scrollY + currentScrollHeight < mMapHeight) {
     *										mHeaderAnimator = ObjectAnimator.ofFloat(mDuckLayout, "y",
     *										mDuckLayout.getY(),-mMapHeight);
     *										mHeaderAnimator.setInterpolator(interpolator);
     *										mHeaderAnimator.setDuration(1000);
     *										mHeaderAnimator.start();
     *									} else {
     *										mHeaderAnimator = ObjectAnimator.ofFloat(mDuckLayout, "y",
     *										mDuckLayout.getY(),0);
     *										mHeaderAnimator.setInterpolator(interpolator);
     *										mHeaderAnimator.setDuration(1000);
     *										mHeaderAnimator.start();
     *							        }
     *						</pre>
     *
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * 当按住ObservableScrollView或ObservableListView或RecyclerView时调用
     */

    /**
     * 按下View时候调用如果有ActionBar则可以在这里隐藏
     * <br>
     * 这里扩展用于显示和隐藏Toolbar或者ActionBar<br>
     * 和@see #onScrollChanged()的区别在于这里并不会隐藏toolbar,
     * 去隐藏actionbar/Toolbar之后,就需要及时的调用show/hideToolbar()否则在Gesture或俺迪游刃有余的时候不会显示/隐藏toolbar.
     * 其实@see #onScrollChanged与该方法合体如果传输参数变更,一个bool类型来判断止动状态，所以速度0了,也就是说调用了onScrollChanged
     * 一次性调用#newState参数传入STOP，(但是要注意在ViewPager中必显示/隐藏),因为如果处于ViewPager必然会有左右滑动切换事件
     */
    public void onDownMotionEvent();

    /**
     * Tis method is called down or drag gesture is released or cancelled.
     *
     * @param scrollState Scroll Direction state
     *
     * <pre>
     * <code>
     *     &#064;Override
     * public void onUpOrCancelMotionEvent(ScrollState scrollState) {
     *     if(isDuckHide) {
     *         if(mHeaderAnimator != null) {
     *             mHeaderAnimator.cancel();
     *         }
     *         return;
     *     }
     *     long start = System.currentTimeMillis();
     *     final Interpolator interpolator = new AccelerateDecelerateInterpolator();
     *     switch (scrollState){
     *         case UP:
     *              开始向上滑触发动画效果
     *             if(mHeaderAnimator != null) {
     *							mHeaderAnimator.cancel();
     *							}
     *					mHeaderAnimator = ObjectAnimator.ofFloat(mDuckLayout, "y",
     *															 mDuckLayout.getY(),-(mMap.getHeight() -
     *							  (System.currentTimeMillis>>1 - start>>1 )));
     *					mHeaderAnimator.setInterpolator(interpolator);
     *					mHeaderAnimator.setDuration(1000);
     *					mHeaderAnimator.start();
     *					isDuckHide = true;
     *
     *     		break;
     *     		case DOWN:
     *     				// 向下滑动超过一半 执行上述方法，此处不执行动画直接变成初始高度可以不使用动画
     *     		        拖动到一半后 松手也会执行这个分支
     *     		       if(mHeaderAnimator != null) {
     *						mHeaderAnimator.cancel();
     *								break;
     *					}
     *				 mHeaderAnimator = ObjectAnimator.ofFloat(mDuckLayout, "y",
     *				                                          mDuckLayout.getY(),0);
     *				 mHeaderAnimator.setInterpolator(interpolator);
     *				 mHeaderAnimator.setDuration(1000);
     *				 mHeaderAnimator.start();
     *				 isDuckHide = false;
     *     		break;
     *     		}
     * }
     * </code>
     * </pre>
     *
     *
     * 可能会得到ACTION_CANCEL事件,手势中置,any pager事件时发生的事件,当ACTION_CANCEL发生时
     * note 参数需要注意ACTION_CANCEL状态和DOWN,UP对比(尤其是要结合现场而言:ofFloat的第一个参数一直在变动)
     * note 提供对于已经折叠滚动圈的滑动屏幕事件的方法
     *
     * 在调用了该方法后，都会触发@{@link #onDownMotionEvent()}
     * {@see #onDownMotionEvent()}
     */
    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
