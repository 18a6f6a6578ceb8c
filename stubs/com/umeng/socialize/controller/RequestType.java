// Stand-in for the Umeng share SDK RequestType (a share and sign-in service, not rebuilt): the kind
// of service asked of UMServiceFactory.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
