/*
 * Describes a binding request: which bind action or bind-state query to run, plus a bind callback
 * and a social callback. The entity is made through the nested Builder, whose values the
 * constructor copies. The bind type defaults to BIND_PHONE when it is not chosen.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunSocialCallback;

public class EfunBindEntity extends EfunBaseEntity {
	
	public enum EfunBindingType {
		
		CHECK_PHONE_BINDING_STATE, // 查询绑定手机状态
		BIND_PHONE, // 绑定手机
		CHECK_EFUN_BINDING_STATE, // 查询绑定精灵账号状态
		BIND_EFUN, // 绑定精灵账号
		BIND_THIRD_PLATFORM // 绑定第三方账号
	}
	
	private EfunBindingType bindingType;
	private EfunBindCallback efunBindCallback;
	private EfunSocialCallback efunSocialCallback;
	
	public EfunBindEntity(Builder builder) {
		// Passing only userId lets the parent fill the rest from the data center. The two setter
		// calls below then overwrite roleId and serverCode with the builder's values, which are
		// null unless roleInfo was called.
		super(builder.userId);
		bindingType = builder.bindType;
		setRoleId(builder.roleId);
		setServerCode(builder.serverCode);
		efunBindCallback = builder.callback;
		efunSocialCallback = builder.socialCallback;
	}
	
	public EfunBindingType getBindingType() {
		return bindingType;
	}
	
	public EfunBindCallback getEfunBindCallback() {
		return efunBindCallback;
	}
	
	public EfunSocialCallback getEfunSocialCallback() {
		return efunSocialCallback;
	}
	
	public void setBindingType(EfunBindingType bindingType) {
		this.bindingType = bindingType;
	}
	
	public void setEfunBindCallback(EfunBindCallback efunBindCallback) {
		this.efunBindCallback = efunBindCallback;
	}
	
	public void setEfunSocialCallback(EfunSocialCallback efunSocialCallback) {
		this.efunSocialCallback = efunSocialCallback;
	}
	
	public static class Builder {
		
		/**
		 * This default is what the entity gets if bindType is never called on the builder.
		 */
		private EfunBindingType bindType = EfunBindingType.BIND_PHONE;
		private EfunBindCallback callback;
		private EfunSocialCallback socialCallback;
		private String userId;
		private String roleId;
		private String serverCode;
		
		public Builder bindType(EfunBindingType val) {
			bindType = val;
			return this;
		}
		
		public EfunBindEntity build() {
			return new EfunBindEntity(this);
		}
		
		public Builder callback(EfunBindCallback val) {
			callback = val;
			return this;
		}
		
		/**
		 * Sets both values together; they replace the data-center defaults in the built entity.
		 */
		public Builder roleInfo(String roleId, String serverCode) {
			this.roleId = roleId;
			this.serverCode = serverCode;
			return this;
		}
		
		public Builder socialCallback(EfunSocialCallback val) {
			socialCallback = val;
			return this;
		}
		
		public Builder userId(String val) {
			userId = val;
			return this;
		}
	}
}
