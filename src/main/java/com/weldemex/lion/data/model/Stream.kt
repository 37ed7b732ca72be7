/*
 * Open base holding a stream's id, number, name, extension and MIME type.
 */
package com.weldemex.lion.data.model

open class Stream(
    open var streamId: Int,
    open var streamNum: Int,
    open var streamName: String,
    open var ext: String,
    open var mimeType: String?
)
