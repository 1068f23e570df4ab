/*
 * Holds a drug name with its rationale and dosage, read from one element of FlockMating's "drugs"
 * array. Missing or non-string keys give null.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class Drug implements Serializable{

	private String drug;
	private String rationale;
	private String dosage;

	public Drug(JsonNode node) {
		drug = node.path("drug").getTextValue();
		rationale = node.path("rationale").getTextValue();
		dosage = node.path("dosage").getTextValue();
	}
	public String getDrug() {
		return drug;
	}
	public String getRationale() {
		return rationale;
	}
	public String getDosage() {
		return dosage;
	}
	
	
}
