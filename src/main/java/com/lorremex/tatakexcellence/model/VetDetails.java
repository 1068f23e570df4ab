/*
 * Holds one vet's name parts, area, area group, position, email and phone, read from an element of
 * a region array handled by Vet.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class VetDetails implements Serializable{

	private static final long serialVersionUID = -7007014696099017450L;
	private String firstName;
	private String lastName;
	private String middleName;
	private String area;
	private String areaGroup;
	private String position;
	private String emailAdd;
	private String contactNo;
	
	
	/**
	 * Sets only firstName. All other fields stay null, so every getter except getFirstName returns
	 * null for such an instance.
	 */
	public VetDetails(String firstName) {
		this.firstName = firstName;
	}
	
	/**
	 * JSON keys are lower-case with no separators ("lastname", "firstname", "middlename"), except
	 * "area_group". The keys "email" and "phone" fill emailAdd and contactNo, and any missing or
	 * non-string key leaves its field null.
	 */
	public VetDetails(JsonNode node) {
		this.lastName = node.path("lastname").getTextValue();
		this.firstName = node.path("firstname").getTextValue();
		this.middleName = node.path("middlename").getTextValue();
		this.area = node.path("area").getTextValue();
		this.areaGroup = node.path("area_group").getTextValue();
		this.position = node.path("position").getTextValue();
		this.emailAdd = node.path("email").getTextValue();
		this.contactNo = node.path("phone").getTextValue();
		
	}

	public String getLastName() {
		return lastName;
	}
	
	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getPosition() {
		return position;
	}

	public String getArea() {
		return area;
	}

	public String getEmailAdd() {
		return emailAdd;
	}

	public String getContactNo() {
		return contactNo;
	}

	public String getAreaGroup() {
		return areaGroup;
	}

	

}
