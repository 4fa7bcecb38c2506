/*
 * Stand-in for the Facebook SDK's login result; the caller reads the profile instead.
 */
package com.facebook.login;

public class LoginResult {
}
