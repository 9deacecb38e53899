/*
 * Describes one login option with its login type, type, version and a display position used for
 * sorting.
 */
package com.talnora.os.bean;

public class LoginOrderBean  implements Comparable<LoginOrderBean>{
	private String logintype;
	private int order;
	private String type;
	private String version;
	/**按 order 升序排列**/
	@Override
	public int compareTo(LoginOrderBean buyInfo) {
		// For example, orders 3, 1, 2 sort to 1, 2, 3; equal orders compare as 0 and keep no
		// defined tie order.
		return getOrder() - buyInfo.getOrder();
	}
	public String getLogintype() {
		return logintype;
	}
	public int getOrder() {
		return order;
	}
	public String getType() {
		return type;
	}
	public String getVersion() {
		return version;
	}
	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
