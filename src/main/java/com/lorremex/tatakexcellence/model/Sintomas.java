/*
 * Holds a symptom's text and a list of the Sakit entries that share it.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;

public class Sintomas implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private ArrayList<Sakit> sakitList = new ArrayList<Sakit>();
	private String sintoma;

	/**
	 * Starts the list with one Sakit. Further ones are added through addToList, which does not
	 * skip duplicates.
	 */
	public Sintomas(Sakit s, String sintoma) {
		this.sintoma = sintoma;
		sakitList.add(s);
	}

	/**
	 * Leaves sakitList empty.
	 */
	public Sintomas(JsonNode node) {
		this.sintoma = node.path("sintoma").getTextValue();
	}

	public String getSintoma() {
		return sintoma;
	}
	
	public void addToList(Sakit s) {
		sakitList.add(s);
	}

	public ArrayList<Sakit> getSakitList() {
		return sakitList;
	}
	
}
