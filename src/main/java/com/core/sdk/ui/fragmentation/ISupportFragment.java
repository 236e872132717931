/*
 * Contract for fragments that expose a delegate and may consume back presses.
 */
package com.core.sdk.ui.fragmentation;

public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();

    //返回true表示已处理返回键
    boolean onBackPressedSupport();
}
