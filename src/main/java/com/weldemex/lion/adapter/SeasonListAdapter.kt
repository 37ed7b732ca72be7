package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.SeasonViewHolder
import com.weldemex.lion.data.model.Season
import com.weldemex.lion.databinding.ItemEpisodeBinding

/**
 * Lists the seasons of one series; season rows reuse the episode item layout.
 */
class SeasonListAdapter(
    private val listener: SeasonListListener
) : ListAdapter<Season, SeasonViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SeasonViewHolder {
        val binding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeasonViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: SeasonViewHolder,
        position: Int
    ) {
        val season = getItem(position)
        holder.bind(season)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<Season>() {

        override fun areItemsTheSame(oldItem: Season, newItem: Season): Boolean {
            // Seasons with an equal season number count as the same row.
            return oldItem.seasonNumber == newItem.seasonNumber
        }

        override fun areContentsTheSame(oldItem: Season, newItem: Season): Boolean {
            // Season is a data class, so any differing field makes the row rebind.
            return oldItem == newItem
        }
    }
}
