/*
 * Plain holder for one city's weather, kept as strings: city name, temperature, weather type, two
 * image values and a vehicle cleaning index number.
 */
package com.hc.pojo;

/**
 * 实体类 天气信息
 */

public class WeatherInfo {
	/**
	 * The fields are public, so callers can read or write them directly. Each setter assigns the
	 * same field, so both ways of access always see one value.
	 */
	public String CityName;
	public String Temperature;
	public String WeatherType;
	public String WeatherImg1;
	public String WeatherImg2;
	public String VehicleCleaningIndexNumber;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getTemperature() {
		return Temperature;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

	public String getWeatherType() {
		return WeatherType;
	}

	public void setWeatherType(String weatherType) {
		WeatherType = weatherType;
	}

	public String getWeatherImg1() {
		return WeatherImg1;
	}

	public void setWeatherImg1(String weatherImg1) {
		WeatherImg1 = weatherImg1;
	}

	public String getWeatherImg2() {
		return WeatherImg2;
	}

	public void setWeatherImg2(String weatherImg2) {
		WeatherImg2 = weatherImg2;
	}

	public String getVehicleCleaningIndexNumber() {
		return VehicleCleaningIndexNumber;
	}

	public void setVehicleCleaningIndexNumber(String vehicleCleaningIndexNumber) {
		VehicleCleaningIndexNumber = vehicleCleaningIndexNumber;
	}
}
