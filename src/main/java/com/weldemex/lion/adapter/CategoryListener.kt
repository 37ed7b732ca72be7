/*
 * Callback that a category row calls with its adapter position and category.
 */
package com.weldemex.lion.adapter

import com.weldemex.lion.data.model.Category

interface CategoryListener {
    fun onCategoryClicked(position: Int, category: Category)
}
