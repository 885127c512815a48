/*
 * Declares an empty utility class with no fields or methods.
 */
package com.valvalio.util;

public class PatternLockUtil {
}
