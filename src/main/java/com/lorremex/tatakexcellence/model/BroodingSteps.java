/*
 * Holds one brooding-schedule entry read from a JSON object. Each field takes the matching text
 * value, or null when the key is missing or not a string.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class BroodingSteps implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private String araw;
	private String supplements;
	private String rationale;
	private String dosage;

	public BroodingSteps(JsonNode node) {
		// Reads the key "day" into araw, while DayStep and Precon read "araw".
		this.araw = node.path("day").getTextValue();
		this.supplements = node.path("supplements_vaccines").getTextValue();
		this.rationale = node.path("rationale").getTextValue();
		this.dosage = node.path("dosage").getTextValue();
	}

	public String getAraw() {
		return araw;
	}

	public String getSupplements() {
		return supplements;
	}

	public String getRationale() {
		return rationale;
	}

	public String getDosage() {
		return dosage;
	}
	

	
}
