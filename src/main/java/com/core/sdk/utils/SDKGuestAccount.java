/*
 * Saves and loads one guest account as a Java-serialized file in the app's files directory;
 * passing null to setUserInfo removes the file.
 */
package com.core.sdk.utils;

import android.content.Context;

import com.core.sdk.module.TopGuestUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 游客账号保存在应用私有目录
 */
public class SDKGuestAccount {

    private static final String FILE_NAME = "yzx_top_guest";

    public static void setUserInfo(Context context, TopGuestUser user) throws IOException {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (user == null) {
            file.delete();
            return;
        }
        // Overwrites any existing file. Write errors reach the caller as IOException.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(user);
        }
    }

    public static TopGuestUser getUserInfo(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (TopGuestUser) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
