/*
 * Callback that a serie row calls with its adapter position and serie.
 */
package com.weldemex.lion.adapter

import com.weldemex.lion.data.model.Serie

interface SeriesListListener {
    fun onSerieClicked(position: Int, serie: Serie)
}
