package com.ixdato.cw;

public interface OnReturnValue<T> {
    public void onValue(T value);
}
