/*
 * Bundles a UserBase, its label strings and a voice description, all reassignable.
 */
package com.app.model

data class VideoGirlUser(var userBase:UserBase, var listLabel:List<String>, var voiceDescribe:String)
