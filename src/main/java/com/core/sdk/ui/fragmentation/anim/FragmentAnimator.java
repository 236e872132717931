/*
 * Immutable set of four animator resource ids. SupportActivityDelegate passes them to
 * setCustomAnimations in this order: enter and exit for forward transactions, popEnter and popExit
 * when the back stack is popped.
 */
package com.core.sdk.ui.fragmentation.anim;

/**
 * 页面进入、退出动画
 */
public class FragmentAnimator {

    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
