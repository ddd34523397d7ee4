/*
 * Provides a two-level grade and class picker from one department tree. The first level is the
 * given departments, and the second level is the children of the entry at the first index. The
 * third level is hidden and always empty. Index lookups for a value that is not found fall back to
 * 0.
 */
package com.renvivo.app.ui.pbl.vm

import com.renvivo.app.app.weight.popu.common.BaseLinkageProvider
import com.renvivo.app.data.model.bean.DepartmentsResponse

class GradeAndClassDataProvider : BaseLinkageProvider<DepartmentsResponse, DepartmentsResponse, DepartmentsResponse>() {
    // Grades form the first level; each grade's children (classes) form the second level
    fun setDepartments(departments: List<DepartmentsResponse>) {
        mFirstData = departments.toMutableList()
        // The second level reads from the same list, taking the children of the entry at the
        // first-level index.
        mSecondData = mFirstData
    }
    override fun provideFirstData() = mFirstData ?: ArrayList()

    override fun firstLevelVisible() = true

    override fun thirdLevelVisible() = false

    /**
     * indexOf gives -1 for a value not in the list, and this is raised to 0, so the first grade is
     * chosen.
     */
    override fun findFirstIndex(firstValue: Any?): Int {
        return mFirstData?.indexOf(
            firstValue
        )?.coerceAtLeast(0) ?: 0
    }

    override fun linkageSecondData(firstIndex: Int): MutableList<DepartmentsResponse> {
        // A negative index, such as -1, is treated as the first grade.
        return mSecondData?.get(firstIndex.coerceAtLeast(0))?.children ?: ArrayList()
    }

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): MutableList<String> {
        return ArrayList()
    }

    override fun findSecondIndex(firstIndex: Int, secondValue: Any?): Int {
        // A class that is not found maps to index 0 within the given grade.
        return mSecondData?.get(firstIndex.coerceAtLeast(0))?.children?.indexOf(
            secondValue
        )?.coerceAtLeast(0) ?: 0
    }

    override fun findThirdIndex(firstIndex: Int, secondIndex: Int, thirdValue: Any?): Int {
        return 0
    }
}
