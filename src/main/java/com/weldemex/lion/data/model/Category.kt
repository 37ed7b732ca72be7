/*
 * Holds a category that Gson fills from JSON. Its id alone decides identity in sets and maps.
 */
package com.weldemex.lion.data.model

import com.google.gson.annotations.SerializedName

class Category {
    @SerializedName("category_id")
    lateinit var id: String
    @SerializedName("category_name")
    lateinit var name: String
    @SerializedName("parent_id")
    var parent: Int? = null

    /**
     * Only id is compared, so categories that share an id but differ in name or parent count as
     * equal; hashCode agrees. Reading id before it is set throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
