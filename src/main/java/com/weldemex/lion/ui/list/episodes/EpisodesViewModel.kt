/*
 * Holds the last clicked episode position across fragment view recreation.
 */
package com.weldemex.lion.ui.list.episodes

import androidx.lifecycle.ViewModel

class EpisodesViewModel : ViewModel() {

    var selected = 0

}
