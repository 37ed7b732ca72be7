/*
 * Shows Category rows in a RecyclerView. ListAdapter diffs each submitted list with
 * FolderDiffCallback, onCreateViewHolder inflates a row and gives it the one shared listener, and
 * onBindViewHolder hands the item at a position to that holder.
 */
package com.weldemex.lion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.weldemex.lion.adapter.viewholder.CategoriesViewHolder
import com.weldemex.lion.data.model.Category
import com.weldemex.lion.databinding.ItemCategoryBinding

/**
 * Lists categories, and each holder forwards taps to the given listener.
 */
class CategoryAdapter(
    private val listener: CategoryListener
) : ListAdapter<Category, CategoriesViewHolder>(FolderDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoriesViewHolder {
        // Passing parent with attachToParent false gives the row its layout params while
        // RecyclerView still adds the view itself.
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoriesViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: CategoriesViewHolder,
        position: Int
    ) {
        val category = getItem(position)
        holder.bind(category)
    }

    class FolderDiffCallback : DiffUtil.ItemCallback<Category>() {

        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            // Categories with an equal id count as the same row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
            // A row matched by id rebinds only when Category equality reports a change.
            return oldItem == newItem
        }
    }
}
