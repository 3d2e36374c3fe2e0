/*
 * Shared string constants: a custom-scheme URI and a uid parameter key.
 */
package net.jalvirel.liulanqi;

public class Defs {
	public static final String MENTIONS_SCHEMA = "chaolianjie://message_private_url";
	
	public static final String PARAM_UID = "uid";
}
