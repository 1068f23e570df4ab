/*
 * Holds a medicine name and its instruction text, read from one element of Sakit's "gamot" array.
 * Missing keys give null.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class Gamot implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;

	private String name;
	private String todo;

	public Gamot(JsonNode node) {
		this.name = node.path("name").getTextValue();
		this.todo = node.path("todo").getTextValue();
	}

	public String getName() {
		return name;
	}

	public String getTodo() {
		return todo;
	}

	
	
}
