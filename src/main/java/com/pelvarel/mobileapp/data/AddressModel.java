/*
 * Holds a postal address as public strings that account requests copy into JSON.
 */
package com.pelvarel.mobileapp.data;

public class AddressModel {
	public String addressLine1;
	public String addressLine2;
	public String city;
	public String state;
	public String zipCode; 
}
