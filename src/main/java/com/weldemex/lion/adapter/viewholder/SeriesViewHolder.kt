/*
 * Binds one series entry to its row view by showing the name and, when the cover string is
 * non-empty, loading that cover into the logo through Glide. A click reports the holder's current
 * adapter position and the entry to the listener. The logo rests at alpha 150 of 255, and on TV
 * devices the row's focus changes switch it between full and dimmed.
 */
package com.weldemex.lion.adapter.viewholder

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.weldemex.lion.R
import com.weldemex.lion.adapter.SeriesListListener
import com.weldemex.lion.data.model.Serie
import com.weldemex.lion.databinding.ItemSerieBinding
import com.weldemex.lion.helper.Utils

class SeriesViewHolder(val binding: ItemSerieBinding, private val listener: SeriesListListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Serie) {
        binding.name.text = data.name
        try {
            if (data.cover != "") {
                Glide
                    .with(binding.root.context)
                    .load(data.cover)
                    .into(binding.logo)
            }
        } catch (exc: GlideException) {
            // If Glide throws here, the bundled movie drawable is shown in place of the cover.
            binding.logo.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.movie
                )
            )
        } finally {
            // Runs on every path, so the logo starts dimmed whether or not a cover was loaded.
            binding.logo.imageAlpha = 150
        }
        binding.root.setOnClickListener {
            // The position is read at click time rather than at bind time, so it stays correct
            // after items shift.
            val position = bindingAdapterPosition
            // NO_POSITION means the holder is no longer tied to an adapter item, so the click is
            // ignored.
            if (position != RecyclerView.NO_POSITION) {
                listener.onSerieClicked(position, data)
            }
        }
        val context = binding.root.context
        // tv case
        if (Utils.isDirectToTV(context)) {
            // Setting the listener replaces any earlier one, so repeated binds do not stack
            // listeners.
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
