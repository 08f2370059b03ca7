/*
 * Serializable holder for one address record, used both for a located city (id, name,
 * opened_status) and for a delivery address (phone, city, address, enable, latitude, longitude).
 * Every field is a String with a plain getter and setter, so coordinates and flags must be parsed
 * or compared as text by the reader, and any field never set stays null.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 地址：定位城市（id、name、opened_status）或收货地址
 */
public class Address implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the field set changes
	 * compatibly.
	 */
	private static final long serialVersionUID = 1L;

	String id;
	String name;
	String opened_status;
	String phone;
	String city;
	String address;
	String enable;
	String latitude;
	String longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpened_status() {
		return opened_status;
	}

	public void setOpened_status(String opened_status) {
		this.opened_status = opened_status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
