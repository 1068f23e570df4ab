/*
 * Holds a user's profile read from a JSON object, plus an image path to upload that only the
 * setter fills.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

import org.codehaus.jackson.JsonNode;

public class User implements Serializable{

	private String imageToUpload;
	private String id;
	private String name;
	private String address;
	private String contact;
	private String email;
	private String facebookId;
	private String facebookAccount;
	private String image;

	/**
	 * Leaves every field null. Only imageToUpload can be set afterwards.
	 */
	public User() {
		
	}
	
	public User(JsonNode node) {
		id = node.path("id").getTextValue();
		name = node.path("name").getTextValue();
		address = node.path("address").getTextValue();
		contact = node.path("contact").getTextValue();
		// email comes from "display_email" rather than "email". JSON keys differ from field names,
		// so renaming a field does not change what is read.
		email = node.path("display_email").getTextValue();
		facebookId = node.path("facebook_id").getTextValue();
		facebookAccount = node.path("facebook_account").getTextValue();
		// image takes the "picture_filename" value as given.
		image = node.path("picture_filename").getTextValue();
	}
	

	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getContact() {
		return contact;
	}
	public String getEmail() {
		return email;
	}
	public String getImage() {
		return image;
	}
	public String getImageToUpload() {
		return imageToUpload;
	}
	/**
	 * imageToUpload is the only mutable field and is never read from JSON.
	 */
	public void setImageToUpload(String imageToUpload) {
		this.imageToUpload = imageToUpload;
	}
	public String getFacebookId() {
		return facebookId;
	}
	public String getFacebookAccount() {
		return facebookAccount;
	}
	public String getId() {
		return id;
	}

	
	
}
