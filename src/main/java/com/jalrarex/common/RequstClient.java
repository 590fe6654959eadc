/*
 * Public class with no fields or methods.
 */
package com.jalrarex.common;

public class RequstClient {
}
