/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.teldevik.syratro.model;

public class GoogleItem {
}
