/*
 * Declares PayResult as an empty class with no fields or methods.
 */
package com.dradavel.ding192.base360.net.bean;

public class PayResult {

}
