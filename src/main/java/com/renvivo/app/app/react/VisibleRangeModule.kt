/*
 * Bridges a native visible-range picker screen to React Native and returns the user's choice
 * through a promise. A JS call to openSelectVisibleRange turns the optional options map into a
 * FilterData, stores the promise and opens the picker with a request code. The activity listener
 * registered in init receives the result and converts the returned FilterData with
 * createAttachmentResponse. It then resolves or rejects the stored promise. Only one promise is
 * held at a time, so a second call before a result replaces the first.
 */
package com.renvivo.app.app.react

import android.app.Activity
import android.content.Intent
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.data.model.bean.PublishMomentScope
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap

@Suppress("unused")
class VisibleRangeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Single pending-promise slot, set by openSelectVisibleRange and cleared once it is settled or
     * fails to open.
     */
    private var mPromise: Promise? = null
    /**
     * Passed to navigation and matched in onActivityResult, so only the picker's result settles
     * the promise.
     */
    private val REQUEST_CODE_VISIBLE_RANGE = 1003

    private val mActivityEventListener: ActivityEventListener = object : ActivityEventListener {

        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {

            // With no pending call there is nothing to settle, so the result is ignored.
            if (mPromise == null) return
            if (requestCode == REQUEST_CODE_VISIBLE_RANGE) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The picker's selection comes back under the "visibleRange" extra; a
                        // missing extra rejects instead of resolving with an empty map.
                        val filterData = data?.getParcelableExtra<FilterData>("visibleRange")
                        if (filterData == null) {
                            mPromise?.reject("onActivityResult", "filterData == null")
                        } else {

                            // JS receives a list holding exactly one map, not the bare map.
                            val array: WritableArray = WritableNativeArray()
                            array.pushMap(createAttachmentResponse(filterData))
                            mPromise?.resolve(array)
                        }

                    }
                    // A cancelled picker rejects with the same code used when the screen fails to
                    // open.
                    Activity.RESULT_CANCELED -> mPromise?.reject("E_FAILED_TO_SHOW", "VisibleRangeSelector was cancelled")
                    else -> {
                    }
                }
            }
            // Cleared after every result that arrives while a call is pending, so one promise is
            // never settled twice.
            mPromise = null
        }

        override fun onNewIntent(p0: Intent) {

        }
    }

    init {

        // Registered once per module instance; without it onActivityResult would never run and the
        // promise would stay pending.
        reactContext.addActivityEventListener(mActivityEventListener)
    }

    /**
     * 打开选择可见范围
     */
    @ReactMethod
    fun openSelectVisibleRange(options:ReadableMap?=null,promise: Promise) {

        // Rejecting before mPromise is assigned leaves no pending promise behind when there is no
        // activity to launch from.
        if (currentActivity == null) {
            promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist")
            return
        }

        mPromise = promise

        val filterData = FilterData()

        // When options is null, filterData is sent as constructed, with no chooseType set here.
        options?.let { safeData ->

            var lastScope =PublishMomentScope.CLASSES.type
            var lastViewUsers  :ReadableArray = WritableNativeArray()
            var lastViewUsersStr  :String = ""

            if (safeData.hasKey("lastScope")) {
                lastScope = safeData.getInt("lastScope")
            }

            if (safeData.hasKey("lastViewUsers")) {
                // A null array under the key falls back to the empty array.
                lastViewUsers = safeData.getArray("lastViewUsers") ?: lastViewUsers
            }

            if (safeData.hasKey("lastViewUsersStr")) {
                lastViewUsersStr = safeData.getString("lastViewUsersStr").toString()
            }


            when {
                // Maps the JS scope integer to the picker's choose type, for example STUDENTS.type
                // gives TYPE_CHOOSE_STUDENT. A value matching none of the three leaves chooseType
                // as FilterData was built.
                lastScope == PublishMomentScope.CLASSES.type -> {

                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES

                    for(item in lastViewUsers.toArrayList()){

                    }

                }
                lastScope ==  PublishMomentScope.STUDENTS.type -> {
                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT

                }
                lastScope == PublishMomentScope.TEACHERS.type -> {
                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER
                }
            }


        }


        // The FilterData travels to the picker as the "filterData" extra, with the request code
        // the listener checks.
        try {
            navigation("app/moment/visibleRange",REQUEST_CODE_VISIBLE_RANGE, "filterData" to filterData)

        } catch (e: Exception) {
            // A launch failure rejects right away and clears the slot, so a later result cannot
            // settle the same promise.
            mPromise?.reject("E_FAILED_TO_SHOW", e)
            mPromise = null
        }
    }



    /**
     * Build the visible range result returned to JS.
     *
     * @param filterData The selection returned by the visible range page
     * @return A map with scope, viewUsers and viewUsersStr
     */
    private fun createAttachmentResponse(filterData: FilterData): WritableMap {

        val map: WritableMap = WritableNativeMap()


        val viewUsersStr = StringBuilder()

        val viewUsers: WritableArray = WritableNativeArray()

        // Each branch writes the scope integer for the chosen type, plus the ids and names of
        // entries that have a non-null id. For example, classes [A id "7", B id "9"] give scope
        // CLASSES.type, viewUsers ["7","9"] and viewUsersStr "A,B".
        when (filterData.chooseType) {
            MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {

                map.putInt("scope",PublishMomentScope.CLASSES.type)
                filterData.classes.forEachIndexed { index, departmentsResponse ->

                    if (departmentsResponse.id != null) {
                        // A comma follows every name except the one at the list's last index.
                        if (index == filterData.classes.size - 1) {
                            viewUsersStr.append(departmentsResponse.name)
                        } else {
                            viewUsersStr.append(departmentsResponse.name + ",")
                        }
                        viewUsers.pushString(departmentsResponse.id)

                    }
                }
                map.putArray("viewUsers", viewUsers)
                map.putString("viewUsersStr", viewUsersStr.toString())
            }
            MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {

                map.putInt("scope",PublishMomentScope.STUDENTS.type)
                filterData.students.forEachIndexed { index, departmentsResponse ->

                    if (departmentsResponse.id != null) {
                        if (index == filterData.students.size - 1) {
                            viewUsersStr.append(departmentsResponse.name)
                        } else {
                            viewUsersStr.append(departmentsResponse.name + ",")
                        }
                        viewUsers.pushString(departmentsResponse.id)

                    }
                }

                map.putArray("viewUsers", viewUsers)
                map.putString("viewUsersStr", viewUsersStr.toString())
            }
            MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {

                map.putInt("scope",PublishMomentScope.TEACHERS.type)
                filterData.publisherTeacher.forEachIndexed {index, departmentsResponse ->

                    if (departmentsResponse.id != null) {
                        if (index == filterData.publisherTeacher.size - 1) {
                            viewUsersStr.append(departmentsResponse.name)
                        } else {
                            viewUsersStr.append(departmentsResponse.name + ",")
                        }
                        viewUsers.pushString(departmentsResponse.id)

                    }
                }

                map.putArray("viewUsers", viewUsers)
                map.putString("viewUsersStr", viewUsersStr.toString())
            }
            else ->{

                // Any other choose type reports the classes scope with a single "0" entry and an
                // empty name string.
                map.putInt("scope",PublishMomentScope.CLASSES.type)
                viewUsers.pushString("0")
                map.putArray("viewUsers", viewUsers)
                map.putString("viewUsersStr", "")

            }
        }


        return map
    }

    /**
     * JS looks the module up under this name in NativeModules.
     */
    override fun getName() = "VisibleRangeSelector"
}
