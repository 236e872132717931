package com.lanlevio.platfrom.platform;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * SDK初始化回调接口
 * 
 */
public interface YZXInitCallback {

	/**
	 * 初始化结果回调 <p/>
	 * 
	 * @param code
	 *            结果码
	 * @param msg
	 *            附加信息
	 */
	public void onInitResult(int code, String msg);

	/**
	 * 登录结果回调 <p/>
	 * 
	 * @param code
	 *            结果码
	 * @param token
	 *            登录成功时的用户信息，失败时为null
	 */
	public void onLoginResult(int code, NTToken token);

	/**
	 * 支付结果回调 <p/>
	 * 
	 * @param code
	 *            结果码
	 * @param msg
	 *            附加信息
	 */
	public void onPayResult(int code, String msg);

	/**
	 * 账号注销回调 <p/>
	 */
	public void onLogout();

	/**
	 * 切换账号 <p/>
	 * 
	 * @param userInfo
	 */
	public void onSwitchAccount(NTToken userInfo);

	/**
	 * 实名认证结果回调 <p/>
	 * 
	 * @param reason
	 *            结果码
	 * @param bAdult
	 *            是否成年
	 */
	public void onAuthentication(int reason, boolean bAdult);

	/**
	 * 退出
	 */
	public void onExit();

	/**
	 * 游戏角色信息提交回调 <p/>
	 * 
	 * @param result
	 *            结果码
	 */
	public void onSubmitExtraDataResult(int result);

	/**
	 * 获取商品查询结果
	 *
	 * @param results
	 */
	public void onProductQueryResult(List<NTProductQueryResult> results);
}
