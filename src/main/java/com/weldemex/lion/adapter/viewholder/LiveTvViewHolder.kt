/*
 * Binds one live channel row. The name is shown without a leading bracketed tag, and the channel
 * icon is loaded with Glide or replaced by the TV drawable. On direct-to-TV devices the row gets
 * the selected background while focused and a transparent one otherwise, and a click first moves
 * focus to the row. Clicks then report the row's current position and channel to the listener.
 */
package com.weldemex.lion.adapter.viewholder

import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.weldemex.lion.R
import com.weldemex.lion.adapter.TvListListener
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.databinding.ItemStreamBinding
import com.weldemex.lion.helper.Utils

class LiveTvViewHolder(val binding: ItemStreamBinding, private val listener: TvListListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Live) {
        // substringAfter cuts just after the first "]", so "[HD] News" becomes " News" with its
        // leading space. A name that starts with "[" but has no "]" is shown unchanged.
        binding.name.text = if (data.name.startsWith("[")) data.name.substringAfter(
            "]"
        ) else data.name
        try {
            // An empty icon URL skips loading; the row's earlier load is cleared and the TV
            // drawable shown, so a reused row keeps no other channel's logo.
            if (data.streamIcon != "")
                Glide.with(binding.root.context).load(data.streamIcon).into(binding.logo)
            else {
                Glide.with(binding.root.context).clear(binding.logo)
                binding.logo.setImageDrawable(AppCompatResources.getDrawable(binding.root.context, R.drawable.tv))
            }
        } catch (e: GlideException) {
            binding.logo.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.tv
                )
            )
        }
        if (Utils.isDirectToTV(binding.root.context)) {
            // Each bind replaces any earlier focus listener; losing focus always sets the
            // background to transparent, not to the layout's original background.
            binding.root.setOnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    binding.root.background =
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            R.drawable.item_background_selected
                        )
                } else {
                    binding.root.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            // requestFocusFromTouch leaves touch mode and focuses this row, so the focus listener
            // above paints the selected background before the click is reported.
            if (Utils.isDirectToTV(binding.root.context)) {
                binding.root.requestFocusFromTouch()
            }
            // When the holder has no position, such as during removal, focus may still move but no
            // click is reported.
            if (position != RecyclerView.NO_POSITION) {
                listener.onTVClicked(position, data)
            }
        }
    }
}
