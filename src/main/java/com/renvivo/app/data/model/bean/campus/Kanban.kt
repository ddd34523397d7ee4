package com.renvivo.app.data.model.bean.campus

/** A board of the campus page; [type] 0 teacher attendance, 1 student attendance. */
open class Kanban(val type: Int = 0)

/** An attendance board: how many are in and how many are not. */
class Attend(type: Int = 0, val attendNum: Int = 0, val unAttendNum: Int = 0) : Kanban(type)

/** The boards of the campus page. */
data class Panel(val attend: Attend? = null, val studentAttend: Attend? = null)

/** One row of boards: two side by side. */
class KanbanData {
    var first: Kanban? = null
    var second: Kanban? = null
}
