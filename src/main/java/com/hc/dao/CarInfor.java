/*
 * Holds a vehicle's owner name, plate number and brand as plain strings, read and written through
 * getters and setters with no checks.
 */
package com.hc.dao;

/**
 * 违章信息所属车辆
 */
public class CarInfor {
	private String Name;//车主
	private String CarNumber;//车牌号
	private String CarBrand;//品牌

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCarNumber() {
		return CarNumber;
	}
	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}
	public String getCarBrand() {
		return CarBrand;
	}
	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}
}
