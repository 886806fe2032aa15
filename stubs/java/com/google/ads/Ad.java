/*
 * Stand-in for the ad service library's Ad type (com.google.ads), which no package registry
 * serves. Here it is only a marker for ads reported to an AdListener.
 */
package com.google.ads;

/**
 * An ad that can report to an AdListener.
 */
public interface Ad {
}
