/*
 * Binds one programme guide row. Title and description arrive Base64-encoded and are decoded as
 * UTF-8, and the start and end values are filled into the epg_date string resource.
 */
package com.weldemex.lion.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.weldemex.lion.R
import com.weldemex.lion.data.model.Epg
import com.weldemex.lion.databinding.EpgItemBinding
import java.util.Base64

class EpgTvViewHolder(val binding: EpgItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Epg) {
        // A title that is not valid Base64 makes decode throw IllegalArgumentException.
        binding.title.text = String(Base64.getDecoder().decode(data.title), Charsets.UTF_8)
        binding.description.text = String(Base64.getDecoder().decode(data.description), Charsets.UTF_8)
        binding.date.text = binding.root.context.getString(R.string.epg_date, data.start, data.end)
    }
}
