/*
 * Maps each publish view scope to its numeric type code.
 */
package com.renvivo.app.data.model.bean

/*
* 1表示班级，2表示学生，3表示老师
* */
enum class PublishMomentScope(val type: Int) {
    CLASSES(1),
    STUDENTS(2),
    TEACHERS(3),
}
