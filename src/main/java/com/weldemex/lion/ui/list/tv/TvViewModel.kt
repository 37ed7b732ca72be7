/*
 * Loads live streams for a category and the EPG for one stream from the repository. Each result
 * goes into its own LiveData, and an error produces an empty list. filter narrows the last loaded
 * streams by name, ignoring case, and gives null before any load. muteClicked toggles system audio
 * mute through AudioManager, and trackSelector holds a player selector that this class only
 * stores.
 */
package com.weldemex.lion.ui.list.tv

import android.media.AudioManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.Epg
import com.weldemex.lion.data.model.Live

import kotlinx.coroutines.launch

open class TvViewModel(private val repository: MainRepository) :
    ViewModel() {

    private val _searchStreamsResult = MutableLiveData<List<Live>>()
    val searchStreamsResult: LiveData<List<Live>> = _searchStreamsResult

    private val _searchEPGResult = MutableLiveData<List<Epg>>()
    val searchEpgResult: LiveData<List<Epg>> = _searchEPGResult

    private val _filteredResult = MutableLiveData<List<Live>?>()
    val filteredResult: LiveData<List<Live>?> = _filteredResult

    private var _filter = ""
    val filter get() = _filter
    /**
     * Nothing in this class reads or sets this field; it is only kept here.
     */
    var trackSelector: DefaultTrackSelector? = null

    /**
     * Returns the new mute state. Passing true unmutes and returns false; passing false mutes and
     * returns true. The caller must keep the returned value and pass it on the next call.
     */
    fun muteClicked(isMuted : Boolean, audioManager : AudioManager): Boolean {

        return if (isMuted) {
            audioManager.adjustVolume(AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_PLAY_SOUND)
            false
        } else {
            audioManager.adjustVolume(AudioManager.ADJUST_MUTE, AudioManager.FLAG_PLAY_SOUND)
            true
        }
    }

    fun searchStreams(categoryId: String) {
        viewModelScope.launch {
            when (val result = repository.getTvListByCategoryId(categoryId)) {
                is Result.Success -> {
                    _searchStreamsResult.value = result.data
                }
                is Result.Error -> _searchStreamsResult.value = emptyList()
            }
        }
    }

    fun searchEpg(streamId: Int) {
        viewModelScope.launch {
            // Each call replaces the previous channel's guide. On error the list becomes empty, so
            // an earlier channel's entries are not left showing.
            when (val result = repository.getEpgOfChannel(streamId)) {
                is Result.Success -> {
                    _searchEPGResult.value = result.data
                }
                is Result.Error -> _searchEPGResult.value = emptyList()
            }
        }
    }

    fun filter(filter: String) {
        _filter = filter
        // Null until searchStreams has finished once; the match ignores case.
        _filteredResult.value = searchStreamsResult.value?.filter { info: Live ->
            info.name.contains(
                filter,
                true
            )
        }
    }
}
