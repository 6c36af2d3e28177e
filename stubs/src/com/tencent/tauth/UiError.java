package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's error object (see Tencent). */
public class UiError {

	public String errorMessage;
}
