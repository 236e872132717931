/*
 * Logs the crash text, then adds it to a parameter map under errorContent and passes the map to
 * the SDK's collect call.
 */
package com.lanlevio.platfrom.crash;

import android.util.Log;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.util.Map;

public class CrashUploadUtil {
    public static void upLoadString(String content){
        Log.e("content", "upLoadString: "+content);
        Map<String, Object> params= ParameterMap.getParam();
        params.put("errorContent", content);
        YZXSDK.getInstance().collect(params);
    }

}
