/*
 * Immutable pair of a product's id and its display name.
 */
package com.galnelor.diet.customer.model;

public class Product {
	private String id;
	private String name;

	public Product(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
