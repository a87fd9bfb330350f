package me.mart.offlinepay.utils;

import java.util.Map;
import java.util.regex.Matcher;

/** Texts read from messages.yml under the lower-case name */
public enum Messages {
	
	CANNOT_AFFORD,
	PAYMENT_CANCELLED,
	PAYMENT_SENT,
	PAYMENT_RECEIVED,
	PAYMENT_LOGGED,
	INVALID_AMOUNT,
	START_PERIODICPAY_LIST,
	PAYMENT_DESCRIPTION,
	PAYMENT_DESCRIPTION_OLD,
	NO_ACTIVE_PAYMENTS,
	NO_OLD_PAYMENTS;
	
	public String get() {
		// A key missing from messages.yml gives null.
		return Files.MESSAGES.getFile().getString(name().toLowerCase());
	}
	
	/** Replaces each key, a regex such as "\\{from\\}", with its value */
	public String get(Map<String,String> map) {
		String text = get();
		for (Map.Entry<String,String> entry : map.entrySet())
			text = text.replaceAll(entry.getKey(), Matcher.quoteReplacement(entry.getValue()));
		return text;
	}
	
}
