/*
 * Callback interface whose single method, onSuccess, receives an NTToken.
 */
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

public interface LoginStatus {
    public void onSuccess(NTToken token);
}
