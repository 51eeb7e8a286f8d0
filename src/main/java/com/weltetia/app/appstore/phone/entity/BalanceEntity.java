/*
 * Holds a user's balance figures as strings, a status code and a nested ResultEntity whose
 * isSuccess tells whether the request succeeded.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：用户余额响应实体类，封装余额、锁定余额、状态、响应结果。
 */
public class BalanceEntity implements Serializable {
	
	@SerializedName("balance")
	public String balance;
	@SerializedName("lockBalance")
	public String lockBalance;
	@SerializedName("status")
	public int status;
	/**
	 * Read from the resultObj key; stays null when the JSON lacks it.
	 */
	@SerializedName("resultObj")
	public ResultEntity result;
	
	@Override
	public String toString() {
		return "BalanceEntity [balance=" + balance + ", lockBalance=" + lockBalance + ", status=" + status
				+ ", result=" + result + "]";
	}

}
