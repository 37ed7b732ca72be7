package com.weldemex.lion.ui.list.seasons

import androidx.lifecycle.ViewModel

/**
 * Lives in the fragment's ViewModel scope, so it outlasts view recreation.
 */
class SeasonViewModel : ViewModel() {
    /**
     * Starts at 0, the first season; SeasonFragment sets it to the tapped season.
     */
    var selected: Int = 0
}
