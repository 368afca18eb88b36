/*
 * Wraps a mutable ArrayList of VideoGirlUser entries as one response value.
 */
package com.app.model.response

import com.app.model.VideoGirlUser

data class GetVideoGirlUserResponse(var listUser:ArrayList<VideoGirlUser>)
