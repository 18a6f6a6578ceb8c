/*
 * Matches phone numbers and email addresses against fixed patterns, returning false for null
 * rather than throwing.
 */
package com.valrevia.easytaxi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidator {

	/**
	 * A mobile number: "1" and ten more digits, e.g. "13800000000".
	 */
	public static boolean isPhoneNumber(String phone) {
		if (phone == null) {
			return false;
		}
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher matcher = pattern.matcher(phone);
		// matches() needs the whole string, so "+8613800000000" or a 12-digit number fails.
		return matcher.matches();
	}

	/**
	 * An email address: name, "@", then a domain with at least one dot, e.g. "a.b@c.com".
	 */
	public static boolean isValidEmail(String email) {
		if (email == null) {
			return false;
		}
		// \w covers letters, digits and underscore; "a@b" fails because its domain has no dot.
		Pattern pattern = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
