/*
 * Binds one episode row: the title, the shared cover loaded with Glide, and a logo dimmed to alpha
 * 150 that turns fully opaque while the row has focus on direct-to-TV devices. Clicks send the
 * row's current position and episode to the listener, and a layout listener, added once per
 * holder, keeps the title scrolled toward its end.
 */
package com.weldemex.lion.adapter.viewholder

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.weldemex.lion.R
import com.weldemex.lion.adapter.EpisodesListListener
import com.weldemex.lion.data.model.Episode
import com.weldemex.lion.databinding.ItemEpisodeBinding
import com.weldemex.lion.helper.Utils

class EpisodesViewHolder(val binding: ItemEpisodeBinding, private val listener: EpisodesListListener) :
    RecyclerView.ViewHolder(binding.root) {

    private var scrollOffset = 0
    private var scrollListenerAdded = false
    fun bind(data: Episode, cover: String) {
        binding.name.text = data.title
        try {
            // A blank cover skips loading, so the logo keeps whatever image it already holds.
            if (cover.isNotBlank()) {
                Glide.with(binding.root.context).load(cover).into(binding.logo)
            }
        } catch (e: GlideException) {
            binding.logo.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.movie
                )
            )
        } finally {
            // Alpha 150 of 255 is about 59% opacity; setting it in finally means each bind starts
            // dimmed, even for a reused row that was focused.
            binding.logo.imageAlpha = 150
        }
        if (Utils.isDirectToTV(binding.root.context)) {
            // This replaces any focus listener from an earlier bind and toggles the logo between
            // 255 when focused and 150 when not.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.logo.imageAlpha = if (hasFocus) 255 else 150
            }
        }
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            // The position is read at click time; when the holder has no position, the click is
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onEpisodeClicked(position, data)
            }
        }
        // After layout, the title scrolls toward its end, and the scroll view clamps the
        // width-sized offset to its maximum. The listener reads no data, so it is added once per
        // holder, not on every bind.
        if (!scrollListenerAdded) {
            scrollListenerAdded = true
            binding.name.viewTreeObserver.addOnGlobalLayoutListener {
                // The listener is never removed, so the scroll repeats on every layout pass; for
                // example, a 600 px title in a 400 px wide scroll view asks for 600 and stops at
                // 200.
                val scrollX = binding.name.width
                binding.scrollView.smoothScrollTo(scrollX, 0)
            }
        }
    }
}
