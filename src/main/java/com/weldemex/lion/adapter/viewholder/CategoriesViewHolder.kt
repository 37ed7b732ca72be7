/*
 * Binds one category row. It shows the name with question marks removed and, on direct-to-TV
 * devices, swaps the logo between the selected and plain playlist drawables as the row gains and
 * loses focus. Clicks report the row's current adapter position and its category to the listener.
 */
package com.weldemex.lion.adapter.viewholder

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.weldemex.lion.R
import com.weldemex.lion.adapter.CategoryListener
import com.weldemex.lion.data.model.Category
import com.weldemex.lion.databinding.ItemCategoryBinding
import com.weldemex.lion.helper.Utils

class CategoriesViewHolder(private val binding: ItemCategoryBinding, private val listener: CategoryListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Category) {
        // Every question mark is removed, not only a trailing one; for example "Kids?Shows?"
        // becomes "KidsShows".
        binding.name.text = data.name.replace("?", "")
        if (Utils.isDirectToTV(binding.root.context)) {
            // Each bind replaces the focus listener set by an earlier bind; off TV no focus
            // listener is set, so the logo never changes.
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding.logo.setImageDrawable(AppCompatResources.getDrawable(binding.root.context, R.drawable.video_playlist_selected))
                } else {
                    binding.logo.setImageDrawable(AppCompatResources.getDrawable(binding.root.context, R.drawable.video_playlist))
                }
            }
        }
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            // The position is read at click time, so it reflects moves made since binding; when
            // the holder has no position, the click is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onCategoryClicked(position, data)
            }
        }
    }
}
