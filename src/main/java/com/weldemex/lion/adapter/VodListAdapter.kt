package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.VodViewHolder
import com.weldemex.lion.data.model.VOD
import com.weldemex.lion.databinding.ItemMovieBinding

/**
 * Lists movies, and each holder forwards taps to the given listener.
 */
class VodListAdapter(
    private val listener: VodListListener
) : ListAdapter<VOD, VodViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VodViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VodViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: VodViewHolder,
        position: Int
    ) {
        val vod = getItem(position)
        holder.bind(vod)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<VOD>() {

        override fun areItemsTheSame(oldItem: VOD, newItem: VOD): Boolean {
            // Movies with an equal num count as the same row.
            return oldItem.num == newItem.num
        }

        override fun areContentsTheSame(oldItem: VOD, newItem: VOD): Boolean {
            // Uses VOD equality to decide whether a matched row must rebind.
            return oldItem == newItem
        }
    }
}
