/*
 * Shows series in a RecyclerView, with one serie item layout inflated per row and bound through
 * SeriesViewHolder, which receives the click listener. DiffUtil treats two series as the same row
 * when their num matches, and redraws that row only when the items are not equal.
 */
package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.SeriesViewHolder
import com.weldemex.lion.data.model.Serie
import com.weldemex.lion.databinding.ItemSerieBinding

class SeriesListAdapter(
    private val listener: SeriesListListener
) : ListAdapter<Serie, SeriesViewHolder>(
    FolderDiffCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SeriesViewHolder {
        val binding = ItemSerieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeriesViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: SeriesViewHolder,
        position: Int
    ) {
        val serie = getItem(position)
        holder.bind(serie)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<Serie>() {

        override fun areItemsTheSame(oldItem: Serie, newItem: Serie): Boolean {
            // Identity rests on num alone, so two series that share a num are matched as one row
            // during a list update.
            return oldItem.num == newItem.num
        }

        override fun areContentsTheSame(oldItem: Serie, newItem: Serie): Boolean {
            return oldItem == newItem
        }
    }
}
