/*
 * Single-method callback that hands one value of type T to its implementer.
 */
package com.ixdato;

public interface OnReturnValue<T> {
    public void onValue(T value);
}
