// Stand-in for the Baidu map SDK 1.x MKTransitRouteResult (the map maker's search, not rebuilt): the result
// type of the transit route callback of MKSearchListener; the stand-in never makes one.
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
