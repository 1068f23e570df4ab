/*
 * Groups vet contacts by region, reading nine JSON arrays keyed by upper-case region names into
 * nine separate lists of VetDetails. Each array is read on its own, so a missing key leaves only
 * its own list empty. Keys and fields match one to one, for example "VISAYAS_1" fills visayas1 and
 * "NORTH_WESTERN_MINDANAO" fills northWesternMindanao. The getters return the lists themselves, so
 * changes made by callers are seen by this object.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jackson.JsonNode;

public class Vet implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;
	
	/**
	 * There is one list per region key, and each starts empty, so a getter never returns null.
	 */
	private ArrayList<VetDetails> luzon = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> northLuzon = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> southLuzon = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> visayas = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> visayas1 = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> visayas2 = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> mindanao = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> northWesternMindanao = new ArrayList<VetDetails>();
	private ArrayList<VetDetails> southCentralMindanao = new ArrayList<VetDetails>();
	
	public Vet(JsonNode node) {
		 
		// The order of the blocks does not matter. Each one iterates its own array and appends
		// VetDetails in element order.
		Iterator<JsonNode> lists = node.path("LUZON").getElements();
		while(lists.hasNext()) {
			JsonNode nx = lists.next();
			luzon.add(new VetDetails(nx));
		}
		
		// SOUTH_LUZON is read before NORTH_LUZON even though the fields list north first. The
		// lists are separate, so this order has no effect.
		Iterator<JsonNode> lists2 = node.path("SOUTH_LUZON").getElements();
		while(lists2.hasNext()) {
			JsonNode nx = lists2.next();
			southLuzon.add(new VetDetails(nx));
		}
		
		Iterator<JsonNode> lists3 = node.path("NORTH_LUZON").getElements();
		while(lists3.hasNext()) {
			JsonNode nx = lists3.next();
			northLuzon.add(new VetDetails(nx));
		}
		
		Iterator<JsonNode> lists4 = node.path("VISAYAS").getElements();
		while(lists4.hasNext()) {
			JsonNode nx = lists4.next();
			visayas.add(new VetDetails(nx));
		}
		
		Iterator<JsonNode> lists5 = node.path("VISAYAS_1").getElements();
		while(lists5.hasNext()) {
			JsonNode nx = lists5.next();
			visayas1.add(new VetDetails(nx));
		}
		
		Iterator<JsonNode> lists6 = node.path("VISAYAS_2").getElements();
		while(lists6.hasNext()) {
			JsonNode nx = lists6.next();
			visayas2.add(new VetDetails(nx));
		}
		
		Iterator<JsonNode> lists7 = node.path("MINDANAO").getElements();
		while(lists7.hasNext()) {
			JsonNode nx = lists7.next();
			mindanao.add(new VetDetails(nx));
		}
		
		// Key spelling must match the JSON exactly, underscores included. A misspelt key silently
		// yields an empty list, because path returns a missing node rather than null.
		Iterator<JsonNode> lists8 = node.path("NORTH_WESTERN_MINDANAO").getElements();
		while(lists8.hasNext()) {
			JsonNode nx = lists8.next();
			northWesternMindanao.add(new VetDetails(nx));
		}

		Iterator<JsonNode> lists9 = node.path("SOUTH_CENTRAL_MINDANAO").getElements();
		while(lists9.hasNext()) {
			JsonNode nx = lists9.next();
			southCentralMindanao.add(new VetDetails(nx));
		}
		
	}

	public ArrayList<VetDetails> getLuzon() {
		return luzon;
	}

	public ArrayList<VetDetails> getNorthLuzon() {
		return northLuzon;
	}

	public ArrayList<VetDetails> getSouthLuzon() {
		return southLuzon;
	}

	public ArrayList<VetDetails> getVisayas() {
		return visayas;
	}

	public ArrayList<VetDetails> getVisayas1() {
		return visayas1;
	}

	public ArrayList<VetDetails> getVisayas2() {
		return visayas2;
	}

	public ArrayList<VetDetails> getMindanao() {
		return mindanao;
	}

	public ArrayList<VetDetails> getNorthWesternMindanao() {
		return northWesternMindanao;
	}

	public ArrayList<VetDetails> getSouthCentralMindanao() {
		return southCentralMindanao;
	}

	
	
	
}
