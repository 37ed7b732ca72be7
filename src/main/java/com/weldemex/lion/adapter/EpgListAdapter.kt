package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.EpgTvViewHolder
import com.weldemex.lion.data.model.Epg
import com.weldemex.lion.databinding.EpgItemBinding

/**
 * Lists the EPG entries of the selected channel; rows are not clickable.
 */
class EpgListAdapter : ListAdapter<Epg, EpgTvViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpgTvViewHolder {
        val binding = EpgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpgTvViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: EpgTvViewHolder,
        position: Int
    ) {
        val epg = getItem(position)
        holder.bind(epg)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<Epg>() {

        override fun areItemsTheSame(oldItem: Epg, newItem: Epg): Boolean {
            // Entries with an equal id count as the same row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Epg, newItem: Epg): Boolean {
            // Epg is a data class, so any differing field makes the row rebind.
            return oldItem == newItem
        }
    }
}
