package com.cn.prinetix;

/**
 * Scroll gesture states
 */
public enum  ScrollState {
    /**
     * Passed to onUpOrCancelMotionEvent as the direction of the finished gesture.
     */
    STOP,
    UP,
    DOWN
}
