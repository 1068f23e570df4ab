/*
 * Holds one day of a flock mating plan with the drugs given that day, turning each element of the
 * "drugs" array into a Drug in order.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class FlockMating implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;
	private ArrayList<Drug> drugs = new ArrayList<Drug>();
	private String day;

	public FlockMating(JsonNode node) {
		day = node.path("day").getTextValue();
		// A missing "drugs" key gives an empty iterator, so the list is empty, never null.
		Iterator<JsonNode> lists = node.path("drugs").getElements();
		while(lists.hasNext()) {
			JsonNode nx = lists.next();
			drugs.add(new Drug(nx));
		}
	}

	public String getDay() {
		return day;
	}

	public ArrayList<Drug> getDrugs() {
		return drugs;
	}
	
	
	
}
