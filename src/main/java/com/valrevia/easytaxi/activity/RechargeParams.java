/*
 * Holds one recharge's amount, password, phone and pay method, tied to its activity.
 */
package com.valrevia.easytaxi.activity;

public class RechargeParams {

	String amount;
	
	String password;
	
	String tel;
	
	String payMethod;
	
	final RechargeActivity activity;
	public RechargeParams(RechargeActivity activity) {
		this.activity = activity;
	}

}
