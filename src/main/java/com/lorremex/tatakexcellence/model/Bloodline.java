/*
 * Holds a bloodline name and its share as a fraction string in "n/d" form, and can add more shares
 * into that fraction.
 */
package com.lorremex.tatakexcellence.model;

import java.io.Serializable;

public class Bloodline implements Serializable{

	private String name;
	private String fraction;

	public Bloodline(String name, String fraction) {
		this.name = name;
		// A bare "1" is stored as "1/1" so that addFraction finds a slash. Any other value is kept
		// as given and must already be "n/d" for addFraction to parse it. A null fraction throws
		// here.
		if(fraction.equals("1")) {
			this.fraction = "1/1";
		} else
		this.fraction = fraction;
	}

	public String getName() {
		return name;
	}

	public String getFraction() {
		return fraction;
	}
	
	/**
	 * Adds by cross-multiplying with no reduction: "1/2" plus "1/4" gives (1*4 + 1*2)/(2*4) =
	 * "6/8". A bare "1" from a pure line counts as "1/1".
	 */
	public void addFraction(String addWith) {
		if(addWith.equals("1")) addWith = "1/1";
		String[] splitFraction = fraction.split("/");
		int numerator = Integer.parseInt(splitFraction[0]);
		int denominator = Integer.parseInt(splitFraction[1]);
	
		String[] splitFractionWith = addWith.split("/");
		int addNumerator = Integer.parseInt(splitFractionWith[0]);
		int addDenominator = Integer.parseInt(splitFractionWith[1]);
		
		int commonDenominator = denominator * addDenominator;
		
		fraction = ((numerator*addDenominator)+(addNumerator*denominator))+"/"+commonDenominator;
	}
}
