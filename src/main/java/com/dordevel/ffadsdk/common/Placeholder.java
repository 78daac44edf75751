/*
 * An empty class with no fields, constructors or methods.
 */
package com.dordevel.ffadsdk.common;

public class Placeholder {
}
