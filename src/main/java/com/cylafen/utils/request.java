/*
 * Empty class in the utils package that declares no fields or methods.
 */
package com.cylafen.utils;

public class request {
}
