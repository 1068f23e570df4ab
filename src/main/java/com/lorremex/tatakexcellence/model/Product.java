/*
 * Holds a catalog product's name, description, image and category, each read as text from one JSON
 * object.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class Product implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;
	
	private String name;
	private String description;
	private String image;
	private String category;

	public Product(JsonNode node) {
		this.name = node.path("name").getTextValue();
		this.description = node.path("description").getTextValue();
		// image is the raw JSON text. A missing or non-string key leaves this field, or any other,
		// null, so each getter can return null.
		this.image = node.path("image").getTextValue();
		this.category = node.path("category").getTextValue();
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getCategory() {
		return category;
	}
	
}
