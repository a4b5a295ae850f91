package com.syratro.syratro.model;

/**
 * Reply of the register/login call. data holds the user.
 */
public class RegisterCustomer {

    private RegisterCustomerDetailItem data;

    public RegisterCustomerDetailItem getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RegisterCustomer{" +
                "data=" + data +
                '}';
    }
}
