package com.dordevel.ffadsdk.common.model;

/**
 * Data bound to an express ad view; holds nothing yet.
 */
public class BoundData {
}
