/*
 * Declares an empty public class with no fields or methods.
 */
package com.evronor.util;

public class VObj {
}
