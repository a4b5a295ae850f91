/*
 * Holds four strings, idx, type1, desc and desc_en, set together by the only constructor and
 * changed later through the setters.
 */
package com.teldevik.syratro.model;

public class ComplainPartialItem {
	private String idx;
	private String type1;
	private String desc;
	private String desc_en;
	
	/**
	 * Parameters arrive as desc_en, desc, idx, type1, which is not the field order. Since all four
	 * are strings, passing them in the wrong order still compiles.
	 */
	public ComplainPartialItem(String desc_en, String desc, String idx, String type1) {
		this.desc_en = desc_en;
		this.desc = desc;
		this.idx = idx;
		this.type1 = type1;
	}

	public String getDesc() {
		return desc;
	}

	public String getDesc_en() {
		return desc_en;
	}

	public String getIdx() {
		return idx;
	}

	public String getType1() {
		return type1;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_en(String desc_en) {
		this.desc_en = desc_en;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	@Override
	public String toString() {
		return "ComplainPartialItem{idx='" + idx + "', type1='" + type1 + "', desc='" + desc + "', desc_en='" + desc_en + "'}";
	}

}
