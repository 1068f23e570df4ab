/*
 * Holds an info and subinfo text pair read from a JSON object, with null for any key that is
 * missing or not a string.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class ConditioningTips implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private String info;
	private String subinfo;

	public ConditioningTips(JsonNode node) {
		this.info = node.path("info").getTextValue();
		this.subinfo = node.path("subinfo").getTextValue();
	}

	public String getInfo() {
		return info;
	}

	public String getSubinfo() {
		return subinfo;
	}

	
	
}
