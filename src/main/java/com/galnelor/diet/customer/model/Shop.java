/*
 * Holds the fields a shop row shows, all as strings fixed at construction, plus the products the
 * shop sells.
 */
package com.galnelor.diet.customer.model;

import java.util.ArrayList;

/**
 * A shop as the shop lists show it. point is its rating, "0" to "5"; temp_distance is its
 * distance in metres.
 */
public class Shop {
	private String name;
	private String monthSale;
	private String startPrice;
	private String point;
	private String image;
	/**
	 * Whole metres as text: the shop list shows "1534" as 1.53km and "800" as 0.80km.
	 */
	private String temp_distance;
	private String address;
	/**
	 * May be null; the adapter test builds such a shop, and ProductAdapter then shows no cells.
	 */
	private ArrayList<Product> productList;

	public Shop(String name, String monthSale, String startPrice, String point, String image,
			String temp_distance, String address, ArrayList<Product> productList) {
		this.name = name;
		this.monthSale = monthSale;
		this.startPrice = startPrice;
		this.point = point;
		this.image = image;
		this.temp_distance = temp_distance;
		this.address = address;
		this.productList = productList;
	}

	public String getName() {
		return name;
	}

	public String getMonthSale() {
		return monthSale;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public String getPoint() {
		return point;
	}

	public String getImage() {
		return image;
	}

	public String getTemp_distance() {
		return temp_distance;
	}

	public String getAddress() {
		return address;
	}

	public ArrayList<Product> getProductList() {
		return productList;
	}
}
