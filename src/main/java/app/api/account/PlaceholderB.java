/*
 * Declares an empty final class with no fields or methods.
 */
package app.api.account;

public final class PlaceholderB {
	
}
