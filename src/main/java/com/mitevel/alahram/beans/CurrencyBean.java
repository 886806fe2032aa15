package com.mitevel.alahram.beans;

/**
 * One currency row: its name with the purchase and selling prices.
 */
public class CurrencyBean {
	private String name;
	private String purchase;
	private String selling;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPurchase() {
		return purchase;
	}

	public void setPurchase(String purchase) {
		this.purchase = purchase;
	}

	public String getSelling() {
		return selling;
	}

	public void setSelling(String selling) {
		this.selling = selling;
	}
}
