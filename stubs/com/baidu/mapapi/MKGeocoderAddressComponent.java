// Stand-in for the Baidu map SDK 1.x MKGeocoderAddressComponent (the map maker's geocoder, not
// rebuilt): the street part of an address.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String street;
	public String streetNumber;
}
