/*
 * Holds one step of a hardening schedule, with supplement, gawain and oras text read from a JSON
 * object. MainHardening builds one for each element of its "steps" array, and absent keys give
 * null.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class HardeningStep implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private String supplement;
	private String gawain;
	private String oras;

	public HardeningStep(JsonNode node) {
		this.supplement = node.path("supplement").getTextValue();
		this.gawain = node.path("gawain").getTextValue();
		this.oras = node.path("oras").getTextValue();
	}

	public String getSupplement() {
		return supplement;
	}

	public String getGawain() {
		return gawain;
	}

	public String getOras() {
		return oras;
	}

	
	
}
