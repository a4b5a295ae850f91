package com.syratro.syratro.model;

/**
 * Credit card row of the pay mode list.
 */
public class CreditCardItem {
}
