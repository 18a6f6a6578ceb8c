/*
 * Serializable holder for one binding read from a binds reply: a phone value and a name, both
 * publicly writable.
 */
package com.valrevia.easytaxi.message;

import java.io.Serializable;

public class BindEntry implements Serializable {
	public String phone;
	public String name;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
