// Stand-in for the Baidu map SDK 1.x MKGeocoderAddressComponent (the map maker's geocoder, not
// rebuilt): the city and street parts of an address.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
	public String street;
	public String streetNumber;
}
