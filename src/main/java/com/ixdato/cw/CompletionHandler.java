package com.ixdato.cw;

public interface CompletionHandler<T> {
    void complete();

    void complete(T retValue);

    void setProgressData(T value);
}
