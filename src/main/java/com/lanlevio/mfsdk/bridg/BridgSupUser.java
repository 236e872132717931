/*
 * Fixed feature flags served from one eagerly created singleton. Login, logout, pay, save data,
 * switch account and exit return true, while attention, user center and share return false. To
 * change a flag, edit its return value.
 */
package com.lanlevio.mfsdk.bridg;

/*用户中心相关支持的功能的控制*/
public class BridgSupUser {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static BridgSupUser instance = new BridgSupUser();

    public static BridgSupUser getInstance() {
        return instance;
    }






/*游戏内邀请*/

    public boolean isSupAttention() {
        return false;
    }


/*用户中心*/

    public boolean isSupUserCenter() {
        return false;
    }


/*分享*/

    public boolean isSupShare() {
        return false;
    }

/*退出*/

    public boolean isSupExit() {
        return true;
    }

/*切换账号*/

    public boolean isSupSwitchAccount() {
        return true;
    }

/*存档*/

    public boolean isSupSaveData() {
        return true;
    }

/*支付*/

    public boolean isSupPay() {
        return true;
    }

/*注销*/

    public boolean isSupLogout() {
        return true;
    }
/*登录*/

    public boolean isSupLogin() {
        return true;
    }
}
