/*
 * Holds either a loaded User or an error string resource id.
 */
package com.weldemex.lion.ui.main

import com.weldemex.lion.room.entity.User

data class MainUserResult(
    val success: User? = null, val error: Int? = null
)
