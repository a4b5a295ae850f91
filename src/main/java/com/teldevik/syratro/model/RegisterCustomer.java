/*
 * Wraps one RegisterCustomerData value, exposing it through a getter, a setter and toString.
 */
package com.teldevik.syratro.model;

public class RegisterCustomer {

	private RegisterCustomerData data;

	public RegisterCustomerData getData() {
		return data;
	}

	public void setData(RegisterCustomerData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "RegisterCustomer{" +
				"data=" + data +
				'}';
	}
}
