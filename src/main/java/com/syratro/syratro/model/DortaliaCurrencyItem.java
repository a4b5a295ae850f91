/*
 * Describes a currency by its code plus two nested Parcelable parts, a currency symbol and a
 * decimal-point position, and moves them through a Parcel. The Parcel order is code, decimal-point
 * symbol, currency symbol, which differs from the order the fields are declared. The constructor
 * and writeToParcel both follow the Parcel order.
 */
package com.syratro.syratro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DortaliaCurrencyItem  implements Parcelable{

	private String code;
	private DortaliaCurrencySymbolItem currency_symbol;
	private DortaliaDecimalPointSymbolItem decimal_point_symbol;

	public DortaliaCurrencyItem() {
    }

    /**
     * Each nested read uses that type's class loader so readParcelable can locate its CREATOR.
     * Swapping these two reads would feed currency-symbol bytes into the decimal-point type.
     */
    protected DortaliaCurrencyItem(Parcel in) {
		code = in.readString();
		decimal_point_symbol = in.readParcelable(DortaliaDecimalPointSymbolItem.class.getClassLoader());
		currency_symbol = in.readParcelable(DortaliaCurrencySymbolItem.class.getClassLoader());
    }

    public String getCode() {
		return code;
	}

	public DortaliaCurrencySymbolItem getCurrency_symbol() {
		return currency_symbol;
	}

	public DortaliaDecimalPointSymbolItem getDecimal_point_symbol() {
		return decimal_point_symbol;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurrency_symbol(DortaliaCurrencySymbolItem currency_symbol) {
		this.currency_symbol = currency_symbol;
	}

	public void setDecimal_point_symbol(DortaliaDecimalPointSymbolItem decimal_point_symbol) {
		this.decimal_point_symbol = decimal_point_symbol;
	}

	public static final Creator<DortaliaCurrencyItem> CREATOR = new Creator<DortaliaCurrencyItem>() {
		@Override
		public DortaliaCurrencyItem createFromParcel(Parcel in) {
			return new DortaliaCurrencyItem(in);
		}

		@Override
		public DortaliaCurrencyItem[] newArray(int size) {
			return new DortaliaCurrencyItem[size];
		}
	};

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(code);
		parcel.writeParcelable(decimal_point_symbol, i);
		parcel.writeParcelable(currency_symbol, i);
	}

	/**
	 * Prints only code and currency_symbol, using the World prefix shared by these models.
	 */
	@Override
	public String toString() {
		return "WorldCurrencyItem{" +
				"code='" + code + '\'' +
				", currency_symbol=" + currency_symbol +
				'}';
	}
}
