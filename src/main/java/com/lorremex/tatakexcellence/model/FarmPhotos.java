/*
 * Holds one farm picture's id, its owning farm id and its file name, read from an element of
 * Farm's "pictures" array.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class FarmPhotos implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;
	private String farmPicId;
	private String farmId;
	private String url;

	public FarmPhotos(JsonNode node) {
		farmPicId = node.path("id").getTextValue();
		farmId = node.path("farm_id").getTextValue();
		// url holds the raw "filename" value as given.
		url = node.path("filename").getTextValue();
	}

	/**
	 * Leaves every field null, and with no setters such an instance stays empty.
	 */
	public FarmPhotos() {
	}

	public String getFarmPicId() {
		return farmPicId;
	}

	public String getUrl() {
		return url;
	}

	public String getFarmId() {
		return farmId;
	}
	
	
}
