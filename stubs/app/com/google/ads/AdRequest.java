/*
 * Stand-in for the ad service's request (com.google.ads). The ad service can't be had here: the
 * request carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
