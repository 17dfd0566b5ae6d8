/*
 * Small string helpers for the page plugins.
 */
package com.ctrip.ct.util

/** The text itself, or null when it is null or empty (so callers can test one value). */
fun String?.checkNullOrEmpty(): String? = if (this.isNullOrEmpty()) null else this
