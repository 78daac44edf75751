package com.dordevel.ffadsdk.ad.base;

/**
 * Marker interface without members.
 *
 */
public interface AdMarker {}
