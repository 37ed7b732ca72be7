/*
 * Shows episodes in a RecyclerView, with one episode item layout inflated per row and bound
 * through EpisodesViewHolder. The single cover URL given to the adapter is passed to every row, so
 * all rows load the same image. Clicks go to the listener given at construction. DiffUtil matches
 * rows by episode id and redraws a row only when the old and new episodes are not equal.
 */
package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.EpisodesViewHolder
import com.weldemex.lion.data.model.Episode
import com.weldemex.lion.databinding.ItemEpisodeBinding

class EpisodesListAdapter(private val listener: EpisodesListListener, private val cover: String) :
    ListAdapter<Episode, EpisodesViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpisodesViewHolder {
        val binding =
            ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpisodesViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: EpisodesViewHolder,
        position: Int
    ) {
        val episode = getItem(position)
        // The cover is not stored in the episode, so it is handed over again on each bind.
        holder.bind(episode, cover)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<Episode>() {

        override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
            // Rows with the same id count as one item, so ids must be unique within a list for
            // moves and changes to be matched correctly.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
            return oldItem == newItem
        }
    }
}
