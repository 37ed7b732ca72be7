package com.weldemex.lion.ui.player

import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.ui.list.tv.TvViewModel

/**
 * The players' view model: the track selector and the mute switch are TvViewModel's own.
 */
class PlayerViewModel(mainRepository: MainRepository) : TvViewModel(mainRepository)
