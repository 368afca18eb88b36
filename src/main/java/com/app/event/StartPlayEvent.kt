/*
 * Pairs a video URL with an integer state in one immutable value.
 */
package com.app.event

data class StartPlayEvent(val videoUrl:String,val state:Int)
