/*
 * Binds one VOD entry to its row view by showing the name and, when the icon string is non-empty,
 * loading that icon through Glide. A click reports the current adapter position and the entry to
 * the listener. On TV devices, focus raises the logo's alpha to 255, and losing focus dims it back
 * to 150.
 */
package com.weldemex.lion.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldemex.lion.adapter.VodListListener
import com.weldemex.lion.data.model.VOD
import com.weldemex.lion.databinding.ItemMovieBinding
import com.weldemex.lion.helper.Utils

class VodViewHolder(val binding: ItemMovieBinding, private val listener: VodListListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: VOD) {
        binding.name.text = data.name
        // The logo is dimmed before any load, so entries without an icon are dimmed too.
        binding.logo.imageAlpha = 150
        if (data.streamIcon != "") {
            Glide
                .with(binding.root.context)
                .load(data.streamIcon)
                .into(binding.logo)
            binding.logo.imageAlpha = 150
        }
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            // Clicks on a holder that has been detached from its item (NO_POSITION) are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onVodClicked(position, data)
            }
        }
        val context = binding.root.context
        // tv case
        if (Utils.isDirectToTV(context)) {
            binding.root.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    binding.logo.imageAlpha = 255
                } else {
                    binding.logo.imageAlpha = 150
                }
            }
        }
    }

}
