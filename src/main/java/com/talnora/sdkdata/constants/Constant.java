/*
 * EN_PARAMS_NAME and CN_PARAMS_NAME each hold fourteen entries, so one index gives a key and its
 * label; for example, index 6 gives remark and 备注. Adding a name to one array and not the other at
 * the same index breaks every pairing after it.
 */
package com.talnora.sdkdata.constants;

/**
 * 数据上报的常量：参数的中英文名称（按下标一一对应）与平台状态标识
 */
public class Constant {

	/** 参数英文名，与CN_PARAMS_NAME按下标对应 */
	public static final String[] EN_PARAMS_NAME = { "userId", "serverCode", "serverName", "roleId",
			"roleName", "roleLevel", "remark", "productId", "payStone", "payMoney", "payType", "event",
			"name", "platformStatu" };
	/** 参数中文名 */
	public static final String[] CN_PARAMS_NAME = { "用户ID", "服务器编码", "服务器名称", "角色ID",
			"角色名称", "角色等级", "备注", "商品ID", "游戏币", "金额", "支付类型", "事件", "名称", "平台状态" };

	/** 平台状态标识：[0] 英文标识，[1] 中文名 */
	public static final String[] PLATFORMEXITGAMEAPP = { "platformExitGameApp", "退出app" };
	/**
	 * Each status array keeps the same two-slot layout, the identifier at index 0 and the label at
	 * index 1.
	 */
	public static final String[] PLATFORMTOGAMEFROMBACKGROUND = { "platformToGameFromBackground", "打开后台运行的游戏" };
	public static final String[] PLATFORMTOBACKGROUNDBYHOME = { "platformToBackgroundByHome", "点击home后台运行" };
	public static final String[] PLATFORMLOGOUTCHANGESERVER = { "platformLogoutChangeServer", "登出切换服务器" };
	public static final String[] PLATFORMLOGOUTCHANGEROLE = { "platformLogoutChangeRole", "登出切换角色" };
}
