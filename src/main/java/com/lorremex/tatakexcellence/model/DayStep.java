/*
 * Holds one day of a training schedule read from a JSON object. MainDayStep builds one of these
 * for each element of its "steps" array.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class DayStep implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private String araw;
	private String supplements;
	private String physicalTrainingCategory;
	private String physicalTraining;
	private String mentalConditioning;

	public DayStep(JsonNode node) {
		this.araw = node.path("araw").getTextValue();
		this.supplements = node.path("supplements").getTextValue();
		// JSON keys use underscores (such as "physical_training_category") while the getters use
		// camel case. A missing or non-string key leaves the field null.
		this.physicalTrainingCategory = node.path("physical_training_category").getTextValue();
		this.physicalTraining = node.path("physical_training").getTextValue();
		this.mentalConditioning = node.path("mental_conditioning").getTextValue();
	}

	public String getAraw() {
		return araw;
	}

	public String getSupplements() {
		return supplements;
	}

	public String getPhysicalTrainingCategory() {
		return physicalTrainingCategory;
	}

	public String getPhysicalTraining() {
		return physicalTraining;
	}

	public String getMentalConditioning() {
		return mentalConditioning;
	}
	
	
}
