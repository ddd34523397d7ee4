package com.renvivo.app.ui.cloud.worker

import com.renvivo.app.data.model.bean.cloud.CloudFile

// Orders files by id, highest first
class CloudUploadFileWorkerSortByIdDescending<T> : Comparator<CloudFile> {
    /**
     * Swapping o1 and o2 reverses the natural order, so higher ids sort first.
     */
    override fun compare(o1: CloudFile, o2: CloudFile): Int = compareValues(o2.id, o1.id)
}
