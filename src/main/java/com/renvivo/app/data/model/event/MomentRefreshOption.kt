/*
 * Six kinds of moment update, from like and unlike through edit to delete.
 */
package com.renvivo.app.data.model.event

enum class MomentRefreshOption {
    LIKE,
    UN_LIKE,
    UPDATE_COMMENT,
    UPDATE_RECOMMEND,
    EDIT,
    DELETE
}
