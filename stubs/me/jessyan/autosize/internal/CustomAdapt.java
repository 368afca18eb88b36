/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which is not on the class path here: the
 * interface an activity implements to give its own design size. Nothing reads it in this build,
 * so the activity keeps the normal density.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** Whether the design size is a width (else a height). */
    boolean isBaseOnWidth();

    /** The design size in dp. */
    float getSizeInDp();
}
