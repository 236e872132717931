/*
 * Guest account name and password. SDKGuestAccount stores it through Java serialization, so
 * changing these fields can make older saved files unreadable; getUserInfo then returns null.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * 本地保存的游客账号
 */
public class TopGuestUser implements Serializable {
    private String name;
    private String pw;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
