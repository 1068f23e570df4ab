/*
 * Groups the HardeningStep entries of one araw, built in order from the JSON "steps" array.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class MainHardening implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private ArrayList<HardeningStep> list = new ArrayList<HardeningStep>();
	private String araw;

	public MainHardening(JsonNode node) {
		// asText, unlike the getTextValue used elsewhere, turns a numeric "araw" into its text
		// instead of returning null. It also returns a non-null string when the key is missing.
		this.araw = node.path("araw").asText();
		Iterator<JsonNode> lists = node.path("steps").getElements();
		while(lists.hasNext()) {
			JsonNode nx = lists.next();
			list.add(new HardeningStep(nx));
		}
	}

	public String getAraw() {
		return araw;
	}

	public ArrayList<HardeningStep> getSteps() {
		return list;
	}	
	
}
