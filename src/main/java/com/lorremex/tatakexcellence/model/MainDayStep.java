/*
 * Groups a note with an ordered list of DayStep entries, building one DayStep for each element of
 * the JSON "steps" array. A missing array leaves the list empty.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class MainDayStep implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private ArrayList<DayStep> list = new ArrayList<DayStep>();
	private String notes;

	public MainDayStep(JsonNode node) {
		this.notes = node.path("notes").getTextValue();
		Iterator<JsonNode> lists = node.path("steps").getElements();
		while(lists.hasNext()) {
			JsonNode nx = lists.next();
			list.add(new DayStep(nx));
		}
	}

	public String getNotes() {
		return notes;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public ArrayList<DayStep> getSteps() {
		return list;
	}
	
	
	
}
