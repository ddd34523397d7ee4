/*
 * Reads inspection records from the local database inside launch. It passes the caller one list
 * chosen by state, plus the not-uploaded and uploaded counts.
 */
package com.renvivo.app.ui.dev.bluetooth.vm

import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.base.viewmodel.BaseViewModel

class InspectViewModel : BaseViewModel() {
    /**
     * A queryState of 0 gives all records and 1 gives records with state 1. Any other value, for
     * example 5, gives records with states 0 or 2.
     */
    fun queryInspect(queryState: Int, onSuccess: (List<InspectBean>, Int, Int) -> Unit) {
        launch(
            {
                // All three queries run on every call, so both counts are correct whichever list
                // is returned.
                val listAll = AppDatabase.getInstance().InspectDao().getInspects()
                val listUnUpload = AppDatabase.getInstance().InspectDao().getInspectsByState(1)
                val listUploaded =
                    AppDatabase.getInstance().InspectDao().getInspectsByState(0, 2)
                val listQuery = when (queryState) {
                    0 -> listAll
                    1 -> listUnUpload
                    else -> listUploaded
                }

                // If a query throws, the fail branch shows the message as a toast and onSuccess is
                // not called.
                onSuccess.invoke(listQuery, listUnUpload.size, listUploaded.size)
            },
            fail = {
                showToast(it.message)
            }
        )
    }
}
