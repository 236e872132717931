/*
 * Case-insensitive whitelist that decides which method names count as supported.
 */
package com.lanlevio.game;

public class SupportMethod {


    /**
     * Matching ignores case, so "login" and "LOGIN" both return true; a null name throws
     * NullPointerException at the first comparison.
     */
    public static boolean isSupportMethod(String name){
        if (name.equalsIgnoreCase("InitIxdaTo")
                ||name.equalsIgnoreCase("Login")
                ||name.equalsIgnoreCase("Pay")
                ||name.equalsIgnoreCase("SaveData")
                ||name.equalsIgnoreCase("Toast")
                ||name.equalsIgnoreCase("Logout")){
            return true;
        }else if(name.equalsIgnoreCase("IsHasMethod")
                ||name.equalsIgnoreCase("UserCenter")){
            // These names return false, just as any unlisted name does.
            return false;
        }else if(name.equalsIgnoreCase("Share")){
            return false;
        }
        return false;
    }

}
