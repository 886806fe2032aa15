/*
 * Holds one row of the prayer times table as plain strings: the title plus six times of day.
 * Nothing converts or checks the values, so each getter returns exactly what its setter was given,
 * or null if that setter never ran.
 */
package com.mitevel.alahram.beans;

/**
 * One city's prayer times; the title is the city name.
 */
public class PrayerTimesBean {
	private String title;
	/**
	 * Times stay as the feed's text, such as 05:11, and are never parsed into clock values.
	 */
	private String fajr;
	private String sunrise;
	private String duhr;
	private String asr;
	private String maghrip;
	private String isha;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFajr() {
		return fajr;
	}

	public void setFajr(String fajr) {
		this.fajr = fajr;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public String getDuhr() {
		return duhr;
	}

	public void setDuhr(String duhr) {
		this.duhr = duhr;
	}

	public String getAsr() {
		return asr;
	}

	public void setAsr(String asr) {
		this.asr = asr;
	}

	public String getMaghrip() {
		return maghrip;
	}

	public void setMaghrip(String maghrip) {
		this.maghrip = maghrip;
	}

	public String getIsha() {
		return isha;
	}

	public void setIsha(String isha) {
		this.isha = isha;
	}
}
