/*
 * Empty type with no members, taken as a parameter by SDKInterface.login.
 */
package com.melteren.multisdk.api;

public class LoginBean {
}
