/*
 * Declares an empty class with no fields or methods.
 */
package com.telvalin.adapter;

public class IDisplayActionAdapter {
}
