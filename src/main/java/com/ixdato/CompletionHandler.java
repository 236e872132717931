/*
 * Callback contract: report interim values through setProgressData, then finish with or without a
 * result.
 */
package com.ixdato;

public interface CompletionHandler<T> {
    void complete();

    void complete(T retValue);

    void setProgressData(T value);
}
