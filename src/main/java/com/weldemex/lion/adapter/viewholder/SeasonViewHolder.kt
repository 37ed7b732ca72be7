/*
 * Binds one season row using the episode item layout. It shows the name, loads the cover with
 * Glide when the cover is not empty, and dims the logo to alpha 150, raising it to 255 while the
 * row is focused on direct-to-TV devices. Clicks report the row's current position and season to
 * the listener.
 */
package com.weldemex.lion.adapter.viewholder

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.weldemex.lion.R
import com.weldemex.lion.adapter.SeasonListListener
import com.weldemex.lion.data.model.Season
import com.weldemex.lion.databinding.ItemEpisodeBinding
import com.weldemex.lion.helper.Utils

class SeasonViewHolder(val binding: ItemEpisodeBinding, private val listener: SeasonListListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Season) {
        binding.name.text = data.name
        binding.logo.imageAlpha = 150
        try {
            // An empty cover skips loading, so a reused row keeps whatever image its logo already
            // holds.
            if (data.cover != "") {
                Glide.with(binding.root.context).load(data.cover).into(binding.logo)
            }
        } catch (e: GlideException) {
            binding.logo.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.movie
                )
            )
        } finally {
            // Setting the alpha in finally keeps each bind dimmed, whether or not loading threw.
            binding.logo.imageAlpha = 150
        }

        binding.root.setOnClickListener {
            val index = bindingAdapterPosition
            // The position is read at click time; when the holder has no position, the click is
            // dropped.
            if (index != RecyclerView.NO_POSITION) {
                listener.onSeasonClicked(index, data)
            }
        }
        if (Utils.isDirectToTV(binding.root.context)) {
            // Each bind replaces any earlier focus listener; off TV no listener is set, so the
            // logo stays at 150.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.logo.imageAlpha = if (hasFocus) 255 else 150
            }
        }
    }
}
