/*
 * Builds a farm profile from a response whose scalar details sit under a nested "farm" object and
 * whose photos sit in a sibling "pictures" array, each wrapped in a FarmPhotos.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class Farm implements Serializable{

	private ArrayList<FarmPhotos> photos = new ArrayList<FarmPhotos>();
	private String id;
	private String name;
	private String bloodlines;
	private String size;
	private String manager;
	private String number;

	public Farm(JsonNode node) {
		// path never returns null, so a missing "farm" object just leaves every detail field null.
		JsonNode farm = node.path("farm");
		this.id = farm.path("id").getTextValue();
		this.name = farm.path("name").getTextValue();
		this.bloodlines = farm.path("bloodlines").getTextValue();
		this.size = farm.path("size").getTextValue();
		this.manager = farm.path("manager").getTextValue();
		this.number = farm.path("number").getTextValue();

		// A missing "pictures" key yields an empty iterator, so photos stays empty rather than
		// null. Photos keep the array's element order.
		Iterator<JsonNode> lists = node.path("pictures").getElements();
		while(lists.hasNext()) {
			JsonNode nx = lists.next();
			photos.add(new FarmPhotos(nx));
		}
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getBloodlines() {
		return bloodlines;
	}

	public String getSize() {
		return size;
	}

	public String getManager() {
		return manager;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * Returns the live list, so changes made by callers alter this farm.
	 */
	public ArrayList<FarmPhotos> getPhotos() {
		return photos;
	}
	
	
}
