package com.weldemex.lion.ui.list.seasons

import androidx.lifecycle.ViewModel

/**
 * Lives in the fragment's ViewModel scope, so it outlasts view recreation.
 */
class SeasonViewModel : ViewModel() {
    /**
     * Starts at 0, the first season. It can be changed only inside this class.
     */
    var selected: Int = 0
        private set
}
