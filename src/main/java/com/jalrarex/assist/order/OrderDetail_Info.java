/*
 * Declares an empty class with no fields or methods.
 */
package com.jalrarex.assist.order;

public class OrderDetail_Info {
}
