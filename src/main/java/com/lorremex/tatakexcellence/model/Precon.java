/*
 * Holds one pre-conditioning entry with araw, supplements and training text read from a JSON
 * object.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class Precon implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;
	private String paghahanda;
	private String araw;
	private String supplements;
	private String training;

	public Precon(JsonNode node) {
		// Each field is null when its key is missing or its value is not a JSON string, such as a
		// bare number.
		this.araw = node.path("araw").getTextValue();
		this.supplements = node.path("supplements").getTextValue();
		this.training = node.path("training").getTextValue();
	}

	public String getAraw() {
		return araw;
	}

	public String getSupplements() {
		return supplements;
	}

	public String getTraining() {
		return training;
	}
	
	
	
}
