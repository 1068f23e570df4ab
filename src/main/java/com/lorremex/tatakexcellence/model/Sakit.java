/*
 * Holds one illness with its symptoms and medicines, filling two lists from the JSON arrays
 * "sintomas" and "gamot" in their element order.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class Sakit implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private ArrayList<Sintomas> sintomas = new ArrayList<Sintomas>();
	private ArrayList<Gamot> medicines = new ArrayList<Gamot>();
	
	private String sakit;

	public Sakit(JsonNode node) {
		this.sakit = node.path("sakit").getTextValue();
		// Symptoms built here come from the JSON constructor of Sintomas, so their sakitList stays
		// empty and nothing links them back to this Sakit.
		Iterator<JsonNode> lists = node.path("sintomas").getElements();
		while(lists.hasNext()) {
			JsonNode nx = lists.next();
			sintomas.add(new Sintomas(nx));
		}
		// A missing array yields no elements, so either list may be empty but is never null.
		Iterator<JsonNode> lists2 = node.path("gamot").getElements();
		while(lists2.hasNext()) {
			JsonNode nx = lists2.next();
			medicines.add(new Gamot(nx));
		}
	}

	public String getSakit() {
		return sakit;
	}

	public ArrayList<Sintomas> getSintomas() {
		return sintomas;
	}

	public ArrayList<Gamot> getMedicines() {
		return medicines;
	}

	
	
}
