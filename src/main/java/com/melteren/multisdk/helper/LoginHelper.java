/*
 * Declares an empty public class with no fields or methods.
 */
package com.melteren.multisdk.helper;

public class LoginHelper {
}
