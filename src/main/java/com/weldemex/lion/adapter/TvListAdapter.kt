/*
 * Shows live channels in a RecyclerView, with one stream item layout inflated per row and bound
 * through LiveTvViewHolder, which receives the click listener. DiffUtil treats two channels as the
 * same row when their num matches, and redraws that row only when the items are not equal.
 */
package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.LiveTvViewHolder
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.databinding.ItemStreamBinding

class TvListAdapter(
    private val listener: TvListListener
) : ListAdapter<Live, LiveTvViewHolder>(FolderDiffCallback()) {

    private var selectedItem: Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveTvViewHolder {
        val binding = ItemStreamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveTvViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: LiveTvViewHolder,
        position: Int
    ) {
        val live = getItem(position)
        holder.bind(live)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<Live>() {

        override fun areItemsTheSame(oldItem: Live, newItem: Live): Boolean {
            // Identity rests on num alone, so a duplicate num within one list makes two channels
            // count as the same row.
            return oldItem.num == newItem.num
        }

        override fun areContentsTheSame(oldItem: Live, newItem: Live): Boolean {
            return oldItem == newItem
        }
    }
}
