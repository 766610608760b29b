package com.cn.jalroria.rebound;

/**
 * A spring of the rebound system, as its listeners (SpringListener) receive it. Nothing in the app
 * creates one, so it has no members of its own.
 */
public class Spring {
}
