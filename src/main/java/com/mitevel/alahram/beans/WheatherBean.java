package com.mitevel.alahram.beans;

/**
 * One weather row: the city with its high and low temperatures.
 */
public class WheatherBean {
	private String city;
	private String high;
	private String low;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}
}
